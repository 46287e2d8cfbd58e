package com.evtevia.music.first.tools.ads.native_ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ads.nativeview.NativeAdLayout
import app.ui.binding.AdNativeSmallBinding

/**
 * The small native ad slot (layout ad_native_small).
 */
class NativeAdSmall(context: Context, attrs: AttributeSet? = null) : NativeAdLayout(context, attrs) {
    private val binding = AdNativeSmallBinding.inflate(LayoutInflater.from(context), this, true)

    override val titleView get() = binding.smallAdTitle
    override val subTitleView get() = binding.smallAdSubTitle
    override val callActionButtonView get() = binding.smallAdCallButton
    override val ratingBarView get() = binding.smallAdRatingBar
    override val iconView get() = binding.smallAdIcon
    override val priceView get() = binding.smallAdPrice
    override val adView get() = binding.smallNativeAdView
}
