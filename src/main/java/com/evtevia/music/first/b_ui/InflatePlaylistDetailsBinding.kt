/*
 * Function object that inflates the playlist details binding from a layout inflater, passable as a
 * factory lambda.
 */
package com.evtevia.music.first.b_ui

import android.view.LayoutInflater
import app.ui.binding.PlaylistDetailsBinding

object InflatePlaylistDetailsBinding : (LayoutInflater) -> PlaylistDetailsBinding {
    override fun invoke(inflater: LayoutInflater): PlaylistDetailsBinding {
        return PlaylistDetailsBinding.inflate(inflater)
    }
}
