package app.coroutine

import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.intrinsics.COROUTINE_SUSPENDED

/**
 * Invokes this function with [e] and [completion]. Unless it suspends, [completion] is resumed
 * with its result, or with the exception it throws.
 */
inline fun <E, R> ((E, Continuation<R>) -> Any?).startCoroutine( e: E, completion: Continuation<R>) {
    // A throw from the call goes to completion, not the caller, and the return skips the resume
    // below.
    val result = try {
        invoke(e, completion)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    // A suspended call resumes completion itself later, so only a direct result is passed on here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resume(result as R)
    }
}
