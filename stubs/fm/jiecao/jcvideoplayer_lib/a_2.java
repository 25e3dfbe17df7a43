// Plain stand-in for JieCao video player's JCMediaManager under its obfuscated name
// (fm.jiecao.jcvideoplayer_lib.a_2): a() = instance(), d_3 = mediaPlayer. It hands out the very same
// playback engine as JCMediaManager, so both names act on one player.
package fm.jiecao.jcvideoplayer_lib;

public class a_2 {

    private static a_2 instance;

    /** mediaPlayer: the same object as JCMediaManager.instance().mediaPlayer. */
    public final JCMediaManager.Player d_3 = JCMediaManager.instance().mediaPlayer;

    /** instance. */
    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }
}
