/*
 * A singleton action that has no effect when invoked.
 */
package com.evtevia.music.first.b_ui

internal object PlaylistListViewEmptyAction : () -> Unit {
    override fun invoke(): Unit {}
}
