/*
 * Holds typed references to the views of the layout_mini_bottom_playing_view layout: a FrameLayout
 * root with two image buttons, a progress bar, two text views, a CornerImageView thumbnail and a
 * LinearLayout. Both inflate overloads inflate the layout and then call bind, which can also wrap
 * a root inflated elsewhere. bind resolves six children by id and throws a NullPointerException
 * naming the first missing one. The rootFrame field is not looked up but taken from the root
 * itself, so rootFrame and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.views.CornerImageView;
import com.evtevia.music.first.tools.views.SimpleProgressBar;

public final class MiniBottomPlayingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatImageView icPlayAndPauseInNowPlaying;

  /**
   * Refers to the same FrameLayout that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * The field type SimpleProgressBar comes from a tools.views package, so the layout must declare
   * that class for this id.
   */
  @NonNull
  public final SimpleProgressBar simpleTimeProgress;

  @NonNull
  public final AppCompatTextView subTitleInNowPlaying;

  /**
   * The field type CornerImageView comes from a tools.views package, so the layout must declare
   * that class for this id.
   */
  @NonNull
  public final CornerImageView thumbInNowPlaying;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleInNowPlaying;

  private MiniBottomPlayingViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView buttonClose, @NonNull AppCompatImageView icPlayAndPauseInNowPlaying,
      @NonNull FrameLayout rootFrame, @NonNull SimpleProgressBar simpleTimeProgress,
      @NonNull AppCompatTextView subTitleInNowPlaying, @NonNull CornerImageView thumbInNowPlaying,
      @NonNull LinearLayout titleContainer, @NonNull AppCompatTextView titleInNowPlaying) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.icPlayAndPauseInNowPlaying = icPlayAndPauseInNowPlaying;
    this.rootFrame = rootFrame;
    this.simpleTimeProgress = simpleTimeProgress;
    this.subTitleInNowPlaying = subTitleInNowPlaying;
    this.thumbInNowPlaying = thumbInNowPlaying;
    this.titleContainer = titleContainer;
    this.titleInNowPlaying = titleInNowPlaying;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniBottomPlayingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniBottomPlayingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name does not follow the class name, so renaming either one does not
    // keep them in step.
    View root = inflater.inflate(R.layout.layout_mini_bottom_playing_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniBottomPlayingViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks to the code after this block while id still names the missing view.
    missingId: {
      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.icPlayAndPauseInNowPlaying;
      AppCompatImageView icPlayAndPauseInNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (icPlayAndPauseInNowPlaying == null) {
        break missingId;
      }

      // The root itself serves as rootFrame, so there is no lookup and no null check here; the
      // cast throws a ClassCastException if the root is not a FrameLayout.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // The id must be set again after the rootFrame step, because that step changes nothing and
      // id still names the previous view.
      id = R.id.simpleTimeProgress;
      SimpleProgressBar simpleTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (simpleTimeProgress == null) {
        break missingId;
      }

      id = R.id.subTitleInNowPlaying;
      AppCompatTextView subTitleInNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (subTitleInNowPlaying == null) {
        break missingId;
      }

      id = R.id.thumbInNowPlaying;
      CornerImageView thumbInNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (thumbInNowPlaying == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleInNowPlaying;
      AppCompatTextView titleInNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (titleInNowPlaying == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootFrame; both are the same
      // instance.
      return new MiniBottomPlayingViewBinding((FrameLayout) rootView, buttonClose,
          icPlayAndPauseInNowPlaying, rootFrame, simpleTimeProgress, subTitleInNowPlaying,
          thumbInNowPlaying, titleContainer, titleInNowPlaying);
    }
    // Only a failed child lookup reaches this line; getResourceName turns id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
