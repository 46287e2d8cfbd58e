package viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Child lookup for the bindings: the view with the id below rootView, or null. */
public final class ChildViewFinder {
    private ChildViewFinder() {}

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
