package com.evtevia.music.first.tools.ads.native_ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ads.nativeview.NativeAdLayout
import app.ui.binding.NativeAdMaxBinding

/**
 * The large native ad slot with a media view (layout ad_native_max).
 */
class NativeAdMax(context: Context, attrs: AttributeSet? = null) : NativeAdLayout(context, attrs) {
    private val binding = NativeAdMaxBinding.inflate(LayoutInflater.from(context), this, true)

    override val titleView get() = binding.maxAdTitle
    override val subTitleView get() = binding.maxAdSubTitle
    override val callActionButtonView get() = binding.maxAdCallButton
    override val ratingBarView get() = binding.maxAdRatingBar
    override val iconView get() = binding.maxAdIcon
    override val priceView get() = binding.maxAdPrice
    override val adView get() = binding.maxNativeAdView
    override val mediaView get() = binding.maxAdMediaView
}
