/*
 * One shared stateless object whose invoke does nothing; fits any () -> Unit parameter.
 */
package com.evtevia.music.first.ui_base

internal object NoOpActionAlt : (() -> Unit) {
    override operator fun invoke() {
    }
}
