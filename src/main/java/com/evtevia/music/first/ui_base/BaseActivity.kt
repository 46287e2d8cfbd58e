/*
 * Provides an abstract portrait-only activity shell that places each subclass's view binding
 * inside a shared base layout with a top bar, mini now-playing bar, loading view and progress
 * overlay, and hosts four in-layout dialogs. Each dialog is inflated into baseRootView and tracked
 * by a nullable view field. Its show method returns early while that field is set, and its dismiss
 * method removes the view, clears the field and reports whether it did anything. dismissAnyDialog
 * chains those dismiss calls, so onBackPressed closes one dialog per press before falling through
 * to subclass handling. Storage work goes through VideoExtractor on IO via runOnIO, and view
 * updates hop back with runOnMain.
 */
package com.evtevia.music.first.ui_base

import android.view.View
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.PlaylistItemAdapter
import com.evtevia.music.first.tools.ToastUtil
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.show
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import model.Song
import kotlin.coroutines.Continuation
import items.PlaylistDetailViewItem
import data.PlaylistData
import app.ui.binding.AddToPlaylistDialogBinding
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import databinding.ActivityBaseBinding
import app.ui.binding.DialogInputTextBinding
import app.ui.binding.DialogPlayOrAddToQueueBinding
import app.ui.binding.LayoutNoticeDialogBinding
import event.LoadingEndedEvent
import event.LoadingFailedEvent
import event.LoadingProgressEvent
import event.LoadingStartedEvent
import settings.AdPrefs
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.evtevia.music.first.music_player.NowPlayingStore
import com.evtevia.music.first.music_player.PlayMusicService
import com.evtevia.music.first.tools.ScreenUtil
import com.evtevia.music.first.tools.ads.AdManager
import com.evtevia.music.first.tools.ads_app_lovin.InterApplovinManager
import com.evtevia.music.first.tools.animateTranslationY
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.fadeIn
import com.evtevia.music.first.tools.inflateLayout
import com.evtevia.music.first.tools.openPlayStore
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.scaleAndFadeIn
import com.evtevia.music.first.tools.setOnClickNoDouble
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses pass their binding's inflate function as bindingProvider. onCreate calls it once and
 * adds the result to contentFrame, so binding is usable from setupViews onward.
 */
