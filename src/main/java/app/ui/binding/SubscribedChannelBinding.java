/*
 * Binds the activity_subscribed_channel layout, a RelativeLayout root that holds one required
 * RecyclerView. inflate builds the tree without attaching, adds it to a parent on request, and
 * passes it to bind, which checks the single child before casting the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.music.first.R;

import nullness.MayBeNull;
import nullness.NeverNull;
import viewbinding.ChildViewFinder;
import viewbinding.RootBinding;

/**
 * ViewBinding cho activity_subscribed_channel.xml.
 */
public final class SubscribedChannelBinding implements RootBinding {

    @NeverNull private final RelativeLayout rootView;
    @NeverNull public final RecyclerView channelListView;

    private SubscribedChannelBinding(
            @NeverNull RelativeLayout rootView,
            @NeverNull RecyclerView channelListView) {
        this.rootView = rootView;
        this.channelListView = channelListView;
    }

    /** Bind từ 1 View đã inflate sẵn. */
    @NeverNull
    public static SubscribedChannelBinding bind(@NeverNull View rootView) {
        // A view of another class under this ID throws ClassCastException here rather than the
        // missing-view error.
        RecyclerView channelListView =
                (RecyclerView) ChildViewFinder
                        .findChildViewById(rootView, R.id.channelListView);
        // With only one child there is no running ID. A null result throws at once, naming
        // channelListView by its resource name.
        if (channelListView == null) {
            String id_ = rootView.getResources().getResourceName(
                    R.id.channelListView);
            throw new NullPointerException("Missing required view with ID: ".concat(id_));
        }
        // The RelativeLayout cast runs only after the child has been found.
        return new SubscribedChannelBinding(
                (RelativeLayout) rootView,
                channelListView);
    }

    /** Inflate nhanh (attachToRoot = false). */
    @NeverNull
    public static SubscribedChannelBinding inflate(@NeverNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NeverNull
    public static SubscribedChannelBinding inflate(
            @NeverNull LayoutInflater inflater,
            @MayBeNull ViewGroup root,
            boolean attachToRoot) {

        // attachToRoot is false here, so the layout root itself is returned. root, if given, only
        // supplies layout params.
        View view = inflater.inflate(
                R.layout.activity_subscribed_channel,
                root,
                false);
        // root must be non-null when attachToRoot is true, or addView throws NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    @NeverNull
    public RelativeLayout getRootView() {
        return rootView;
    }
}
