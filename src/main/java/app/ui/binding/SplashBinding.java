/*
 * Wraps the activity_splash root as a ConstraintLayout. There are no child views to check, so bind
 * only rejects null and casts, while inflate builds the tree, optionally attaches it, then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtevia.music.first.R;

import java.util.Objects;

import nullness.MayBeNull;
import nullness.NeverNull;
import viewbinding.RootBinding;

/**
 * ViewBinding for activity_splash.xml; the layout has no bound child views.
 */
public final class SplashBinding implements RootBinding {

    @NeverNull
    private final ConstraintLayout rootView;

    private SplashBinding(@NeverNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NeverNull
    public static SplashBinding bind(@NeverNull View rootView) {
        // Fails fast with a NullPointerException whose message is "rootView". A non-null view of
        // another class fails at the cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new SplashBinding((ConstraintLayout) rootView);
    }

    @NeverNull
    public static SplashBinding inflate(@NeverNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NeverNull
    public static SplashBinding inflate(
            @NeverNull LayoutInflater inflater,
            @MayBeNull ViewGroup root,
            boolean attachToRoot) {
        // The inflater never attaches, so the layout root is returned. A non-null root with
        // attachToRoot true receives the view through addView.
        View view = inflater.inflate(R.layout.activity_splash, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    @NeverNull
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
