/*
 * A singleton callback that does nothing when it is called.
 */
package com.evtevia.music.first.b_ui

internal object PlaylistListViewEmptyCallback : () -> Unit {
    override fun invoke(): Unit {}
}
