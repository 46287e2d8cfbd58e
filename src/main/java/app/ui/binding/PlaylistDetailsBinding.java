/*
 * Binds the activity_playlist_details layout: a RelativeLayout root with eleven required children,
 * including the song RecyclerView, the top bar, and its buttons and labels. Inflation goes through
 * one inflate overload that always inflates detached, optionally adds the view to a parent, then
 * calls bind. bind walks the eleven IDs in a fixed alphabetical order and remembers the current
 * ID, so the first absent view can be named in the exception. The root is cast to RelativeLayout
 * only when the instance is built, after all children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.music.first.R;

import nullness.MayBeNull;
import nullness.NeverNull;
import viewbinding.ChildViewFinder;
import viewbinding.RootBinding;

/**
 * ViewBinding cho activity_playlist_details.xml.
 */
public final class PlaylistDetailsBinding implements RootBinding {

    /**
     * Root returned by getRootView. No public field exposes it.
     */
    @NeverNull
    private final RelativeLayout rootView;

    @NeverNull public final AppCompatImageView backButton;
    @NeverNull public final RelativeLayout detailsContainer;
    /**
     * Typed as a plain View, so any widget class with this ID is accepted.
     */
    @NeverNull public final View halfView;
    @NeverNull public final AppCompatTextView labelCount;
    @NeverNull public final AppCompatTextView labelPlaylistName;
    @NeverNull public final AppCompatImageView menuButton;
    @NeverNull public final LinearLayout playAll;
    @NeverNull public final RecyclerView songListView;
    @NeverNull public final LinearLayout titleContainer;
    @NeverNull public final AppCompatTextView titleLabel;
    @NeverNull public final RelativeLayout topBar;

    /**
     * Private. bind is the only caller and passes only views it has already found.
     */
    private PlaylistDetailsBinding(
            @NeverNull RelativeLayout rootView,
            @NeverNull AppCompatImageView backButton,
            @NeverNull RelativeLayout detailsContainer,
            @NeverNull View halfView,
            @NeverNull AppCompatTextView labelCount,
            @NeverNull AppCompatTextView labelPlaylistName,
            @NeverNull AppCompatImageView menuButton,
            @NeverNull LinearLayout playAll,
            @NeverNull RecyclerView songListView,
            @NeverNull LinearLayout titleContainer,
            @NeverNull AppCompatTextView titleLabel,
            @NeverNull RelativeLayout topBar) {

        this.rootView = rootView;
        this.backButton = backButton;
        this.detailsContainer = detailsContainer;
        this.halfView = halfView;
        this.labelCount = labelCount;
        this.labelPlaylistName = labelPlaylistName;
        this.menuButton = menuButton;
        this.playAll = playAll;
        this.songListView = songListView;
        this.titleContainer = titleContainer;
        this.titleLabel = titleLabel;
        this.topBar = topBar;
    }

    /** Bind từ 1 View đã inflate sẵn. */
    @NeverNull
    public static PlaylistDetailsBinding bind(@NeverNull View rootView) {
        // Holds the ID about to be looked up. When a lookup returns null, control falls through to
        // the throw with this ID still set. Example: if the first five lookups succeed and
        // menuButton is absent, id is R.id.menuButton and the message names it.
        int id = R.id.backButton;
        AppCompatImageView backButton = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, R.id.backButton);
        if (backButton != null) {
            id = R.id.detailsContainer;
            RelativeLayout detailsContainer = (RelativeLayout) ChildViewFinder.findChildViewById(rootView, R.id.detailsContainer);
            if (detailsContainer != null) {
                id = R.id.halfView;
                // This lookup has no cast, so it can fail only by returning null, never with
                // ClassCastException.
                View halfView = ChildViewFinder.findChildViewById(rootView, R.id.halfView);
                if (halfView != null) {
                    id = R.id.labelCount;
                    AppCompatTextView labelCount = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.labelCount);
                    if (labelCount != null) {
                        id = R.id.labelPlaylistName;
                        AppCompatTextView labelPlaylistName = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.labelPlaylistName);
                        if (labelPlaylistName != null) {
                            id = R.id.menuButton;
                            AppCompatImageView menuButton = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, R.id.menuButton);
                            if (menuButton != null) {
                                id = R.id.playAll;
                                LinearLayout playAll = (LinearLayout) ChildViewFinder.findChildViewById(rootView, R.id.playAll);
                                if (playAll != null) {
                                    id = R.id.songListView;
                                    // As with the other casts, a view of the wrong class under
                                    // this ID throws ClassCastException rather than the
                                    // missing-view error.
                                    RecyclerView songListView = (RecyclerView) ChildViewFinder.findChildViewById(rootView, R.id.songListView);
                                    if (songListView != null) {
                                        id = R.id.titleContainer;
                                        LinearLayout titleContainer = (LinearLayout) ChildViewFinder.findChildViewById(rootView, R.id.titleContainer);
                                        if (titleContainer != null) {
                                            id = R.id.titleLabel;
                                            AppCompatTextView titleLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.titleLabel);
                                            if (titleLabel != null) {
                                                id = R.id.topBar;
                                                RelativeLayout topBar = (RelativeLayout) ChildViewFinder.findChildViewById(rootView, R.id.topBar);
                                                if (topBar != null) {
                                                    // The root cast happens here, after all eleven
                                                    // children are found, so a root that is not a
                                                    // RelativeLayout fails last with ClassCastException.
                                                    return new PlaylistDetailsBinding(
                                                            (RelativeLayout) rootView,
                                                            backButton,
                                                            detailsContainer,
                                                            halfView,
                                                            labelCount,
                                                            labelPlaylistName,
                                                            menuButton,
                                                            playAll,
                                                            songListView,
                                                            titleContainer,
                                                            titleLabel,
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
            }
        }
        // Converts the numeric ID to its package:type/name resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout mismatch is reported as NullPointerException, the same type the other binding
        // classes throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Inflate nhanh (attachToRoot = false). */
    @NeverNull
    public static PlaylistDetailsBinding inflate(@NeverNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the view is returned free-standing, without
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    /** Inflate với root parent và xác định có gắn vào parent hay không. */
    @NeverNull
    public static PlaylistDetailsBinding inflate(
            @NeverNull LayoutInflater inflater,
            @MayBeNull ViewGroup root,
            boolean attachToRoot) {

        // attachToRoot is forced to false so the call returns the inflated root itself. A given
        // root still supplies layout params.
        View view = inflater.inflate(R.layout.activity_playlist_details, root, false);
        // Needs a non-null root when attachToRoot is true, or addView throws NullPointerException.
        // The view joins the parent before bind validates it.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * The narrowed return type gives callers a RelativeLayout directly.
     */
    @Override
    @NeverNull
    public RelativeLayout getRootView() {
        return rootView;
    }
}
