/*
 * Toggles the keyboard through the activity, then requests input focus for the dialog's text
 * field, in that order.
 */
package com.evtevia.music.first.ui_base

import app.ui.binding.DialogInputTextBinding

internal class FocusPrefilledTitleInput(private val activity: BaseActivity<*>, private val binding: DialogInputTextBinding) {
    fun focus() {
        activity.toggleKeyboard()
        binding.editText.requestFocus()
    }
}
