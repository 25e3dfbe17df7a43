/*
 * Wraps one private integer code and has an empty companion object.
 */
package com.jaldaren.kwei.ui.event

class CodeHolder(private val code: Int) {
    companion object

}
