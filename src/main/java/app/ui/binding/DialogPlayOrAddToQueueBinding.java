/*
 * Binds the dialog_play_or_add_to_queue layout to final typed fields: a RelativeLayout root
 * holding a plain view, a LinearLayout container and two image views. Both inflate overloads lead
 * into bind. bind resolves the four children by id in declaration order and throws a
 * NullPointerException naming the first missing one. It then casts the root and calls the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;

public final class DialogPlayOrAddToQueueBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View blackView;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final AppCompatImageView icAddToQueue;

    @NonNull
    public final AppCompatImageView icPlay;

    private DialogPlayOrAddToQueueBinding(@NonNull RelativeLayout rootView,
            @NonNull View blackView,
            @NonNull LinearLayout buttonContainer,
            @NonNull AppCompatImageView icAddToQueue,
            @NonNull AppCompatImageView icPlay) {
        this.rootView = rootView;
        this.blackView = blackView;
        this.buttonContainer = buttonContainer;
        this.icAddToQueue = icAddToQueue;
        this.icPlay = icPlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlayOrAddToQueueBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so no layout parameters from a container
        // are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlayOrAddToQueueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching happens after inflation, not inside it; a true attachToParent with a null
        // parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_play_or_add_to_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlayOrAddToQueueBinding bind(@NonNull View rootView) {
        // Each failed lookup reports its id through getResourceName, which turns the integer into
        // its package:type/entry name for the message.
        int id = R.id.blackView;
        View blackView = ViewBindings.findChildViewById(rootView, id);
        if (blackView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.buttonContainer;
        LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
        if (buttonContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.icAddToQueue;
        AppCompatImageView icAddToQueue = ViewBindings.findChildViewById(rootView, id);
        if (icAddToQueue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.icPlay;
        AppCompatImageView icPlay = ViewBindings.findChildViewById(rootView, id);
        if (icPlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Casting to RelativeLayout ties bind to views whose root has that type; passing a child
        // view instead of the root fails either in a lookup or here.
        return new DialogPlayOrAddToQueueBinding((RelativeLayout) rootView,
                blackView,
                buttonContainer,
                icAddToQueue,
                icPlay);
    }
}
