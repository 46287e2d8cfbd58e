/*
 * Binds item_small_song to final fields: a RelativeLayout root with one CornerImageView and two
 * text views. Both inflate overloads end in bind. bind finds the children by id below the root and
 * throws a NullPointerException naming the first absent id. It then constructs the binding from
 * the cast root and the three children.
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

public final class ItemSmallSongBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as CornerImageView, so the view under this id must be that class or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CornerImageView imageView;

    @NonNull
    public final AppCompatTextView subTitle;

    @NonNull
    public final AppCompatTextView title;

    private ItemSmallSongBinding(@NonNull RelativeLayout rootView,
            @NonNull CornerImageView imageView,
            @NonNull AppCompatTextView subTitle,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSmallSongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSmallSongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root comes back from inflate unattached; attachment, when asked for, is the explicit
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_small_song, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSmallSongBinding bind(@NonNull View rootView) {
        // Checks run image, then subtitle, then title, and stop at the first failure, so each call
        // reports at most one missing id.
        int id = R.id.imageView;
        CornerImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.subTitle;
        AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
        if (subTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.title;
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is both the view searched and the root stored, so getRoot returns exactly the
        // view given to bind.
        return new ItemSmallSongBinding((RelativeLayout) rootView,
                imageView,
                subTitle,
                title);
    }
}
