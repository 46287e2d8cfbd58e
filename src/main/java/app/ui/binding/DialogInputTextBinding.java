/*
 * Holds typed references to the views of the dialog_input_text layout: a FrameLayout root with six
 * required children, among them an edit field, a title and two text views used as buttons. Every
 * inflation goes through inflate and ends in bind. bind looks up each child by id below the root
 * and throws a NullPointerException naming the first id it cannot find. It then casts the root to
 * FrameLayout and builds an instance whose fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;

public final class DialogInputTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed only as View, so callers get no widget-specific methods on it, and bind accepts any
     * view class under this id.
     */
    @NonNull
    public final View blackView;

    @NonNull
    public final AppCompatTextView buttonCancel;

    @NonNull
    public final AppCompatTextView buttonOk;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatTextView titleLabel;

    private DialogInputTextBinding(@NonNull FrameLayout rootView,
            @NonNull View blackView,
            @NonNull AppCompatTextView buttonCancel,
            @NonNull AppCompatTextView buttonOk,
            @NonNull LinearLayout contentContainer,
            @NonNull AppCompatEditText editText,
            @NonNull AppCompatTextView titleLabel) {
        this.rootView = rootView;
        this.blackView = blackView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.contentContainer = contentContainer;
        this.editText = editText;
        this.titleLabel = titleLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a container; the returned root has no parent until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so the root is added at most once, by the
        // explicit addView below when attachToParent is true; that branch needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputTextBinding bind(@NonNull View rootView) {
        // Lookups run in the order the fields are declared and stop at the first missing id;
        // findChildViewById returns null rather than throwing, which is why each result is
        // checked.
        int id = R.id.blackView;
        View blackView = ViewBindings.findChildViewById(rootView, id);
        if (blackView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.buttonCancel;
        AppCompatTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
        if (buttonCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.buttonOk;
        AppCompatTextView buttonOk = ViewBindings.findChildViewById(rootView, id);
        if (buttonOk == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.contentContainer;
        // The generic lookup result is assigned to LinearLayout, so a view of another type under
        // contentContainer surfaces as a ClassCastException at this assignment.
        LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.editText;
        AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.titleLabel;
        AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // A root that is not a FrameLayout makes this cast throw ClassCastException after every
        // child lookup has already succeeded.
        return new DialogInputTextBinding((FrameLayout) rootView,
                blackView,
                buttonCancel,
                buttonOk,
                contentContainer,
                editText,
                titleLabel);
    }
}
