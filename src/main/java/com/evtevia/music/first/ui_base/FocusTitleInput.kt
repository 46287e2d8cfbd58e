/*
 * Toggles the activity's keyboard first, then asks the dialog's text field to take input focus.
 */
package com.evtevia.music.first.ui_base

import app.ui.binding.DialogInputTextBinding

internal class FocusTitleInput(private val activity: BaseActivity<*>, private val binding: DialogInputTextBinding) {
    fun focus() {
        activity.toggleKeyboard()
        binding.editText.requestFocus()
    }
}
