/*
 * Gives the add-to-playlist overlay its typed views after one pass of id lookups. inflate() builds
 * the layout_add_song_to_playlist tree and calls bind(), which requires all eight children in
 * field order. bind() returns a binding only when each child is present; otherwise it throws,
 * naming the first absent one. getRoot() returns the FrameLayout that wraps them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;

/**
 * Views of the add-to-playlist overlay: the playlist list, its empty state and the create buttons.
 */
public final class AddToPlaylistDialogBinding implements ViewBinding {
  /**
   * Top FrameLayout. bind() casts its argument to this type, so a layout with another top view
   * type throws a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so whatever view class the layout uses for this id binds.
   */
  @NonNull
  public final View blackView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView playlistRecycler;

  @NonNull
  public final AppCompatTextView textNoItems;

  @NonNull
  public final LinearLayout emptyImageContainer;

  @NonNull
  public final AppCompatTextView buttonDone;

  @NonNull
  public final AppCompatImageView buttonAddNewCircle;

  @NonNull
  public final AppCompatTextView buttonAddNewPlaylist;

  private AddToPlaylistDialogBinding(@NonNull FrameLayout rootView,
      @NonNull View blackView,
      @NonNull LinearLayout contentContainer,
      @NonNull RecyclerView playlistRecycler,
      @NonNull AppCompatTextView textNoItems,
      @NonNull LinearLayout emptyImageContainer,
      @NonNull AppCompatTextView buttonDone,
      @NonNull AppCompatImageView buttonAddNewCircle,
      @NonNull AppCompatTextView buttonAddNewPlaylist) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.contentContainer = contentContainer;
    this.playlistRecycler = playlistRecycler;
    this.textNoItems = textNoItems;
    this.emptyImageContainer = emptyImageContainer;
    this.buttonDone = buttonDone;
    this.buttonAddNewCircle = buttonAddNewCircle;
    this.buttonAddNewPlaylist = buttonAddNewPlaylist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToPlaylistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree with no parent and so no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToPlaylistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the new tree unattached; a non-null parent only
    // sizes its layout params.
    View root = inflater.inflate(R.layout.layout_add_song_to_playlist, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToPlaylistDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, blackView first and buttonAddNewPlaylist last. id is set before
    // each one, so after a break it holds the first id that found nothing, and later ids are never
    // searched.
    missingId: {
      id = R.id.blackView;
      View blackView = ViewBindings.findChildViewById(rootView, id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.playlistRecycler;
      RecyclerView playlistRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecycler == null) {
        break missingId;
      }

      id = R.id.textNoItems;
      AppCompatTextView textNoItems = ViewBindings.findChildViewById(rootView, id);
      if (textNoItems == null) {
        break missingId;
      }

      id = R.id.emptyImageContainer;
      LinearLayout emptyImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageContainer == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      AppCompatTextView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonAddNewCircle;
      AppCompatImageView buttonAddNewCircle = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNewCircle == null) {
        break missingId;
      }

      id = R.id.buttonAddNewPlaylist;
      AppCompatTextView buttonAddNewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNewPlaylist == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new AddToPlaylistDialogBinding((FrameLayout) rootView, blackView, contentContainer, playlistRecycler, textNoItems, emptyImageContainer, buttonDone, buttonAddNewCircle, buttonAddNewPlaylist);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
