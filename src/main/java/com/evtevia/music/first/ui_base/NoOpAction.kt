/*
 * A single stateless instance whose invoke does nothing, usable as any () -> Unit.
 */
package com.evtevia.music.first.ui_base

internal object NoOpAction : (() -> Unit) {
    override operator fun invoke() {
    }
}
