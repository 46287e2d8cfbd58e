/*
 * Holds typed references to the item_song layout: a RelativeLayout root with an image view, two
 * text views and a CornerImageView. Callers get an instance either from inflate, which inflates
 * and delegates, or from bind on a root inflated elsewhere. bind resolves the four children by id
 * and throws a NullPointerException naming the first missing id. It casts the root and hands
 * everything to the private constructor, after which the fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.CornerImageView;

public final class ItemSongBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as AppCompatImageView, so the layout's view under icMenu must be assignable to that
     * class.
     */
    @NonNull
    public final AppCompatImageView icMenu;

    @NonNull
    public final AppCompatTextView songNameLabel;

    @NonNull
    public final AppCompatTextView subTitleLabel;

    @NonNull
    public final CornerImageView thumbImage;

    private ItemSongBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView icMenu,
            @NonNull AppCompatTextView songNameLabel,
            @NonNull AppCompatTextView subTitleLabel,
            @NonNull CornerImageView thumbImage) {
        this.rootView = rootView;
        this.icMenu = icMenu;
        this.songNameLabel = songNameLabel;
        this.subTitleLabel = subTitleLabel;
        this.thumbImage = thumbImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is given, so no parent-specific layout parameters are built for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the inflated root rather than parent; that
        // root is the view bind must search, so attachment is done separately.
        View root = inflater.inflate(R.layout.item_song, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSongBinding bind(@NonNull View rootView) {
        // findChildViewById yields null, not an exception, for an absent id, hence the explicit
        // check and thrown error for each view.
        int id = R.id.icMenu;
        AppCompatImageView icMenu = ViewBindings.findChildViewById(rootView, id);
        if (icMenu == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.songNameLabel;
        AppCompatTextView songNameLabel = ViewBindings.findChildViewById(rootView, id);
        if (songNameLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.subTitleLabel;
        AppCompatTextView subTitleLabel = ViewBindings.findChildViewById(rootView, id);
        if (subTitleLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // thumbImage is checked last, so if it and icMenu are both absent the message names
        // icMenu.
        id = R.id.thumbImage;
        CornerImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
        if (thumbImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast runs after all lookups; a root of another type throws ClassCastException
        // here.
        return new ItemSongBinding((RelativeLayout) rootView,
                icMenu,
                songNameLabel,
                subTitleLabel,
                thumbImage);
    }
}
