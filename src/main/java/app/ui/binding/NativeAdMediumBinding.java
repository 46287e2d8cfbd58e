/*
 * Binds the ad_native_medium layout: seven required children plus the NativeAdView root, with no
 * media view among them. The inflate overloads produce the view tree and pass it to bind. bind
 * checks the children one by one in a fixed order and stops at the first absent one. Only a fully
 * matched tree yields an instance, and its final fields stay tied to that tree. getRootView
 * returns the root, typed as NativeAdView, for RootBinding callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.CornerImageView;

import nullness.MayBeNull;
import nullness.NeverNull;
import viewbinding.ChildViewFinder;
import viewbinding.RootBinding;

/**
 * ViewBinding for ad_native_medium.xml.
 */
public final class NativeAdMediumBinding implements RootBinding {

    /**
     * Same object as mediumNativeAdView, because bind passes the one cast root for both fields.
     */
    @NeverNull
    private final NativeAdView rootView;

    @NeverNull public final AppCompatTextView adTextLabel;
    @NeverNull public final AppCompatTextView mediumAdCallButton;
    @NeverNull public final CornerImageView mediumAdIcon;
    @NeverNull public final AppCompatTextView mediumAdPrice;
    @NeverNull public final AppCompatRatingBar mediumAdRatingBar;
    @NeverNull public final AppCompatTextView mediumAdSubTitle;
    @NeverNull public final AppCompatTextView mediumAdTitle;
    /**
     * Filled from the root rather than from a child lookup, so it is identical to getRootView().
     */
    @NeverNull public final NativeAdView mediumNativeAdView;

    /**
     * Private, and called only by bind after every view has been found.
     */
    private NativeAdMediumBinding(
            @NeverNull NativeAdView rootView,
            @NeverNull AppCompatTextView adTextLabel,
            @NeverNull AppCompatTextView mediumAdCallButton,
            @NeverNull CornerImageView mediumAdIcon,
            @NeverNull AppCompatTextView mediumAdPrice,
            @NeverNull AppCompatRatingBar mediumAdRatingBar,
            @NeverNull AppCompatTextView mediumAdSubTitle,
            @NeverNull AppCompatTextView mediumAdTitle,
            @NeverNull NativeAdView mediumNativeAdView) {
        this.rootView = rootView;
        this.adTextLabel = adTextLabel;
        this.mediumAdCallButton = mediumAdCallButton;
        this.mediumAdIcon = mediumAdIcon;
        this.mediumAdPrice = mediumAdPrice;
        this.mediumAdRatingBar = mediumAdRatingBar;
        this.mediumAdSubTitle = mediumAdSubTitle;
        this.mediumAdTitle = mediumAdTitle;
        this.mediumNativeAdView = mediumNativeAdView;
    }

    /** Bind from an inflated View. */
    @NeverNull
    public static NativeAdMediumBinding bind(@NeverNull View rootView) {
        // Updated before every lookup so that, on the first null result, it identifies the view
        // that failed. Example: with adTextLabel, mediumAdCallButton and mediumAdIcon found and
        // mediumAdPrice absent, the nested checks stop with missingId equal to R.id.mediumAdPrice.
        int missingId = R.id.adTextLabel;
        // If a view is found under this ID but belongs to another class, this cast throws
        // ClassCastException rather than the missing-view exception.
        AppCompatTextView adTextLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.adTextLabel);
        if (adTextLabel != null) {
            missingId = R.id.mediumAdCallButton;
            AppCompatTextView mediumAdCallButton = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.mediumAdCallButton);
            if (mediumAdCallButton != null) {
                missingId = R.id.mediumAdIcon;
                CornerImageView mediumAdIcon = (CornerImageView) ChildViewFinder.findChildViewById(rootView, R.id.mediumAdIcon);
                if (mediumAdIcon != null) {
                    missingId = R.id.mediumAdPrice;
                    AppCompatTextView mediumAdPrice = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.mediumAdPrice);
                    if (mediumAdPrice != null) {
                        missingId = R.id.mediumAdRatingBar;
                        AppCompatRatingBar mediumAdRatingBar = (AppCompatRatingBar) ChildViewFinder.findChildViewById(rootView, R.id.mediumAdRatingBar);
                        if (mediumAdRatingBar != null) {
                            missingId = R.id.mediumAdSubTitle;
                            AppCompatTextView mediumAdSubTitle = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.mediumAdSubTitle);
                            if (mediumAdSubTitle != null) {
                                missingId = R.id.mediumAdTitle;
                                AppCompatTextView mediumAdTitle = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.mediumAdTitle);
                                if (mediumAdTitle != null) {
                                    // The root cast comes last, after all seven children are
                                    // found. A root of another class throws ClassCastException
                                    // here.
                                    NativeAdView nativeRoot = (NativeAdView) rootView;
                                    NativeAdView mediumNativeAdView = nativeRoot;
                                    return new NativeAdMediumBinding(
                                            nativeRoot,
                                            adTextLabel,
                                            mediumAdCallButton,
                                            mediumAdIcon,
                                            mediumAdPrice,
                                            mediumAdRatingBar,
                                            mediumAdSubTitle,
                                            mediumAdTitle,
                                            mediumNativeAdView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed lookup. getResourceName yields the ID's package:type/name
        // text for the message.
        String missing = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /** Inflate with no attachment. */
    @NeverNull
    public static NativeAdMediumBinding inflate(@NeverNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the view comes back detached and without layout
        // params generated by a parent.
        return inflate(inflater, null, false);
    }

    /** Inflate helper with optional parent. */
    @NeverNull
    public static NativeAdMediumBinding inflate(
            @NeverNull LayoutInflater inflater,
            @MayBeNull ViewGroup root,
            boolean attachToRoot) {
        // The inflater is always told not to attach, so it returns the layout root. A root, when
        // given, only supplies layout params.
        View view = inflater.inflate(R.layout.ad_native_medium, root, false);
        // Requires a non-null root when attachToRoot is true, or addView throws
        // NullPointerException. The view is added to the parent before bind checks its children.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * The narrowed return type spares callers a cast.
     */
    @Override
    @NeverNull
    public NativeAdView getRootView() {
        return rootView;
    }
}
