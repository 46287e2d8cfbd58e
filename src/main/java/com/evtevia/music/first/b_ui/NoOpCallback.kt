/*
 * A () -> Unit callback object that does nothing when invoked.
 */
package com.evtevia.music.first.b_ui

object NoOpCallback : () -> Unit {
    override fun invoke() { doNothing() }
    fun doNothing() { }
}
