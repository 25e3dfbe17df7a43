// Stands in for Anko's background helpers org.jetbrains.anko.doAsync / uiThread (anko-commons
// 0.10.x, not served by Maven Central). Working replacement: doAsync runs the task on a background
// thread pool with a context that holds its receiver weakly; uiThread runs code on the main thread
// with the receiver, unless the receiver is gone (or is a finishing activity).
@file:JvmName("AsyncKt")

package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** What a doAsync task runs in: a weak reference to the receiver doAsync was called on. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService by lazy {
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors())
}

private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs task on a background thread. A throwable from the task goes to exceptionHandler, or is
 * printed when there is none.
 */
fun <T> T.doAsync(
        exceptionHandler: ((Throwable) -> Unit)? = null,
        task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            if (exceptionHandler != null) {
                exceptionHandler(thr)
            } else {
                thr.printStackTrace()
            }
        }
    }
}

/**
 * Runs f with the receiver on the main thread (at once when already on it). False, and f is not
 * run, when the receiver has been collected or is an activity that is finishing.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (ref is Activity && ref.isFinishing) {
        return false
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(ref)
    } else {
        mainHandler.post { f(ref) }
    }
    return true
}
