/*
 * Handles a confirm click by validating the text field and, when it is not empty, forwarding the
 * name, closing the dialog and hiding the keyboard.
 */
package com.evtevia.music.first.ui_base

import android.view.View
import app.ui.binding.DialogInputTextBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.ToastUtil

internal class TitleInputClick(
    private val binding: DialogInputTextBinding,
    private val onConfirm: (CharSequence) -> Unit, private val activity: BaseActivity<*>
) : ((View) -> Unit) {
    override operator fun invoke(it: View) {
        val name = binding.editText.text.toString()
        // No trimming happens, so a title of only spaces counts as filled and reaches onConfirm.
        if (name.isEmpty()) {
            ToastUtil.showToast(activity.getString(R.string.title_is_not_empty))
        } else {
            onConfirm.invoke(name)
            activity.dismissInputTextDialog()

            activity.hideKeyboard()
        }
    }
}
