/*
 * Binds the activity_search layout: nine required children under a RelativeLayout root. They cover
 * the query input, the back and close icons, the result RecyclerView, the labels, a retry button
 * and a banner container. bind looks them up in a fixed order and throws at the first missing one.
 * inflate only builds the tree, optionally attaches it, and delegates to bind. Fields are final,
 * so a binding always refers to the views of the tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.music.first.R;

import nullness.MayBeNull;
import nullness.NeverNull;
import viewbinding.ChildViewFinder;
import viewbinding.RootBinding;

/**
 * ViewBinding for activity_search.xml.
 */
public final class SearchBinding implements RootBinding {

    /**
     * Root returned by getRootView, kept private.
     */
    @NeverNull
    private final RelativeLayout rootView;

    @NeverNull public final FrameLayout bannerContainer;
    @NeverNull public final AppCompatTextView buttonTryAgain;
    @NeverNull public final LinearLayout emptyImageContainer;
    @NeverNull public final AppCompatImageView icBack;
    @NeverNull public final AppCompatImageView icClose;
    @NeverNull public final AppCompatEditText inputQueryEditText;
    @NeverNull public final AppCompatTextView notifyLabel;
    @NeverNull public final RecyclerView searchListView;
    @NeverNull public final RelativeLayout topBar;

    /**
     * Private, so construction goes through bind and every argument has already been found.
     */
    private SearchBinding(
            @NeverNull RelativeLayout rootView,
            @NeverNull FrameLayout bannerContainer,
            @NeverNull AppCompatTextView buttonTryAgain,
            @NeverNull LinearLayout emptyImageContainer,
            @NeverNull AppCompatImageView icBack,
            @NeverNull AppCompatImageView icClose,
            @NeverNull AppCompatEditText inputQueryEditText,
            @NeverNull AppCompatTextView notifyLabel,
            @NeverNull RecyclerView searchListView,
            @NeverNull RelativeLayout topBar) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.buttonTryAgain = buttonTryAgain;
        this.emptyImageContainer = emptyImageContainer;
        this.icBack = icBack;
        this.icClose = icClose;
        this.inputQueryEditText = inputQueryEditText;
        this.notifyLabel = notifyLabel;
        this.searchListView = searchListView;
        this.topBar = topBar;
    }

    /** Bind from an instantiated View. */
    @NeverNull
    public static SearchBinding bind(@NeverNull View rootView) {
        // missingId is set before each lookup, so a null result leaves it naming that view.
        // Example: if bannerContainer and buttonTryAgain are found and emptyImageContainer is
        // absent, missingId is R.id.emptyImageContainer when the throw runs.
        int missingId = R.id.bannerContainer;
        FrameLayout bannerContainer = (FrameLayout) ChildViewFinder.findChildViewById(rootView, R.id.bannerContainer);
        if (bannerContainer != null) {
            missingId = R.id.buttonTryAgain;
            AppCompatTextView buttonTryAgain = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.buttonTryAgain);
            if (buttonTryAgain != null) {
                missingId = R.id.emptyImageContainer;
                LinearLayout emptyImageContainer = (LinearLayout) ChildViewFinder.findChildViewById(rootView, R.id.emptyImageContainer);
                if (emptyImageContainer != null) {
                    missingId = R.id.icBack;
                    AppCompatImageView icBack = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, R.id.icBack);
                    if (icBack != null) {
                        missingId = R.id.icClose;
                        AppCompatImageView icClose = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, R.id.icClose);
                        if (icClose != null) {
                            missingId = R.id.inputQueryEditText;
                            // The cast requires an AppCompatEditText. A view of another class
                            // under this ID throws ClassCastException rather than the missing-view
                            // exception.
                            AppCompatEditText inputQueryEditText = (AppCompatEditText) ChildViewFinder.findChildViewById(rootView, R.id.inputQueryEditText);
                            if (inputQueryEditText != null) {
                                missingId = R.id.notifyLabel;
                                AppCompatTextView notifyLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.notifyLabel);
                                if (notifyLabel != null) {
                                    missingId = R.id.searchListView;
                                    RecyclerView searchListView = (RecyclerView) ChildViewFinder.findChildViewById(rootView, R.id.searchListView);
                                    if (searchListView != null) {
                                        missingId = R.id.topBar;
                                        RelativeLayout topBar = (RelativeLayout) ChildViewFinder.findChildViewById(rootView, R.id.topBar);
                                        if (topBar != null) {
                                            // The root is cast to RelativeLayout only after all
                                            // nine lookups succeed, so missing children are
                                            // reported before a wrong root class.
                                            return new SearchBinding(
                                                    (RelativeLayout) rootView,
                                                    bannerContainer,
                                                    buttonTryAgain,
                                                    emptyImageContainer,
                                                    icBack,
                                                    icClose,
                                                    inputQueryEditText,
                                                    notifyLabel,
                                                    searchListView,
                                                    topBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first failed lookup. getResourceName gives the package:type/name text for
        // the message.
        String missing = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /** Inflate helper (attachToRoot = false). */
    @NeverNull
    public static SearchBinding inflate(@NeverNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the returned view has no parent and no
        // parent-generated layout params.
        return inflate(inflater, null, false);
    }

    /** Inflate helper with parent support. */
    @NeverNull
    public static SearchBinding inflate(
            @NeverNull LayoutInflater inflater,
            @MayBeNull ViewGroup root,
            boolean attachToRoot) {
        // The inflater is never asked to attach, so the layout root is what comes back. root, if
        // non-null, only supplies layout params here.
        View view = inflater.inflate(R.layout.activity_search, root, false);
        // When attachToRoot is true, root must be non-null, or addView throws
        // NullPointerException. The view is already attached when bind checks its children.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Covariant return, so callers receive a RelativeLayout without casting.
     */
    @Override
    @NeverNull
    public RelativeLayout getRootView() {
        return rootView;
    }
}