abstract class BaseActivity<V : ViewBinding>(
    private val bindingProvider: (LayoutInflater) -> V
) : AppCompatActivity() {

    /**
     * Both are lateinit and set in onCreate; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseBinding: ActivityBaseBinding
    lateinit var binding: V

    /**
     * Each of these fields holds the dialog view currently attached to baseRootView, or null when
     * that dialog is closed. The non-null state is what stops a second copy of the same dialog
     * from opening.
     */
    private var mAddToPlaylistDialogView: View? = null
    private var mInputTextDialogView: View? = null
    private var mNoticeDialogView: View? = null
    private var mPlayOrAddToQueueView: View? = null
    /**
     * Only hideMiniPlayingView clears this, and nothing sets it back. While it is false, onCreate
     * skips restoring the mini player and the four loading-event handlers ignore their events.
     */
    private var mIsShowMiniPlayingView = true
    /**
     * Assigned on each performRate call, so it is initialized only after the first rating request.
     */
    private lateinit var mReviewManager: ReviewManager

    val baseRootView: RelativeLayout
        get() = baseBinding.baseRootView

    /**
     * Start offset for the add-to-playlist sheet's slide-in, at three quarters of the screen
     * height. For example, a 1600 px screen gives 1200f, which is animated up to 0f. It is
     * computed once, when the activity object is constructed.
     */
    val addToPlaylistStartOffset = ScreenUtil.getScreenHeight() * 3f / 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        baseBinding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)

        // contentFrame is emptied before the subclass root is added, so it ends up holding exactly
        // that one child.
        baseBinding.contentFrame.removeAllViews()
        binding = bindingProvider(layoutInflater)
        baseBinding.contentFrame.addView(binding.root)

        // setupViews runs after binding exists and before the mini player check below. A subclass
        // can therefore call hideMiniPlayingView here to skip the restore.
        setupViews()
        baseBinding.backButton.setOnClickNoDouble {
            onBackPressed()
        }

        if (mIsShowMiniPlayingView && PlayMusicService.isServiceRunning()) {
            // Store reads happen on IO; the mini player is only touched on main.
            runOnIO {
                val item = NowPlayingStore.getInstance().loadNowPlayingSong()
                val isPlaying = NowPlayingStore.getInstance().isPlaying()
                runOnMain {
                    // The bar is shown and bound only when a song was loaded; a null song leaves
                    // it untouched.
                    MiniPlayerUpdateCoroutine(item, this@BaseActivity, isPlaying).invokeSuspend()
                }
            }
        }
    }

    /**
     * Also deactivates the mini bar. From then on the loading handlers stay silent for the rest of
     * this activity's life.
     */
    fun hideMiniPlayingView() {
        mIsShowMiniPlayingView = false
        baseBinding.miniBottomNowPlayingView.isActive = false
    }

    /**
     * Back presses are ignored entirely while the progress overlay is visible. Otherwise they
     * close one open dialog, then give the subclass a chance through hasCustomBackAction, and only
     * after that finish normally. For example, with both the notice and input dialogs open, the
     * first press closes the notice and the second closes the input dialog.
     */
    override fun onBackPressed() {
        if (baseBinding.progressLayout.isVisible) return
        if (dismissAnyDialog()) return
        if (hasCustomBackAction()) return

        super.onBackPressed()
    }

    abstract fun setupViews()

    /**
     * Override to consume back presses; returning true skips super.onBackPressed. This is reached
     * only when no dialog was open.
     */
    open fun hasCustomBackAction(): Boolean = false

    fun setTopBarTitle(title: String) {
        baseBinding.titleText.text = title
    }

    /**
     * Makes the right button visible, sets its icon and routes its clicks through
     * setOnClickNoDouble to actions.
     */
    fun setRightButton(iconResId: Int, actions: (View) -> (Unit)) {
        baseBinding.rightButton.setImageResource(iconResId)
        baseBinding.rightButton.show()
        baseBinding.rightButton.setOnClickNoDouble {
            actions.invoke(it)
        }
    }

    /**
     * Returns true only when a view was actually removed, which lets dismissAnyDialog stop at the
     * first open dialog.
     */
    fun dismissAddToPlaylistDialog(): Boolean {
        if (mAddToPlaylistDialogView != null) {
            baseRootView.removeView(mAddToPlaylistDialogView)
            mAddToPlaylistDialogView = null
            return true
        }
        return false
    }

    /**
     * Does nothing while the sheet is already open. The list starts empty and is filled only after
     * the slide-in, from a fresh loadPlaylists call on IO.
     */
    fun showAddToPlaylistDialog(streamData: Song) {
        if (mAddToPlaylistDialogView != null) return
        mAddToPlaylistDialogView =
            inflateLayout(R.layout.layout_add_song_to_playlist)
        val dialogView = AddToPlaylistDialogBinding.bind(mAddToPlaylistDialogView!!)
        baseRootView.addView(mAddToPlaylistDialogView)
        val adapter = PlaylistItemAdapter()

        dialogView.playlistRecycler.apply {
            setAdapter(adapter)
            setLayoutManager(this@BaseActivity.createVerticalLayoutManager())
        }

        // A row click toggles streamData's membership based on the row's isItemInPlaylist flag.
        // True removes the song, and false inserts it as a one-element list. The work runs on IO.
        adapter.setOnItemClick { playlistId, isItemInPlaylist ->
            runOnIO {
                if (isItemInPlaylist) {
                    // remove song out of playlist.
                    VideoExtractor.get()
                        .removeItemFromPlaylist(this@BaseActivity, playlistId, streamData)
                } else {
                    // Add song in playlist.
                    VideoExtractor.get()
                        .insertStreamsToPlaylist(this@BaseActivity, playlistId, arrayListOf(streamData))
                }
            }
        }

        dialogView.blackView.fadeIn()
        // The playlist query is started from the trailing callback given to animateTranslationY,
        // not when the sheet is opened.
        dialogView.contentContainer.animateTranslationY(addToPlaylistStartOffset, 0f) {
            runOnIO {
                val playlists = VideoExtractor.get().loadPlaylists(this@BaseActivity)
                playlists.forEach { playlist ->
                    val isItemInPlaylist = playlist.getListSong().contains(streamData)
                    playlist.setItemAdded(isItemInPlaylist)
                }
                runOnMain {
                    // The list is submitted in both branches, so an empty result still replaces
                    // any earlier rows. Only the visibility of the recycler and the no-items text
                    // differs.
                    if (playlists.isNotEmpty()) {
                        dialogView.playlistRecycler.show()
                        dialogView.textNoItems.makeGone()
                        adapter.submitList(playlists)
                    } else {
                        adapter.submitList(playlists)
                        dialogView.playlistRecycler.makeGone()
                        dialogView.textNoItems.show()
                    }
                }
            }
        }

        dialogView.blackView.setOnClickNoDouble {
            dismissAddToPlaylistDialog()
        }
        dialogView.buttonDone.setOnClickNoDouble {
            dismissAddToPlaylistDialog()
        }
        // Both create buttons close this sheet before opening the name dialog. They differ only in
        // the callback object handed over: SavePlaylistName here and CreatePlaylistWithSong below.
        dialogView.buttonAddNewCircle.setOnClickNoDouble {
            dismissAddToPlaylistDialog()
            showInputTextDialog(
                getString(R.string.title),
                getString(R.string.enter_playlist_name),
                getString(R.string.create_playlist),
                SavePlaylistName(this, streamData)
            )
        }
        dialogView.buttonAddNewPlaylist.setOnClickNoDouble {
            dismissAddToPlaylistDialog()
            showInputTextDialog(
                getString(R.string.title),
                getString(R.string.enter_playlist_name),
                getString(R.string.create_playlist),
                CreatePlaylistWithSong(this, streamData)
            )
        }
    }

    /**
     * Creates the playlist holding songList on IO, then shows a toast with the playlist name on
     * main. It is private, so outside callers reach it through launchCreatePlaylist.
     */
    private fun performCreatePlaylistAndAddSongList(newPlaylistName: String, songList: ArrayList<Song>) {
        runOnIO {
            VideoExtractor.get().addStreamsToNewPlaylist(this, newPlaylistName, songList)
            runOnMain {
                Toast.makeText(
                    this@BaseActivity,
                    getString(R.string.added_to_playlist, newPlaylistName),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun dismissNoticeDialog(): Boolean {
        if (mNoticeDialogView != null) {
            baseRootView.removeView(mNoticeDialogView)
            mNoticeDialogView = null
            return true
        }
        return false
    }

    /**
     * Cancel is hidden by default because hideCancelButton defaults to true; pass false for a
     * two-button dialog. Tapping the dim background closes the dialog without calling either
     * callback.
     */
    fun showNoticeDialog(
        title: String,
        contentString: String,
        onClickOK: () -> (Unit),
        onClickCancel: (() -> (Unit))? = null,
        hideCancelButton: Boolean = true
    ) {
        if (mNoticeDialogView != null) return

        mNoticeDialogView =
            inflateLayout(R.layout.layout_notice_dialog)
        val dialogView = LayoutNoticeDialogBinding.bind(mNoticeDialogView!!)
        baseRootView.addView(mNoticeDialogView)

        dialogView.blackView.fadeIn()
        dialogView.contentContainer.scaleAndFadeIn()

        dialogView.blackView.setOnClickNoDouble {
            dismissNoticeDialog()
        }

        if (hideCancelButton) {
            dialogView.buttonCancel.makeGone()
        }
        dialogView.contentString.text = contentString
        dialogView.title.text = title

        // Both buttons dismiss before invoking their callback. A callback can therefore open a new
        // notice dialog without hitting the early return above.
        dialogView.buttonCancel.setOnClickNoDouble {
            dismissNoticeDialog()
            onClickCancel?.invoke()
        }
        dialogView.buttonOk.setOnClickNoDouble {
            dismissNoticeDialog()
            onClickOK.invoke()
        }
    }

    /**
     * Only one input dialog can be open at a time. The OK click is wrapped in TitleInputClick with
     * a lambda that forwards the value as a string to onClickOk. Cancel closes the dialog and
     * hides the keyboard.
     */
    fun showInputTextDialog(
        title: String,
        hint: String,
        okButtonText: String,
        onClickOk: (String) -> (Unit)
    ) {
        if (mInputTextDialogView != null) return

        mInputTextDialogView = inflateLayout(R.layout.dialog_input_text)
        baseRootView.addView(mInputTextDialogView)
        val dialogView = DialogInputTextBinding.bind(mInputTextDialogView!!)

        dialogView.blackView.fadeIn()
        dialogView.contentContainer.scaleAndFadeIn()

        dialogView.titleLabel.text = title
        dialogView.editText.hint = hint
        dialogView.buttonOk.text = okButtonText

        dialogView.buttonCancel.setOnClickNoDouble {
            dismissInputTextDialog()
            hideKeyboard()
        }

        dialogView.buttonOk.setOnClickNoDouble(TitleInputClick(dialogView, { onClickOk.invoke(it.toString()) }, this))
        // The field is focused through FocusTitleInput on main after a 200 ms wait started on IO.
        runOnIO {
            delay(200)
            runOnMain {
                FocusTitleInput(this, dialogView).focus()
            }
        }
    }

    /**
     * Works like showInputTextDialog, but the field is prefilled with inText and the cursor is
     * placed at its end. For example, inText "Road trip" puts the selection at index 9. It shares
     * mInputTextDialogView, so it cannot open while the plain input dialog is showing.
     */
    fun showInputTextDialogWithText(
        title: String,
        hint: String,
        inText: String,
        okButtonText: String,
        onClickOk: (String) -> (Unit)
    ) {
        if (mInputTextDialogView != null) return

        mInputTextDialogView = inflateLayout(R.layout.dialog_input_text)
        baseRootView.addView(mInputTextDialogView)
        val dialogView = DialogInputTextBinding.bind(mInputTextDialogView!!)

        dialogView.blackView.fadeIn()
        dialogView.contentContainer.scaleAndFadeIn()

        dialogView.titleLabel.text = title
        dialogView.editText.hint = hint
        dialogView.editText.setText(inText)
        dialogView.editText.setSelection(inText.length)
        dialogView.buttonOk.text = okButtonText

        dialogView.buttonCancel.setOnClickNoDouble {
            dismissInputTextDialog()
            hideKeyboard()
        }

        // Uses PrefilledTitleInputClick and, below, FocusPrefilledTitleInput in place of the plain
        // dialog's classes.
        dialogView.buttonOk.setOnClickNoDouble(PrefilledTitleInputClick(dialogView, { onClickOk.invoke(it.toString()) }, this))
        runOnIO {
            delay(200)
            runOnMain {
                FocusPrefilledTitleInput(this, dialogView).focus()
            }
        }
    }

    fun dismissInputTextDialog(): Boolean {
        if (mInputTextDialogView != null) {
            baseRootView.removeView(mInputTextDialogView)
            mInputTextDialogView = null
            return true
        }
        return false
    }

    fun dismissPlayOrAddToQueueDialog(): Boolean {
        if (mPlayOrAddToQueueView != null) {
            baseRootView.removeView(mPlayOrAddToQueueView)
            mPlayOrAddToQueueView = null
            return true
        }
        return false
    }

    /**
     * Both icons hand the song to PlayMusicService right away and then request two interstitials.
     * The dialog is closed only from AdManager's callback; InterApplovinManager is given an empty
     * callback.
     */
    fun showPlayOrAddToQueueDialog(song: Song) {
        if (mPlayOrAddToQueueView != null) return

        mPlayOrAddToQueueView =
            inflateLayout(R.layout.dialog_play_or_add_to_queue)
        baseRootView.addView(mPlayOrAddToQueueView)
        val dialogView = DialogPlayOrAddToQueueBinding.bind(mPlayOrAddToQueueView!!)
        dialogView.buttonContainer.scaleAndFadeIn()
        dialogView.blackView.fadeIn()
        dialogView.blackView.setOnClickNoDouble {
            dismissPlayOrAddToQueueDialog()
        }

        dialogView.icAddToQueue.setOnClickNoDouble {
            PlayMusicService.addToNowPlaying(this, song)
            AdManager.getInstance().showInterstitialAd(this) {
                dismissPlayOrAddToQueueDialog()
            }
            InterApplovinManager.getInstance().showInterstitial(this) {}
        }
        dialogView.icPlay.setOnClickNoDouble {
            PlayMusicService.playSingleSong(this, song)
            AdManager.getInstance().showInterstitialAd(this) {
                dismissPlayOrAddToQueueDialog()
            }
            InterApplovinManager.getInstance().showInterstitial(this) {}
        }
    }

    /**
     * Checks dialogs in a fixed order: play-or-queue, add-to-playlist, notice, then input text. It
     * stops at the first one found open, so each call closes at most one.
     */
    fun dismissAnyDialog(): Boolean {
        if (dismissPlayOrAddToQueueDialog()) return true
        if (dismissAddToPlaylistDialog()) return true
        if (dismissNoticeDialog()) return true
        if (dismissInputTextDialog()) return true
        return false
    }

    /**
     * Toggles rather than shows, so calling it while the keyboard is up hides it.
     */
    fun toggleKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Hides the keyboard for the window that baseRootView belongs to, whichever field in it has
     * focus.
     */
    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(baseBinding.baseRootView.applicationWindowToken, 0)
    }

    /**
     * While this overlay is visible, onBackPressed returns immediately, so each show needs a
     * matching hideProgressLayout.
     */
    fun showProgressLayout() {
        baseBinding.progressLayout.show()
    }

    fun hideProgressLayout() {
        baseBinding.progressLayout.makeGone()
    }

    fun showTopBar() {
        baseBinding.baseTopBar.show()
    }

    fun hideTopBar() {
        baseBinding.baseTopBar.makeGone()
    }

    /**
     * These four handlers run on main and act only while mIsShowMiniPlayingView is true. Because
     * they are sticky, the last event of each type posted before registration is delivered when
     * this activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoadingStartedEvent(event: LoadingStartedEvent) {
        if (mIsShowMiniPlayingView) {
            baseBinding.loadingView.start()
            baseBinding.loadingView.setMessage(event.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoadingEndedEvent(event: LoadingEndedEvent) {
        if (mIsShowMiniPlayingView) {
            baseBinding.loadingView.stop()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoadingFailedEvent(event: LoadingFailedEvent) {
        if (mIsShowMiniPlayingView) {
            baseBinding.loadingView.fail(event.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoadingProgressEvent(event: LoadingProgressEvent) {
        if (mIsShowMiniPlayingView) {
            baseBinding.loadingView.setProgress(event.progress)
        }
    }

    /**
     * Marks rating as shown before asking for review info, so a failed request still counts as
     * shown. On success, the in-app review flow is launched and onRateComplete runs when that flow
     * completes. On failure, the Play Store is opened and onRateComplete is not called.
     */
    fun performRate(onRateComplete: (() -> Unit)? = null) {
        AdPrefs.getInstance().setRateShown(true)
        mReviewManager = ReviewManagerFactory.create(this)
        val mReviewInfoTask = mReviewManager.requestReviewFlow()
        mReviewInfoTask.addOnCompleteListener { taskInfo ->
            if (taskInfo.isSuccessful) {
                val reviewInfo: ReviewInfo = taskInfo.result
                val flow = mReviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    AdPrefs.getInstance().setRateShown(true)
                    onRateComplete?.invoke()
                }
            } else {
                openPlayStore()
            }
        }
    }


    /**
     * Holds a snapshot of the now-playing song and play state. invokeSuspend touches views, so it
     * must run on main, as onCreate does through runOnMain.
     */
    class MiniPlayerUpdateCoroutine(val song: Song?, val activity: BaseActivity<*>, val isPlaying: Boolean) {
        /**
         * invoke runs invokeSuspend on a copy that create builds from the same fields. The nested
         * classes below repeat this shape.
         */
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            song?.let {
                with(activity) {
                    baseBinding.miniBottomNowPlayingView.show()
                    baseBinding.miniBottomNowPlayingView.setPlayingState(isPlaying)
                    baseBinding.miniBottomNowPlayingView.bind(it)
                }
            }
        }

        private fun create(completion: Continuation<*>): MiniPlayerUpdateCoroutine {
            return MiniPlayerUpdateCoroutine(song, activity, isPlaying)
        }
    }

    class AddedToPlaylistToastCoroutine(val activity: BaseActivity<*>, val name: String) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            // The message is the item_added_to string, a space, the name in double quotes and a
            // trailing space. For example, the name Chill gives that text followed by "Chill" and
            // a space.
            val string = activity.getString(R.string.item_added_to) + " \"" + name + "\" "
            ToastUtil.showToast(string)
        }

        private fun create(completion: Continuation<*>): AddedToPlaylistToastCoroutine {
            return AddedToPlaylistToastCoroutine(activity, name)
        }
    }

    /**
     * Lets an object be passed wherever a (View) -> Unit is expected: invoke delegates to onClick,
     * which subclasses may override around callback.
     */
    open class ViewClickCallback(open val callback: (View) -> Unit) : (View) -> Unit {

        open fun onClick(view: View) {
            callback(view)
        }

        override fun invoke(p1: View) {
            this.onClick(p1)
        }
    }

    /**
     * When createNew is false, name and song go to insertStreamToPlaylist and the method returns.
     * Otherwise a new playlist called name is created with the song, and the song is then saved
     * through saveStreamData.
     */
    class AddToPlaylistCoroutine(
        val createNew: Boolean,
        val activity: BaseActivity<*>,
        val name: String,
        val song: Song
    ) {

        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            if (!createNew) {
                VideoExtractor.get().insertStreamToPlaylist(activity, name, song)
                return
            }
            VideoExtractor.get().addStreamToNewPlaylist(activity, name, song)
            VideoExtractor.get().saveStreamData(activity, song)
        }

        private fun create(completion: Continuation<*>): AddToPlaylistCoroutine {
            return AddToPlaylistCoroutine(createNew, activity, name, song)
        }
    }

    /**
     * Shows the sheet's empty placeholder. It touches views, so LoadPlaylistsCoroutine runs it
     * inside runOnMain.
     */
    class ShowEmptyImageCoroutine(val binding: AddToPlaylistDialogBinding) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() = with(binding) {
            emptyImageContainer.show()
        }

        private fun create(completion: Continuation<*>): ShowEmptyImageCoroutine {
            return ShowEmptyImageCoroutine(binding)
        }
    }

    /**
     * Hides the sheet's empty placeholder. It is likewise run inside runOnMain.
     */
    class HideEmptyImageCoroutine(val binding: AddToPlaylistDialogBinding) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() = with(binding) {
            emptyImageContainer.makeGone()
        }

        private fun create(completion: Continuation<*>): HideEmptyImageCoroutine {
            return HideEmptyImageCoroutine(binding)
        }
    }

    class AddItemsToAdapterCoroutine(
        var dataList: ArrayList<PlaylistData>,
        val adapter: PlaylistItemAdapter
    ) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        /**
         * For dataList [A, B, C], the adapter receives C, then B, then A. reversed() builds a new
         * list, so dataList keeps its order.
         */
        suspend fun invokeSuspend() {
            // Items are handed to the adapter from last to first
            dataList.reversed().forEach { data ->
                adapter.add(PlaylistDetailViewItem(data))
            }
        }

        private fun create(completion: Continuation<*>): AddItemsToAdapterCoroutine {
            return AddItemsToAdapterCoroutine(dataList, adapter)
        }
    }

    /**
     * Builds one PlaylistData per stored playlist, holding its items and whether song is already
     * in it. With no playlists it shows the placeholder and returns before touching the adapter.
     * The VideoExtractor queries run on the caller's thread, and only view work goes through
     * runOnMain.
     */
    class LoadPlaylistsCoroutine(
        val activity: BaseActivity<*>,
        val song: Song,
        val binding: AddToPlaylistDialogBinding,
        var adapter: PlaylistItemAdapter
    ) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            var dataList: ArrayList<PlaylistData> = ArrayList<PlaylistData>()
            val playlists = VideoExtractor.get().getAllPlaylist(activity)

            if (playlists.isEmpty()) {
                runOnMain {
                    ShowEmptyImageCoroutine(binding).invokeSuspend()
                }
                return
            } else {
                runOnMain {
                    HideEmptyImageCoroutine(binding).invokeSuspend()
                }
            }

            // Each playlist costs two queries, one for its items and one for membership, so n
            // playlists make 2n lookups. The playlist id is turned into a string for both queries
            // and for PlaylistData.
            playlists.forEach { playlist ->
                val playlistDetail = VideoExtractor.get().getAllItemInPlaylist(activity, playlist.id.toString())
                // Membership is matched by the song's path, as the playlist rows store it.
                val isSongInPlaylist = VideoExtractor.get().isItemInPlaylist(activity, playlist.id.toString(), song.path)

                val data = PlaylistData(
                    playlist.id.toString(),
                    playlist.playlistName,
                    playlistDetail,
                    isSongInPlaylist
                )
                dataList.add(data)
            }

            // The complete list is handed to the adapter in one main-thread step, after every row
            // has been built.
            runOnMain {
                AddItemsToAdapterCoroutine(dataList, adapter).invokeSuspend()
            }
        }

        private fun create(completion: Continuation<*>): LoadPlaylistsCoroutine {
            return LoadPlaylistsCoroutine(activity, song, binding, adapter)
        }
    }

    companion object {
        /**
         * Creates a playlist under name holding songs, for the name dialog's callbacks.
         */
        fun launchCreatePlaylist(activity: BaseActivity<*>, name: String, songs: ArrayList<Song>) {
            // The playlist is created on IO and the confirmation toast is shown on main.
            activity.performCreatePlaylistAndAddSongList(name, songs)
        }
    }
}
