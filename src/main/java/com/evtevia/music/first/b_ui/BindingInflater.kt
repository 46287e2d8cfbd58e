package com.evtevia.music.first.b_ui

import android.view.LayoutInflater
import com.evtevia.music.first.databinding.ActivityPlaylistDetailsBinding

/**
 * Passed as a factory function that inflates the playlist details binding.
 */
object BindingInflater : (LayoutInflater) -> ActivityPlaylistDetailsBinding {
    override fun invoke(inflater: LayoutInflater): ActivityPlaylistDetailsBinding {
        return ActivityPlaylistDetailsBinding.inflate(inflater)
    }
}
