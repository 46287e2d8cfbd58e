/*
 * Exposes ActivityChannelBinding.inflate as a plain function value that takes a LayoutInflater and
 * returns the binding.
 */
package com.evtevia.music.first.b_ui

import android.view.LayoutInflater
import app.ui.binding.ActivityChannelBinding

// Binding factory
internal object InflateActivityChannelBinding : (LayoutInflater) -> ActivityChannelBinding {
    override fun invoke(inflater: LayoutInflater): ActivityChannelBinding =
        ActivityChannelBinding.inflate(inflater)
}
