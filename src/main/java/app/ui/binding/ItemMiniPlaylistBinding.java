/*
 * Exposes the views of item_mini_playlist as final fields: a LinearLayout root holding a generic
 * view and two text views. inflate builds the tree and hands it to bind. bind resolves the three
 * ids below the root and throws a NullPointerException naming the first missing one. It then wraps
 * the cast root together with the children.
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

public final class ItemMiniPlaylistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as a plain View, so whatever class the layout uses under the checkBox id is accepted;
     * checked-state methods are not available through this type.
     */
    @NonNull
    public final View checkBox;

    @NonNull
    public final AppCompatTextView playlistSubtitle;

    @NonNull
    public final AppCompatTextView playlistTitle;

    private ItemMiniPlaylistBinding(@NonNull LinearLayout rootView,
            @NonNull View checkBox,
            @NonNull AppCompatTextView playlistSubtitle,
            @NonNull AppCompatTextView playlistTitle) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.playlistSubtitle = playlistSubtitle;
        this.playlistTitle = playlistTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMiniPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMiniPlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Same inflation contract as the other overload: parent only shapes the layout parameters
        // unless attachToParent is true, in which case parent must not be null.
        View root = inflater.inflate(R.layout.item_mini_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMiniPlaylistBinding bind(@NonNull View rootView) {
        // The order here decides which id the error names: checkBox before playlistSubtitle, and
        // playlistSubtitle before playlistTitle.
        int id = R.id.checkBox;
        View checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.playlistSubtitle;
        AppCompatTextView playlistSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (playlistSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.playlistTitle;
        AppCompatTextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
        if (playlistTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // On success the binding holds the actual views, so callers update the row through these
        // fields without further lookups.
        return new ItemMiniPlaylistBinding((LinearLayout) rootView,
                checkBox,
                playlistSubtitle,
                playlistTitle);
    }
}
