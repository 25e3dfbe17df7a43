// Stands in for Anko's org.jetbrains.anko.sdk25.coroutines.onClick (anko-sdk25-coroutines 0.10.x,
// not served by Maven Central). Working replacement: sets the view's click listener to run handler
// with the clicked view on the main thread (the app's handlers do not suspend, so no coroutine
// library is needed).
@file:JvmName("ListenersKt")

package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
