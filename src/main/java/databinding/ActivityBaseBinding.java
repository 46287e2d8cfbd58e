package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.evtevia.music.first.tools.views.LoadingView;
import com.evtevia.music.first.tools.views.MiniBottomPlayingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;

/**
 * Views of the base screen: top bar, content frame for the screen's own layout, progress layout,
 * loading view and mini player; dialogs are added to baseRootView.
 */
public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseRootView;

  @NonNull
  public final RelativeLayout baseTopBar;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final MiniBottomPlayingView miniBottomNowPlayingView;

  @NonNull
  public final FrameLayout progressLayout;

  private ActivityBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseRootView,
      @NonNull RelativeLayout baseTopBar,
      @NonNull AppCompatImageView backButton,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView rightButton,
      @NonNull FrameLayout contentFrame,
      @NonNull LoadingView loadingView,
      @NonNull MiniBottomPlayingView miniBottomNowPlayingView,
      @NonNull FrameLayout progressLayout) {
    this.rootView = rootView;
    this.baseRootView = baseRootView;
    this.baseTopBar = baseTopBar;
    this.backButton = backButton;
    this.titleText = titleText;
    this.rightButton = rightButton;
    this.contentFrame = contentFrame;
    this.loadingView = loadingView;
    this.miniBottomNowPlayingView = miniBottomNowPlayingView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baseTopBar;
      RelativeLayout baseTopBar = ViewBindings.findChildViewById(rootView, id);
      if (baseTopBar == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rightButton;
      AppCompatImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.miniBottomNowPlayingView;
      MiniBottomPlayingView miniBottomNowPlayingView = ViewBindings.findChildViewById(rootView, id);
      if (miniBottomNowPlayingView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      return new ActivityBaseBinding((RelativeLayout) rootView, (RelativeLayout) rootView, baseTopBar, backButton, titleText, rightButton, contentFrame, loadingView, miniBottomNowPlayingView, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
