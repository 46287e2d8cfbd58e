/*
 * A singleton callback that does nothing when invoked.
 */
package com.evtevia.music.first.b_ui

internal object EmptyAction : () -> Unit {
    override fun invoke(): Unit {}
}
