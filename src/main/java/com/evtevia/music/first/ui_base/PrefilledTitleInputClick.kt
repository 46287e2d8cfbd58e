/*
 * Click handler that reads the dialog's text and either shows a toast for an empty title or passes
 * the name to onConfirm, then closes the dialog.
 */
package com.evtevia.music.first.ui_base

import android.view.View
import app.ui.binding.DialogInputTextBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.ToastUtil

internal class PrefilledTitleInputClick(
    private val binding: DialogInputTextBinding,
    private val onConfirm: (CharSequence) -> Unit, private val activity: BaseActivity<*>
) : ((View) -> Unit) {
    override operator fun invoke(it: View) {
        val name = binding.editText.text.toString()
        // Only an exactly empty string is rejected: the text is not trimmed, so "  " passes.
        if (name.isEmpty()) {
            ToastUtil.showToast(activity.getString(R.string.title_is_not_empty))
        } else {
            onConfirm.invoke(name)
            activity.dismissInputTextDialog()

            activity.hideKeyboard()
        }
    }
}
