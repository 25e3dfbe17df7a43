// Plain stand-in for JieCao video player's JCMediaManager (fm.jiecao.jcvideoplayer_lib; the library is
// not served by Maven Central): the one shared playback engine of all players. No media is decoded
// here; mediaPlayer keeps the source, the playing flag and the play position by the clock, which is
// what the app's start()/pause() calls and the player's states need.
package fm.jiecao.jcvideoplayer_lib;

import android.os.SystemClock;

public class JCMediaManager {

    private static JCMediaManager instance;

    /** The shared playback engine. */
    public final Player mediaPlayer = new Player();

    public static synchronized JCMediaManager instance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    /** Playback state of the current source: prepared source, playing flag, position in ms. */
    public static class Player {
        private String dataSource;
        private boolean playing;
        private long positionMs;
        private long startedAt;

        /** Takes a new source; playback is stopped at position 0. */
        public synchronized void prepare(String url) {
            dataSource = url;
            playing = false;
            positionMs = 0;
        }

        public synchronized void start() {
            if (dataSource == null || playing) {
                return;
            }
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }

        public synchronized void pause() {
            if (!playing) {
                return;
            }
            positionMs += SystemClock.elapsedRealtime() - startedAt;
            playing = false;
        }

        public synchronized void release() {
            dataSource = null;
            playing = false;
            positionMs = 0;
        }

        public synchronized boolean isPlaying() {
            return playing;
        }

        public synchronized long getCurrentPosition() {
            return playing ? positionMs + SystemClock.elapsedRealtime() - startedAt : positionMs;
        }

        public synchronized String getDataSource() {
            return dataSource;
        }
    }
}
