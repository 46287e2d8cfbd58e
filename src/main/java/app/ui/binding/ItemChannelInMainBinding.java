/*
 * Gives typed access to an item_channel_in_main row: a LinearLayout root with a CornerImageView
 * and a text view. inflate creates the view tree and passes it to bind. bind checks that both
 * children exist, throwing a NullPointerException with the missing id's name, before wrapping them
 * with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.CornerImageView;

public final class ItemChannelInMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CornerImageView channelAvatarImageView;

    @NonNull
    public final AppCompatTextView channelNameLabel;

    private ItemChannelInMainBinding(@NonNull LinearLayout rootView,
            @NonNull CornerImageView channelAvatarImageView,
            @NonNull AppCompatTextView channelNameLabel) {
        this.rootView = rootView;
        this.channelAvatarImageView = channelAvatarImageView;
        this.channelNameLabel = channelNameLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChannelInMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChannelInMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing a container with attachToParent false gives the row layout parameters for that
        // container without adding it, so something else can attach the view later.
        View root = inflater.inflate(R.layout.item_channel_in_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChannelInMainBinding bind(@NonNull View rootView) {
        // The avatar is looked up first, so if both children are missing the error names
        // channelAvatarImageView.
        int id = R.id.channelAvatarImageView;
        CornerImageView channelAvatarImageView = ViewBindings.findChildViewById(rootView, id);
        if (channelAvatarImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.channelNameLabel;
        AppCompatTextView channelNameLabel = ViewBindings.findChildViewById(rootView, id);
        if (channelNameLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The constructor stores the very view objects in the tree, so later changes made through
        // these fields show directly on screen.
        return new ItemChannelInMainBinding((LinearLayout) rootView,
                channelAvatarImageView,
                channelNameLabel);
    }
}
