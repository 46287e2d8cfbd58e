package com.evtevia.music.first.b_ui

import android.view.LayoutInflater
import app.ui.binding.SearchBinding

object SearchBindingInflater : (LayoutInflater) -> SearchBinding {

    /**
     * Function-typed object, so it can be passed wherever a (LayoutInflater) ->
     * SearchBinding factory is expected.
     */
    override fun invoke(inflater: LayoutInflater): SearchBinding {
        return SearchBinding.inflate(inflater)
    }

}
