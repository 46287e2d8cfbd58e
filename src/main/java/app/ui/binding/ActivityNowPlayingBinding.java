/*
 * Turns R.layout.activity_now_playing into an object holding its RelativeLayout root and nine
 * child views, each resolved by id once. Either inflate overload builds the tree and passes it to
 * bind. bind looks up each id in order and constructs the binding only when all nine are found;
 * otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.ads.native_ad.NativeAdSmall;
import com.evtevia.music.first.tools.views.CornerImageView;

public final class ActivityNowPlayingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final CornerImageView dotOne;

  @NonNull
  public final CornerImageView dotTwo;

  @NonNull
  public final ViewPager2 nowPlayingViewPager;

  @NonNull
  public final NativeAdSmall smallNativeAdView;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Only bind calls this constructor, after null-checking each argument, so all nine public fields
   * are non-null on every instance.
   */
  private ActivityNowPlayingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull FrameLayout bannerContainer,
      @NonNull LinearLayout dotContainer, @NonNull CornerImageView dotOne,
      @NonNull CornerImageView dotTwo, @NonNull ViewPager2 nowPlayingViewPager,
      @NonNull NativeAdSmall smallNativeAdView, @NonNull AppCompatTextView titleLabel,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerContainer = bannerContainer;
    this.dotContainer = dotContainer;
    this.dotOne = dotOne;
    this.dotTwo = dotTwo;
    this.nowPlayingViewPager = nowPlayingViewPager;
    this.smallNativeAdView = smallNativeAdView;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so bind always gets the layout's own root. The parent only
   * contributes layout params unless attachToParent asks for the addView below.
   */
  @NonNull
  public static ActivityNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_now_playing, parent, false);
    // A true flag requires a non-null parent, because addView on null throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout holding these ids among its descendants. A
   * found view of the wrong class fails its typed assignment with ClassCastException.
   */
  @NonNull
  public static ActivityNowPlayingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Breaking out of this block skips the constructor and leaves id at the failed lookup's value
    // for the message below.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.dotContainer;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = R.id.dotOne;
      CornerImageView dotOne = ViewBindings.findChildViewById(rootView, id);
      if (dotOne == null) {
        break missingId;
      }

      id = R.id.dotTwo;
      CornerImageView dotTwo = ViewBindings.findChildViewById(rootView, id);
      if (dotTwo == null) {
        break missingId;
      }

      id = R.id.nowPlayingViewPager;
      ViewPager2 nowPlayingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingViewPager == null) {
        break missingId;
      }

      // The view with this id must be of the project class NativeAdSmall, as the typed assignment
      // enforces.
      id = R.id.smallNativeAdView;
      NativeAdSmall smallNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (smallNativeAdView == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivityNowPlayingBinding((RelativeLayout) rootView, backButton, bannerContainer,
          dotContainer, dotOne, dotTwo, nowPlayingViewPager, smallNativeAdView, titleLabel, topBar);
    }
    // For example, if backButton through dotTwo resolve but nowPlayingViewPager is absent, id is
    // R.id.nowPlayingViewPager and the thrown message ends with its package:id/nowPlayingViewPager
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
