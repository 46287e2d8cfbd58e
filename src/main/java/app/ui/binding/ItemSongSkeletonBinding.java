/*
 * Gives typed access to the single image view of a placeholder song row. Either inflate method
 * builds the row from its layout resource and passes it to bind, which looks up the thumbImage
 * child and throws an exception naming its ID if it is absent. The root must be a RelativeLayout
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.CornerImageView;

public final class ItemSongSkeletonBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CornerImageView thumbImage;

    private ItemSongSkeletonBinding(@NonNull RelativeLayout rootView, @NonNull CornerImageView thumbImage) {
        this.rootView = rootView;
        this.thumbImage = thumbImage;
    }

    @NonNull
    public static ItemSongSkeletonBinding bind(@NonNull View rootView) {
        // A view with this ID but of another class makes the cast throw ClassCastException instead
        // of the missing-view error below.
        CornerImageView thumbImage = (CornerImageView) ViewBindings.findChildViewById(rootView, R.id.thumbImage);
        if (thumbImage == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.thumbImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a RelativeLayout throws ClassCastException here.
        return new ItemSongSkeletonBinding((RelativeLayout) rootView, thumbImage);
    }

    @NonNull
    public static ItemSongSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSongSkeletonBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating against parent without attaching keeps the parent's LayoutParams from the XML;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_song_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
