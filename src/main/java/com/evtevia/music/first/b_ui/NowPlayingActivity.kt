package com.evtevia.music.first.b_ui

import app.ui.binding.ActivityNowPlayingBinding
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.ui_base.BaseActivity

/**
 * The now-playing screen, opened from the player notification. It has its own top bar and no
 * mini player.
 */
class NowPlayingActivity : BaseActivity<ActivityNowPlayingBinding>(ActivityNowPlayingBinding::inflate) {

    override fun setupViews() {
        hideTopBar()
        hideMiniPlayingView()
        binding.backButton.setOnClickNoDouble { onBackPressed() }
    }
}
