/*
 * Binds the views of the ad_native_max layout into one object, so a caller can fill a native ad
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up eight required children in a fixed order, fails on the first one that is absent,
 * and only then casts the root to NativeAdView. All fields are final, so a binding keeps pointing
 * at the views of the tree it was built from, and a new tree needs a new binding. getRootView
 * exposes the root, typed as NativeAdView, through RootBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.CornerImageView;

import nullness.MayBeNull;
import nullness.NeverNull;
import viewbinding.ChildViewFinder;
import viewbinding.RootBinding;

/**
 * ViewBinding for ad_native_max.xml.
 */
public final class NativeAdMaxBinding implements RootBinding {

    /**
     * Root of the bound tree. bind passes the same instance for this field and for
     * maxNativeAdView, so both refer to one view.
     */
    @NeverNull
    private final NativeAdView rootView;

    @NeverNull public final AppCompatTextView adTextLabel;
    @NeverNull public final AppCompatTextView maxAdCallButton;
    @NeverNull public final CornerImageView maxAdIcon;
    @NeverNull public final MediaView maxAdMediaView;
    @NeverNull public final AppCompatTextView maxAdPrice;
    @NeverNull public final AppCompatRatingBar maxAdRatingBar;
    @NeverNull public final AppCompatTextView maxAdSubTitle;
    @NeverNull public final AppCompatTextView maxAdTitle;
    /**
     * Not filled by a child lookup: bind assigns the root itself here, so this field equals
     * getRootView() and exposes the ad root publicly.
     */
    @NeverNull public final NativeAdView maxNativeAdView;

    /**
     * Private, so instances come only from bind, which finds every argument before it constructs
     * one.
     */
    private NativeAdMaxBinding(
            @NeverNull NativeAdView rootView,
            @NeverNull AppCompatTextView adTextLabel,
            @NeverNull AppCompatTextView maxAdCallButton,
            @NeverNull CornerImageView maxAdIcon,
            @NeverNull MediaView maxAdMediaView,
            @NeverNull AppCompatTextView maxAdPrice,
            @NeverNull AppCompatRatingBar maxAdRatingBar,
            @NeverNull AppCompatTextView maxAdSubTitle,
            @NeverNull AppCompatTextView maxAdTitle,
            @NeverNull NativeAdView maxNativeAdView) {
        this.rootView = rootView;
        this.adTextLabel = adTextLabel;
        this.maxAdCallButton = maxAdCallButton;
        this.maxAdIcon = maxAdIcon;
        this.maxAdMediaView = maxAdMediaView;
        this.maxAdPrice = maxAdPrice;
        this.maxAdRatingBar = maxAdRatingBar;
        this.maxAdSubTitle = maxAdSubTitle;
        this.maxAdTitle = maxAdTitle;
        this.maxNativeAdView = maxNativeAdView;
    }

    /** Bind from an inflated View. */
    @NeverNull
    public static NativeAdMaxBinding bind(@NeverNull View rootView) {
        // missingId is set just before each lookup, so when a lookup returns null it still holds
        // that view's ID for the throw below. Example: if adTextLabel and maxAdCallButton are
        // found but the maxAdIcon lookup returns null, missingId is R.id.maxAdIcon and the
        // exception names that ID.
        int missingId = R.id.adTextLabel;
        // Each cast is checked at run time, so a view with the right ID but a different class
        // fails here with ClassCastException instead of the missing-view error.
        AppCompatTextView adTextLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.adTextLabel);
        if (adTextLabel != null) {
            missingId = R.id.maxAdCallButton;
            AppCompatTextView maxAdCallButton = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.maxAdCallButton);
            if (maxAdCallButton != null) {
                missingId = R.id.maxAdIcon;
                CornerImageView maxAdIcon = (CornerImageView) ChildViewFinder.findChildViewById(rootView, R.id.maxAdIcon);
                if (maxAdIcon != null) {
                    missingId = R.id.maxAdMediaView;
                    MediaView maxAdMediaView = (MediaView) ChildViewFinder.findChildViewById(rootView, R.id.maxAdMediaView);
                    if (maxAdMediaView != null) {
                        missingId = R.id.maxAdPrice;
                        AppCompatTextView maxAdPrice = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.maxAdPrice);
                        if (maxAdPrice != null) {
                            missingId = R.id.maxAdRatingBar;
                            AppCompatRatingBar maxAdRatingBar = (AppCompatRatingBar) ChildViewFinder.findChildViewById(rootView, R.id.maxAdRatingBar);
                            if (maxAdRatingBar != null) {
                                missingId = R.id.maxAdSubTitle;
                                AppCompatTextView maxAdSubTitle = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.maxAdSubTitle);
                                if (maxAdSubTitle != null) {
                                    missingId = R.id.maxAdTitle;
                                    AppCompatTextView maxAdTitle = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.maxAdTitle);
                                    if (maxAdTitle != null) {
                                        // The root is cast only after all eight children are
                                        // found. Missing children are therefore reported first,
                                        // and a root that is not a NativeAdView fails here with
                                        // ClassCastException.
                                        NativeAdView nativeRoot = (NativeAdView) rootView;
                                        NativeAdView maxNativeAdView = nativeRoot;
                                        return new NativeAdMaxBinding(
                                                nativeRoot,
                                                adTextLabel,
                                                maxAdCallButton,
                                                maxAdIcon,
                                                maxAdMediaView,
                                                maxAdPrice,
                                                maxAdRatingBar,
                                                maxAdSubTitle,
                                                maxAdTitle,
                                                maxNativeAdView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // package:type/name text so the message is readable.
        String missing = rootView.getResources().getResourceName(missingId);
        // A layout mismatch surfaces as NullPointerException, so a caller must catch that type to
        // intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /** Inflate with no attachment. */
    @NeverNull
    public static NativeAdMaxBinding inflate(@NeverNull LayoutInflater inflater) {
        // Passes a null parent, so nothing is attached and the inflated root gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    /** Inflate helper with optional parent. */
    @NeverNull
    public static NativeAdMaxBinding inflate(
            @NeverNull LayoutInflater inflater,
            @MayBeNull ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot is always false in this call, so inflate returns the layout root itself
        // rather than the parent. A non-null root still supplies layout params, and attaching is
        // done by hand below.
        View view = inflater.inflate(R.layout.ad_native_max, root, false);
        // When attachToRoot is true, root must be non-null, or addView throws
        // NullPointerException. The view is added before bind runs, so a missing child still
        // throws after the view is already in the parent.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Covariant return type, so callers get a NativeAdView without casting.
     */
    @Override
    @NeverNull
    public NativeAdView getRootView() {
        return rootView;
    }
}
