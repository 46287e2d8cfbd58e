/*
 * Maps R.layout.layout_now_playing_list_page onto an object holding its RelativeLayout root and
 * thirteen child views, including several image buttons, a SeekBarWithText and a RecyclerView. The
 * inflate overloads create the tree and forward it to bind. bind resolves each id in a fixed order
 * and calls the private constructor only if all are found; otherwise it throws with the first
 * missing id's name. No field changes after construction.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.SeekBarWithText;

public final class NowPlayingListPageBinding implements ViewBinding {
  /**
   * Exposed through getRoot, and declared RelativeLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is set once from a lookup that bind has null-checked, so none is null on an
   * existing binding.
   */
  @NonNull
  public final LinearLayout addToPlaylistButton;

  @NonNull
  public final AppCompatImageView buttonChangeRepeatMode;

  @NonNull
  public final AppCompatImageView buttonPlayNext;

  @NonNull
  public final AppCompatImageView buttonPlayPre;

  @NonNull
  public final AppCompatImageView buttonRandom;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final LinearLayout downloadButton;

  @NonNull
  public final AppCompatImageView playAndPauseButton;

  /**
   * The view with this id must be of the project type SeekBarWithText, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final SeekBarWithText seekBar;

  @NonNull
  public final RecyclerView songListView;

  @NonNull
  public final AppCompatTextView subTitleInNowPlaying;

  @NonNull
  public final AppCompatTextView titleInNowPlaying;

  /**
   * Private, which leaves bind as the only factory. The parameter order matches both the fields
   * and the lookup order in bind.
   */
  private NowPlayingListPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addToPlaylistButton,
      @NonNull AppCompatImageView buttonChangeRepeatMode,
      @NonNull AppCompatImageView buttonPlayNext, @NonNull AppCompatImageView buttonPlayPre,
      @NonNull AppCompatImageView buttonRandom, @NonNull AppCompatImageView closeButton,
      @NonNull LinearLayout controlPanel, @NonNull LinearLayout downloadButton,
      @NonNull AppCompatImageView playAndPauseButton, @NonNull SeekBarWithText seekBar,
      @NonNull RecyclerView songListView, @NonNull AppCompatTextView subTitleInNowPlaying,
      @NonNull AppCompatTextView titleInNowPlaying) {
    this.rootView = rootView;
    this.addToPlaylistButton = addToPlaylistButton;
    this.buttonChangeRepeatMode = buttonChangeRepeatMode;
    this.buttonPlayNext = buttonPlayNext;
    this.buttonPlayPre = buttonPlayPre;
    this.buttonRandom = buttonRandom;
    this.closeButton = closeButton;
    this.controlPanel = controlPanel;
    this.downloadButton = downloadButton;
    this.playAndPauseButton = playAndPauseButton;
    this.seekBar = seekBar;
    this.songListView = songListView;
    this.subTitleInNowPlaying = subTitleInNowPlaying;
    this.titleInNowPlaying = titleInNowPlaying;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowPlayingListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent-derived layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowPlayingListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.layout_now_playing_list_page, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout holding all thirteen ids among its
   * descendants, whether it came from inflate or elsewhere.
   */
  @NonNull
  public static NowPlayingListPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Any break lands after this block with id set to the lookup that returned null. The block's
    // only normal exit is the return at its end.
    missingId: {
      id = R.id.addToPlaylistButton;
      LinearLayout addToPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (addToPlaylistButton == null) {
        break missingId;
      }

      id = R.id.buttonChangeRepeatMode;
      AppCompatImageView buttonChangeRepeatMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeRepeatMode == null) {
        break missingId;
      }

      id = R.id.buttonPlayNext;
      AppCompatImageView buttonPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayNext == null) {
        break missingId;
      }

      id = R.id.buttonPlayPre;
      AppCompatImageView buttonPlayPre = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPre == null) {
        break missingId;
      }

      id = R.id.buttonRandom;
      AppCompatImageView buttonRandom = ViewBindings.findChildViewById(rootView, id);
      if (buttonRandom == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.controlPanel;
      LinearLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      LinearLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.playAndPauseButton;
      AppCompatImageView playAndPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playAndPauseButton == null) {
        break missingId;
      }

      // The lookup is generic, so a view with this id but of another class throws
      // ClassCastException at this assignment.
      id = R.id.seekBar;
      SeekBarWithText seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.songListView;
      RecyclerView songListView = ViewBindings.findChildViewById(rootView, id);
      if (songListView == null) {
        break missingId;
      }

      id = R.id.subTitleInNowPlaying;
      AppCompatTextView subTitleInNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (subTitleInNowPlaying == null) {
        break missingId;
      }

      id = R.id.titleInNowPlaying;
      AppCompatTextView titleInNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (titleInNowPlaying == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups found views. The RelativeLayout cast fails with
      // ClassCastException for a root of another class.
      return new NowPlayingListPageBinding((RelativeLayout) rootView, addToPlaylistButton,
          buttonChangeRepeatMode, buttonPlayNext, buttonPlayPre, buttonRandom, closeButton,
          controlPanel, downloadButton, playAndPauseButton, seekBar, songListView,
          subTitleInNowPlaying, titleInNowPlaying);
    }
    // For example, if the lookups through playAndPauseButton succeed but seekBar is absent, id is
    // R.id.seekBar and the message is the prefix plus its package:id/seekBar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
