package com.evtevia.music.first.b_ui

import android.view.LayoutInflater
import databinding.ActivitySearchBinding

object SearchBindingInflater : (LayoutInflater) -> ActivitySearchBinding {

    /**
     * Function-typed object, so it can be passed wherever a (LayoutInflater) ->
     * ActivitySearchBinding factory is expected.
     */
    override fun invoke(inflater: LayoutInflater): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(inflater)
    }

}
