/*
 * A function object that inflates SettingsBinding from a LayoutInflater, passed to
 * SettingsActivity's base class.
 */
package com.evtevia.music.first.b_ui

import android.view.LayoutInflater
import app.ui.binding.SettingsBinding

internal object ActivitySettingsInflater : Function1<LayoutInflater, SettingsBinding> {
    override fun invoke(p1: LayoutInflater): SettingsBinding {
        return SettingsBinding.inflate(p1)
    }
}
