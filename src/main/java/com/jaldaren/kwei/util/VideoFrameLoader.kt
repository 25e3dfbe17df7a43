/*
 * Extracts one video frame off the main thread with MediaMetadataRetriever and reports it through
 * FrameCallback on the UI thread. Each call creates its own retriever and reads a frame. It then
 * posts either the bitmap or the exception message back to the UI thread, and releases the
 * retriever in finally whatever the outcome.
 */
package com.jaldaren.kwei.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.support.annotation.UiThread
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Loading video frame
 */

object VideoFrameLoader {
    @JvmStatic
    fun loadUrlFrame(videoUrl: String, callback: FrameCallback) {
        doAsync {
            // This is nullable so that finally can skip release if the constructor itself throws.
            var metadataRetriever: MediaMetadataRetriever? = null
            try {
                metadataRetriever = MediaMetadataRetriever()
                // The header-map overload is the one used for network URLs; an empty map sends no
                // extra headers.
                metadataRetriever.setDataSource(videoUrl, HashMap())

                // This asks for time zero in microseconds with the default option, so the frame is
                // taken from near the start.
                val bitmap = metadataRetriever.getFrameAtTime(0)

                uiThread {
                    callback.onFrameLoaded(bitmap)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                uiThread {
                    callback.onFrameError(ex.message)
                }
            } finally {
                metadataRetriever?.release()
            }
        }

    }

    @JvmStatic
    fun loadFileFrame(filePath: String, callback: FrameCallback) {
        doAsync {
            // Created outside try, so a failing constructor escapes before the callback is
            // reached.
            val metadataRetriever = MediaMetadataRetriever()
            try {
                metadataRetriever.setDataSource(filePath)

                // The no-argument form lets the retriever choose a representative frame instead of
                // time zero.
                val bitmap = metadataRetriever.frameAtTime

                uiThread {
                    callback.onFrameLoaded(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                uiThread {
                    callback.onFrameError(e.message)
                }
            } finally {
                metadataRetriever.release()
            }
        }

    }

    /**
     * Each load answers through one of these methods, posted to the main thread.
     */
    interface FrameCallback {
        /**
         * @param videoFirstFrame could be nullable
         */
        @UiThread
        fun onFrameLoaded(videoFirstFrame: Bitmap?)

        @UiThread
        fun onFrameError(errorMsg: String?)
    }
}
