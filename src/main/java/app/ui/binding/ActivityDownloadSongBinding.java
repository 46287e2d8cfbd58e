/*
 * Holds typed references to the views of the activity_download_song layout: a RelativeLayout root
 * with two AppCompatTextView controls and a RecyclerView. Both inflate overloads end in bind, and
 * bind can also be called directly on a root that was inflated elsewhere. bind looks up each
 * required child by id and throws a NullPointerException naming the first id it cannot find, so an
 * instance exists only when every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;

public final class ActivityDownloadSongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView checkAllButton;

  @NonNull
  public final AppCompatTextView downloadButton;

  @NonNull
  public final RecyclerView downloadDetailsListView;

  private ActivityDownloadSongBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView checkAllButton, @NonNull AppCompatTextView downloadButton,
      @NonNull RecyclerView downloadDetailsListView) {
    this.rootView = rootView;
    this.checkAllButton = checkAllButton;
    this.downloadButton = downloadButton;
    this.downloadDetailsListView = downloadDetailsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent here only supplies layout parameters; any
    // attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_download_song, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadSongBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first, and a failed lookup breaks out of this labelled block to the
    // error code below it, so the constructor runs only once all three views are found.
    missingId: {
      id = R.id.checkAllButton;
      AppCompatTextView checkAllButton = ViewBindings.findChildViewById(rootView, id);
      if (checkAllButton == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      AppCompatTextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadDetailsListView;
      RecyclerView downloadDetailsListView = ViewBindings.findChildViewById(rootView, id);
      if (downloadDetailsListView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new ActivityDownloadSongBinding((RelativeLayout) rootView, checkAllButton,
          downloadButton, downloadDetailsListView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
