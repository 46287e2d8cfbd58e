/*
 * Wraps the ad_native_small layout, whose root is a NativeAdView, and exposes its seven required
 * child views and the root as final typed fields. A caller can inflate the layout through one of
 * the two inflate methods, or pass an already inflated view to bind. Both paths end in bind. It
 * looks up each child by id and throws a NullPointerException naming the first id it cannot find.
 * Only after every lookup succeeds does it build the instance through the private constructor, and
 * from then on the instance holds fixed references and does no more lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.CornerImageView;

public final class AdNativeSmallBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; it is the same object as smallNativeAdView,
     * because bind passes the one root view for both.
     */
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final AppCompatTextView adTextLabel;

    @NonNull
    public final AppCompatTextView smallAdCallButton;

    @NonNull
    public final CornerImageView smallAdIcon;

    @NonNull
    public final AppCompatTextView smallAdPrice;

    @NonNull
    public final AppCompatRatingBar smallAdRatingBar;

    @NonNull
    public final AppCompatTextView smallAdSubTitle;

    @NonNull
    public final AppCompatTextView smallAdTitle;

    /**
     * Refers to the root view itself, not to a child, so this field and getRoot return the same
     * NativeAdView.
     */
    @NonNull
    public final NativeAdView smallNativeAdView;

    private AdNativeSmallBinding(@NonNull NativeAdView rootView,
            @NonNull AppCompatTextView adTextLabel,
            @NonNull AppCompatTextView smallAdCallButton,
            @NonNull CornerImageView smallAdIcon,
            @NonNull AppCompatTextView smallAdPrice,
            @NonNull AppCompatRatingBar smallAdRatingBar,
            @NonNull AppCompatTextView smallAdSubTitle,
            @NonNull AppCompatTextView smallAdTitle,
            @NonNull NativeAdView smallNativeAdView) {
        this.rootView = rootView;
        this.adTextLabel = adTextLabel;
        this.smallAdCallButton = smallAdCallButton;
        this.smallAdIcon = smallAdIcon;
        this.smallAdPrice = smallAdPrice;
        this.smallAdRatingBar = smallAdRatingBar;
        this.smallAdSubTitle = smallAdSubTitle;
        this.smallAdTitle = smallAdTitle;
        this.smallNativeAdView = smallNativeAdView;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdNativeSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so no container-specific layout parameters
        // are built for the root; the caller adds it somewhere later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdNativeSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters that
        // match parent's type while leaving attachment to the next step; when attachToParent is
        // true, parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.ad_native_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflating and binding happen in one step, so a layout missing any required id fails here
        // rather than on first use of a field.
        return bind(root);
    }

    @NonNull
    public static AdNativeSmallBinding bind(@NonNull View rootView) {
        // The single id variable is reused for each lookup so the error message can name whichever
        // id was being searched; checks run in field order, so with both adTextLabel and
        // smallAdTitle absent only adTextLabel is reported.
        int id = R.id.adTextLabel;
        AppCompatTextView adTextLabel = ViewBindings.findChildViewById(rootView, id);
        if (adTextLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.smallAdCallButton;
        AppCompatTextView smallAdCallButton = ViewBindings.findChildViewById(rootView, id);
        if (smallAdCallButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.smallAdIcon;
        CornerImageView smallAdIcon = ViewBindings.findChildViewById(rootView, id);
        if (smallAdIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.smallAdPrice;
        AppCompatTextView smallAdPrice = ViewBindings.findChildViewById(rootView, id);
        if (smallAdPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.smallAdRatingBar;
        AppCompatRatingBar smallAdRatingBar = ViewBindings.findChildViewById(rootView, id);
        if (smallAdRatingBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.smallAdSubTitle;
        AppCompatTextView smallAdSubTitle = ViewBindings.findChildViewById(rootView, id);
        if (smallAdSubTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.smallAdTitle;
        AppCompatTextView smallAdTitle = ViewBindings.findChildViewById(rootView, id);
        if (smallAdTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException if rootView is not a NativeAdView, for example when
        // bind is given a view from another layout; the same root fills both rootView and
        // smallNativeAdView.
        return new AdNativeSmallBinding((NativeAdView) rootView,
                adTextLabel,
                smallAdCallButton,
                smallAdIcon,
                smallAdPrice,
                smallAdRatingBar,
                smallAdSubTitle,
                smallAdTitle,
                (NativeAdView) rootView);
    }
}
