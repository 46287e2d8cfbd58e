/*
 * Provides typed fields for item_search_suggest_text: a RelativeLayout root with two image views
 * and a text view. Whether it starts from inflate or from bind on an existing root, construction
 * always passes through bind. bind locates each child by id and throws a NullPointerException
 * naming the first id not found. It then casts the root before calling the private constructor.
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

public final class ItemSearchSuggestTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Both icons are required; a layout lacking either id cannot be bound at all, even if the
     * caller only needs the label.
     */
    @NonNull
    public final AppCompatImageView editIcon;

    @NonNull
    public final AppCompatImageView historyIcon;

    @NonNull
    public final AppCompatTextView inQueryLabel;

    private ItemSearchSuggestTextBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView editIcon,
            @NonNull AppCompatImageView historyIcon,
            @NonNull AppCompatTextView inQueryLabel) {
        this.rootView = rootView;
        this.editIcon = editIcon;
        this.historyIcon = historyIcon;
        this.inQueryLabel = inQueryLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchSuggestTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchSuggestTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching explicitly after inflation keeps the inflater returning the inflated root
        // rather than parent, and that root is what bind must search.
        View root = inflater.inflate(R.layout.item_search_suggest_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchSuggestTextBinding bind(@NonNull View rootView) {
        // A missing id produces a NullPointerException whose message carries the resource name
        // from getResourceName, not the raw integer.
        int id = R.id.editIcon;
        AppCompatImageView editIcon = ViewBindings.findChildViewById(rootView, id);
        if (editIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.historyIcon;
        AppCompatImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
        if (historyIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.inQueryLabel;
        AppCompatTextView inQueryLabel = ViewBindings.findChildViewById(rootView, id);
        if (inQueryLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast only after all three lookups succeed, so a ClassCastException from a
        // non-RelativeLayout root never hides a missing view.
        return new ItemSearchSuggestTextBinding((RelativeLayout) rootView,
                editIcon,
                historyIcon,
                inQueryLabel);
    }
}
