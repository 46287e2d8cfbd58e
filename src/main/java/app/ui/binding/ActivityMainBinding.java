/*
 * Turns the main-screen layout into an object that holds direct references to its root and
 * twenty-six named child views, so callers look each view up only once. Either inflate overload
 * builds the tree from R.layout.activity_main, may attach it to a parent, and passes it to bind.
 * bind resolves every id in a fixed order and then calls the private constructor. If any id is
 * absent, bind throws instead of returning, so a binding either exists with every field set or is
 * not created at all. The fields are final and are set only in the constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;
import com.evtevia.music.first.tools.ads.native_ad.NativeAdMax;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed RelativeLayout because bind casts the
   * root to that class before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The private constructor assigns each public view field once, from a lookup that bind has
   * already checked for null, so no field is null on a constructed binding.
   */
  @NonNull
  public final RecyclerView channelListView;

  @NonNull
  public final AppCompatTextView channelTitleLabel;

  @NonNull
  public final FrameLayout channelTitleLabelContainer;

  @NonNull
  public final RecyclerView deviceSongListView;

  @NonNull
  public final AppCompatTextView deviceTitleLabel;

  @NonNull
  public final RecyclerView downloadedSongListView;

  @NonNull
  public final AppCompatTextView downloadedTitle;

  @NonNull
  public final LinearLayout feedbackButton;

  @NonNull
  public final RecyclerView historySongListView;

  @NonNull
  public final FrameLayout historyTitleContainer;

  @NonNull
  public final AppCompatTextView historyTitleLabel;

  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final RelativeLayout mainTitleContainer;

  /**
   * Found like the others, but its project type NativeAdMax means the view with this id must be of
   * that class or a subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final NativeAdMax maxNativeAdViewInMain;

  @NonNull
  public final FrameLayout mrecViewContainer;

  @NonNull
  public final RecyclerView playlistListView;

  @NonNull
  public final FrameLayout playlistNameLabelContainer;

  @NonNull
  public final AppCompatTextView playlistTitleLabel;

  @NonNull
  public final LinearLayout searchButton;

  @NonNull
  public final AppCompatImageView settingsButton;

  @NonNull
  public final AppCompatTextView showAllChannelButton;

  @NonNull
  public final AppCompatTextView showAllDeviceSongButton;

  @NonNull
  public final AppCompatTextView showAllDownloadedSongButton;

  @NonNull
  public final AppCompatTextView showAllHistoryButton;

  @NonNull
  public final AppCompatTextView showAllPlaylistButton;

  /**
   * This is the last lookup in bind, so its absence is reported only once all twenty-five earlier
   * ids have resolved.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Private so that bind is the only way to create an instance. The parameters follow the same
   * order as the fields and as the lookups in bind, so adding a view means extending all three
   * together.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView channelListView, @NonNull AppCompatTextView channelTitleLabel,
      @NonNull FrameLayout channelTitleLabelContainer,
      @NonNull RecyclerView deviceSongListView, @NonNull AppCompatTextView deviceTitleLabel,
      @NonNull RecyclerView downloadedSongListView,
      @NonNull AppCompatTextView downloadedTitle, @NonNull LinearLayout feedbackButton,
      @NonNull RecyclerView historySongListView, @NonNull FrameLayout historyTitleContainer,
      @NonNull AppCompatTextView historyTitleLabel, @NonNull NestedScrollView mainScrollView,
      @NonNull RelativeLayout mainTitleContainer, @NonNull NativeAdMax maxNativeAdViewInMain,
      @NonNull FrameLayout mrecViewContainer,
      @NonNull RecyclerView playlistListView, @NonNull FrameLayout playlistNameLabelContainer,
      @NonNull AppCompatTextView playlistTitleLabel, @NonNull LinearLayout searchButton,
      @NonNull AppCompatImageView settingsButton,
      @NonNull AppCompatTextView showAllChannelButton,
      @NonNull AppCompatTextView showAllDeviceSongButton,
      @NonNull AppCompatTextView showAllDownloadedSongButton,
      @NonNull AppCompatTextView showAllHistoryButton,
      @NonNull AppCompatTextView showAllPlaylistButton, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.channelListView = channelListView;
    this.channelTitleLabel = channelTitleLabel;
    this.channelTitleLabelContainer = channelTitleLabelContainer;
    this.deviceSongListView = deviceSongListView;
    this.deviceTitleLabel = deviceTitleLabel;
    this.downloadedSongListView = downloadedSongListView;
    this.downloadedTitle = downloadedTitle;
    this.feedbackButton = feedbackButton;
    this.historySongListView = historySongListView;
    this.historyTitleContainer = historyTitleContainer;
    this.historyTitleLabel = historyTitleLabel;
    this.mainScrollView = mainScrollView;
    this.mainTitleContainer = mainTitleContainer;
    this.maxNativeAdViewInMain = maxNativeAdViewInMain;
    this.mrecViewContainer = mrecViewContainer;
    this.playlistListView = playlistListView;
    this.playlistNameLabelContainer = playlistNameLabelContainer;
    this.playlistTitleLabel = playlistTitleLabel;
    this.searchButton = searchButton;
    this.settingsButton = settingsButton;
    this.showAllChannelButton = showAllChannelButton;
    this.showAllDeviceSongButton = showAllDeviceSongButton;
    this.showAllDownloadedSongButton = showAllDownloadedSongButton;
    this.showAllHistoryButton = showAllHistoryButton;
    this.showAllPlaylistButton = showAllPlaylistButton;
    this.swipeLayout = swipeLayout;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the inflated root gets no layout params derived from a parent and
   * stays unattached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it only supplies layout params during inflation. Attaching is a
   * separate step so that inflate returns the layout's own root rather than the parent, which is
   * what bind must receive.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the exception arrives with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided its root is a RelativeLayout with every
   * required id among its descendants. ViewBindings.findChildViewById searches the root's children
   * and their subtrees, not the root's own id.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding that lookup's id. The block ends in a return, so the code after it runs
    // only after a break.
    missingId: {
      id = R.id.channelListView;
      // The generic result is cast to the declared local type, so a view with this id but another
      // class throws ClassCastException here rather than reaching the null check.
      RecyclerView channelListView = ViewBindings.findChildViewById(rootView, id);
      if (channelListView == null) {
        break missingId;
      }

      id = R.id.channelTitleLabel;
      AppCompatTextView channelTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (channelTitleLabel == null) {
        break missingId;
      }

      id = R.id.channelTitleLabelContainer;
      FrameLayout channelTitleLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelTitleLabelContainer == null) {
        break missingId;
      }

      id = R.id.deviceSongListView;
      RecyclerView deviceSongListView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSongListView == null) {
        break missingId;
      }

      id = R.id.deviceTitleLabel;
      AppCompatTextView deviceTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitleLabel == null) {
        break missingId;
      }

      id = R.id.downloadedSongListView;
      RecyclerView downloadedSongListView = ViewBindings.findChildViewById(rootView, id);
      if (downloadedSongListView == null) {
        break missingId;
      }

      id = R.id.downloadedTitle;
      AppCompatTextView downloadedTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadedTitle == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      LinearLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.historySongListView;
      RecyclerView historySongListView = ViewBindings.findChildViewById(rootView, id);
      if (historySongListView == null) {
        break missingId;
      }

      id = R.id.historyTitleContainer;
      FrameLayout historyTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleContainer == null) {
        break missingId;
      }

      id = R.id.historyTitleLabel;
      AppCompatTextView historyTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleLabel == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.mainTitleContainer;
      RelativeLayout mainTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleContainer == null) {
        break missingId;
      }

      id = R.id.maxNativeAdViewInMain;
      NativeAdMax maxNativeAdViewInMain = ViewBindings.findChildViewById(rootView, id);
      if (maxNativeAdViewInMain == null) {
        break missingId;
      }

      id = R.id.mrecViewContainer;
      FrameLayout mrecViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mrecViewContainer == null) {
        break missingId;
      }

      id = R.id.playlistListView;
      RecyclerView playlistListView = ViewBindings.findChildViewById(rootView, id);
      if (playlistListView == null) {
        break missingId;
      }

      id = R.id.playlistNameLabelContainer;
      FrameLayout playlistNameLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (playlistNameLabelContainer == null) {
        break missingId;
      }

      id = R.id.playlistTitleLabel;
      AppCompatTextView playlistTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitleLabel == null) {
        break missingId;
      }

      id = R.id.searchButton;
      LinearLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      AppCompatImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.showAllChannelButton;
      AppCompatTextView showAllChannelButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllChannelButton == null) {
        break missingId;
      }

      id = R.id.showAllDeviceSongButton;
      AppCompatTextView showAllDeviceSongButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllDeviceSongButton == null) {
        break missingId;
      }

      id = R.id.showAllDownloadedSongButton;
      AppCompatTextView showAllDownloadedSongButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllDownloadedSongButton == null) {
        break missingId;
      }

      id = R.id.showAllHistoryButton;
      AppCompatTextView showAllHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllHistoryButton == null) {
        break missingId;
      }

      id = R.id.showAllPlaylistButton;
      AppCompatTextView showAllPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllPlaylistButton == null) {
        break missingId;
      }

      // This is the twenty-sixth and last lookup; the constructor below runs only when every
      // lookup returned a view.
      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The cast of rootView is checked only at run time, so a root of any other class throws
      // ClassCastException here even after all lookups succeed.
      return new ActivityMainBinding((RelativeLayout) rootView, channelListView,
          channelTitleLabel, channelTitleLabelContainer, deviceSongListView, deviceTitleLabel,
          downloadedSongListView, downloadedTitle, feedbackButton, historySongListView,
          historyTitleContainer, historyTitleLabel, mainScrollView, mainTitleContainer,
          maxNativeAdViewInMain, mrecViewContainer, playlistListView, playlistNameLabelContainer,
          playlistTitleLabel, searchButton, settingsButton, showAllChannelButton,
          showAllDeviceSongButton, showAllDownloadedSongButton, showAllHistoryButton,
          showAllPlaylistButton, swipeLayout);
    }
    // id is the first id that failed. For example, if every lookup through downloadedTitle
    // succeeds but feedbackButton is absent, id equals R.id.feedbackButton and getResourceName
    // returns its full package:id/feedbackButton name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message is the fixed prefix followed
    // by that resource name, so the log names the view rather than a bare integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
