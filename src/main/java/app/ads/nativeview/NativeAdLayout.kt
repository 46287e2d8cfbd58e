/*
 * Binds a Google Mobile Ads NativeAd into a FrameLayout whose subclasses supply the concrete asset
 * views. setNativeAd copies each asset into its view and hides views whose asset is absent. It
 * then registers those views with the NativeAdView and finally hands it the ad. A MediaView is
 * optional and comes from a subclass override.
 */
package app.ads.nativeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

abstract class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract val titleView: AppCompatTextView
    abstract val subTitleView: AppCompatTextView
    abstract val callActionButtonView: AppCompatTextView
    abstract val ratingBarView: AppCompatRatingBar
    abstract val iconView: AppCompatImageView
    abstract val priceView: AppCompatTextView
    abstract val adView: NativeAdView

    /**
     * Defaults to null, so the media slot is skipped unless a subclass overrides this getter.
     */
    open val mediaView: MediaView? get() = null

    fun setNativeAd(nativeAd: NativeAd) {
        val icon = nativeAd.icon
        val starRating = nativeAd.starRating
        val headline = nativeAd.headline
        val callToAction = nativeAd.callToAction
        val price = nativeAd.price
        val body = nativeAd.body

        // Every asset follows one rule: a present value fills and shows its view, and null sets
        // GONE so the view takes no layout space.
        icon?.let {
            iconView.setImageDrawable(it.drawable)
            iconView.visibility = View.VISIBLE
        } ?: run {
            iconView.visibility = View.GONE
        }

        // A zero or negative rating counts as missing, so the bar is hidden rather than drawn
        // empty.
        starRating?.takeIf { it > 0.0 }?.let {
            ratingBarView.rating = it.toFloat()
            ratingBarView.visibility = View.VISIBLE
        } ?: run {
            ratingBarView.visibility = View.GONE
        }

        body?.let {
            subTitleView.text = it
            subTitleView.visibility = View.VISIBLE
        } ?: run {
            subTitleView.visibility = View.GONE
        }

        headline?.let {
            titleView.text = it
            titleView.visibility = View.VISIBLE
        } ?: run {
            titleView.visibility = View.GONE
        }

        callToAction?.let {
            callActionButtonView.text = it
            callActionButtonView.visibility = View.VISIBLE
        } ?: run {
            callActionButtonView.visibility = View.GONE
        }

        price?.let {
            priceView.text = it
            priceView.visibility = View.VISIBLE
        } ?: run {
            priceView.visibility = View.GONE
        }

        // When mediaView is null, the adView's media view is left untouched.
        mediaView?.let(adView::setMediaView)

        adView.callToActionView = callActionButtonView
        adView.headlineView = titleView
        adView.bodyView = subTitleView
        adView.iconView = iconView
        adView.starRatingView = ratingBarView
        adView.priceView = priceView
        // Called last, after every asset view is assigned to adView.
        adView.setNativeAd(nativeAd)
    }
}
