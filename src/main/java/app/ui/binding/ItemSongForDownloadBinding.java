/*
 * Gives typed access to the four child views of one song row in a download list, so callers never
 * repeat ID lookups. Either inflate method builds the row from its layout resource and passes the
 * new root to bind. bind looks up each child by ID in a fixed order and stops at the first one
 * that is absent, throwing an exception that names that ID. The root view must be a RelativeLayout
 * because bind casts it before building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.CornerImageView;

public final class ItemSongForDownloadBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View checkBox;

    @NonNull
    public final AppCompatTextView contentSizeLabel;

    @NonNull
    public final CornerImageView imageThumb;

    @NonNull
    public final AppCompatTextView songTile;

    private ItemSongForDownloadBinding(
        @NonNull RelativeLayout rootView,
        @NonNull View checkBox,
        @NonNull AppCompatTextView contentSizeLabel,
        @NonNull CornerImageView imageThumb,
        @NonNull AppCompatTextView songTile
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentSizeLabel = contentSizeLabel;
        this.imageThumb = imageThumb;
        this.songTile = songTile;
    }

    @NonNull
    public static ItemSongForDownloadBinding bind(@NonNull View rootView) {
        // Tracks the view being looked up so a missing one can be reported by name
        int id;
        // Each lookup sets id first, so a failed lookup falls through to the shared error path
        // with that ID; for example, if contentSizeLabel is absent, id still holds
        // R.id.contentSizeLabel when the nested checks end.
        id = R.id.checkBox;
        View checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = R.id.contentSizeLabel;
            // A view with this ID but of another class makes the cast throw ClassCastException
            // rather than the NullPointerException below.
            AppCompatTextView contentSizeLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (contentSizeLabel != null) {
                id = R.id.imageThumb;
                CornerImageView imageThumb = (CornerImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageThumb != null) {
                    id = R.id.songTile;
                    AppCompatTextView songTile = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (songTile != null) {
                        // Reached only when all four lookups succeed; a root that is not a
                        // RelativeLayout throws ClassCastException here.
                        return new ItemSongForDownloadBinding(
                            (RelativeLayout) rootView,
                            checkBox,
                            contentSizeLabel,
                            imageThumb,
                            songTile
                        );
                    }
                }
            }
        }

        // Only reached after a lookup returned null, and id names the first view not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemSongForDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSongForDownloadBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating against parent without attaching lets the parent produce LayoutParams from the
        // XML, while attachment happens here; attachToParent true therefore requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_song_for_download, parent, false);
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
