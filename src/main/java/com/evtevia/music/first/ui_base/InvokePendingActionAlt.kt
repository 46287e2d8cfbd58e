/*
 * A no-argument callback that closes the activity's play-or-add-to-queue dialog.
 */
package com.evtevia.music.first.ui_base

internal class InvokePendingActionAlt(private val activity: BaseActivity<*>) : (() -> Unit) {
    override operator fun invoke() {
        activity.dismissPlayOrAddToQueueDialog()
    }
}
