package com.evtevia.music.first.b_ui

import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.tools.ImageUtils
import kotlin.math.roundToInt

// Avatar loading, sized to 64dp
internal suspend fun ChannelActivity.loadAvatar(avatarUrl: String) =
    ImageUtils.loadImageUrl(
        binding.channelActChannelAvatar,
        avatarUrl,
        (MainApplication.instance.resources.displayMetrics.density * 64).roundToInt()
    )
