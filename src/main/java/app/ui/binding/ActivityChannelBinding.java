/*
 * Holds the channel screen's inflated tree and its four required child views as final fields.
 * inflate() turns the activity_channel layout into views and passes them to bind(). bind() looks
 * the views up in the order avatar, name, follow button, song list, and only a tree containing all
 * four yields a binding. Callers then set text and adapters straight on these fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;

/**
 * Views of the channel screen: avatar, name and follow button on top, the song list below.
 */
public final class ActivityChannelBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot(); bind() casts the given view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView channelActChannelAvatar;

  @NonNull
  public final AppCompatTextView channelActChannelName;

  @NonNull
  public final AppCompatTextView channelActFollowButton;

  @NonNull
  public final RecyclerView songListView;

  private ActivityChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView channelActChannelAvatar,
      @NonNull AppCompatTextView channelActChannelName,
      @NonNull AppCompatTextView channelActFollowButton, @NonNull RecyclerView songListView) {
    this.rootView = rootView;
    this.channelActChannelAvatar = channelActChannelAvatar;
    this.channelActChannelName = channelActChannelName;
    this.channelActFollowButton = channelActFollowButton;
    this.songListView = songListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form, which InflateActivityChannelBinding calls; it gives a detached tree
    // with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so inflation never attaches; the parent only supplies
    // layout params. The addView below attaches when asked, and it throws for a null parent.
    View root = inflater.inflate(R.layout.activity_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the block is left with id set to the missing view's id. For example, a tree
    // lacking the follow button stops there and never searches for the song list.
    missingId: {
      id = R.id.channelActChannelAvatar;
      AppCompatImageView channelActChannelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (channelActChannelAvatar == null) {
        break missingId;
      }

      id = R.id.channelActChannelName;
      AppCompatTextView channelActChannelName = ViewBindings.findChildViewById(rootView, id);
      if (channelActChannelName == null) {
        break missingId;
      }

      id = R.id.channelActFollowButton;
      AppCompatTextView channelActFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (channelActFollowButton == null) {
        break missingId;
      }

      id = R.id.songListView;
      RecyclerView songListView = ViewBindings.findChildViewById(rootView, id);
      if (songListView == null) {
        break missingId;
      }

      return new ActivityChannelBinding((RelativeLayout) rootView, channelActChannelAvatar,
          channelActChannelName, channelActFollowButton, songListView);
    }
    // getResourceName turns the id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
