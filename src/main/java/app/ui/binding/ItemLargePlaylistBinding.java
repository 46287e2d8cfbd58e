/*
 * Maps the item_large_playlist layout onto final fields: a LinearLayout root with three text views
 * and one CornerImageView. A binding comes either from inflate, which inflates and then delegates
 * to bind, or from bind called directly on an existing root. bind finds each child by id and stops
 * with a NullPointerException naming the first missing id. It then casts the root to LinearLayout.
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

public final class ItemLargePlaylistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a text view rather than a button widget; bind only requires that the id exists
     * and that the view is assignable to this type.
     */
    @NonNull
    public final AppCompatTextView buttonPlayAll;

    @NonNull
    public final AppCompatTextView playlistSongTitle;

    @NonNull
    public final CornerImageView playlistThumb;

    @NonNull
    public final AppCompatTextView subTitle;

    private ItemLargePlaylistBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView buttonPlayAll,
            @NonNull AppCompatTextView playlistSongTitle,
            @NonNull CornerImageView playlistThumb,
            @NonNull AppCompatTextView subTitle) {
        this.rootView = rootView;
        this.buttonPlayAll = buttonPlayAll;
        this.playlistSongTitle = playlistSongTitle;
        this.playlistThumb = playlistThumb;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLargePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLargePlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The addView below is the only place the root joins parent, so the row is never added
        // twice; it requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_large_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLargePlaylistBinding bind(@NonNull View rootView) {
        // Each lookup searches the views below rootView, not rootView itself, so an id placed on
        // the root would not satisfy these checks.
        int id = R.id.buttonPlayAll;
        AppCompatTextView buttonPlayAll = ViewBindings.findChildViewById(rootView, id);
        if (buttonPlayAll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.playlistSongTitle;
        AppCompatTextView playlistSongTitle = ViewBindings.findChildViewById(rootView, id);
        if (playlistSongTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.playlistThumb;
        CornerImageView playlistThumb = ViewBindings.findChildViewById(rootView, id);
        if (playlistThumb == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // subTitle is the last check; reaching the constructor means all four ids were found.
        id = R.id.subTitle;
        AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
        if (subTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast happens only after the lookups, so a wrong root type is reported as
        // ClassCastException, not as a missing view.
        return new ItemLargePlaylistBinding((LinearLayout) rootView,
                buttonPlayAll,
                playlistSongTitle,
                playlistThumb,
                subTitle);
    }
}
