/*
 * Wraps ActivityMainBinding.inflate as a singleton function value, usable wherever a
 * (LayoutInflater) -> ActivityMainBinding is expected.
 */
package com.evtevia.music.first.b_ui

import android.view.LayoutInflater
import app.ui.binding.ActivityMainBinding

internal object InflateActivityMainBinding : (LayoutInflater) -> ActivityMainBinding {
    /**
     * Inflates the [ActivityMainBinding] from the passed [inflater].
     */
    override fun invoke(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }
}
