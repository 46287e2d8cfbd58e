/*
 * Lists songs resolved from video ids passed in the launching intent, lets the user pick some, and
 * hands the picks to DownloadService as MP3 128 downloads. setupViews shows the progress layout
 * and wires the list. When the action extra matches, onDownloadAList resolves each id on the IO
 * side, and getDownloadDetails keeps one MP3 128 stream per song before filling the adapter on the
 * main thread. The download button asks for storage permission. The grant callback then routes
 * through a review prompt, a rewarded ad or an interstitial before calling performDownload.
 * mIsDownloading keeps performDownload to a single run per activity instance.
 */
package com.evtevia.music.first.b_ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.ui.binding.ActivityDownloadSongBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.DownloadSongAdapter
import com.evtevia.music.first.download_manager.DownloadService
import com.evtevia.music.first.tools.ToastUtil
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.openAppSettings
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.ads.AdManager
import com.evtevia.music.first.tools.ads_app_lovin.InterApplovinManager as AppLovinAdManager
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import config.AdConfig
import settings.AdPrefs
import model.Song
import model.MateDownloadData as StreamDetails
import g6.MateStreamType
import downloads.DownloadDetailsData
import downloads.DownloadSongItem
import kotlinx.coroutines.delay

class DownloadSongActivity : BaseActivity<ActivityDownloadSongBinding>(
    { ActivityDownloadSongBinding.inflate(it) }
) {
    companion object {
        /**
         * Action value written by start; setupViews reads the extra with a default of 1000, so
         * only intents built by start trigger list loading.
         */
        private const val downloadAList = 1002
        private const val inPlayTubeIdListIdExKey = "download.in.id.list.key"
        private const val downloadActionsExKey = "donwload.actions"

        /**
         * Packs the action and the id list into the intent; the list must be an ArrayList because
         * putStringArrayListExtra takes one.
         */
        fun start(context: Context, tubeIdList: ArrayList<String>) {
            val intent = Intent(context, DownloadSongActivity::class.java).apply {
                putExtra(downloadActionsExKey, downloadAList)
                putStringArrayListExtra(inPlayTubeIdListIdExKey, tubeIdList)
            }
            context.startActivity(intent)
        }
    }

    // Set on the first performDownload and never cleared here, so any later call returns at once,
    // for example when both ad callbacks fire.
    private var mIsDownloading = false
    private val mDownloadSongAdapter = DownloadSongAdapter()

    // Filled by performDownload and passed whole to DownloadService.
    private val mDownloadDetailsDataList = arrayListOf<DownloadDetailsData>()

    // Loads the interstitial that the permission callback shows later; with AppLovin disabled
    // nothing is requested.
    private fun loadAds() {
        // Nếu không bật AppLovin → bỏ qua luôn, không load gì cả
        if (!AdConfig.getInstance().isAppLovinEnabled()) {
            return
        }

        AppLovinAdManager.getInstance().apply {
            loadInterstitial(this@DownloadSongActivity)
                //dont do anything here.
        }
    }

    // The first callback hides progress and offers the watch-video dialog; the second hides it and
    // downloads directly.
    private fun prepareRewardedAd() {
        showProgressLayout()
        AdManager.getInstance().prepareRewardedAd(
            this,
            {
                hideProgressLayout()
                showWatchVideoDialog()
            },
            {
                hideProgressLayout()
                performDownload()
            }
        )
    }

    // On grant with downloadCount 5 and isReviewed false, the review dialog replaces every ad
    // path; with downloadCount 4 the ad flags decide.
    private val mAskStoragePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // Yêu cầu review nếu chưa làm và đủ 5 lần download
                if (!AdPrefs.getInstance().isReviewed && AdPrefs.getInstance().downloadCount >= 5) {
                    showReviewDialog()
                } else {
                    val adConfig = AdConfig.getInstance()

                    if (adConfig.isRewardEnabled()) {
                        // The flag is nullable, so null and false both skip the rewarded ad and
                        // download directly.
                        val isAdLoaded: Boolean? = AdManager.getInstance().isAdLoaded
                        if (isAdLoaded == true) {
                            prepareRewardedAd()
                        } else {
                            performDownload()
                        }
                    }

                    // This check does not depend on the reward branch, so with both flags on, both
                    // ad flows run; with both off, the download starts at once.
                    if (adConfig.isAppLovinEnabled()) {
                        AppLovinAdManager.getInstance()
                            .showInterstitial(this) {
                                performDownload()
                            }
                    }
                    if (!adConfig.isRewardEnabled() && !adConfig.isAppLovinEnabled()) {
                        performDownload()
                    }
                }
            } else {
                // When the system no longer suggests a rationale, the permission can only be
                // granted from app settings; otherwise a denial does nothing and the user can tap
                // again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    openAppSettings()
                }
            }
        }

    private fun onDownloadAList() {
        runOnIO {
            val streamDataList = arrayListOf<Song>()
            // A missing extra gives an empty list, so no songs are added.
            val videoIdList = intent.getStringArrayListExtra(inPlayTubeIdListIdExKey) ?: arrayListOf()
            videoIdList.forEach { id ->
                val song = VideoExtractor.get().getStreamById(this@DownloadSongActivity, id)
                // Ids the extractor cannot resolve are dropped without notice.
                if (song != null) {
                    streamDataList.add(song)
                }
            }

            getDownloadDetails(streamDataList)
        }
    }

    private fun performDownload() {
        if (mIsDownloading) return
        mIsDownloading = true

        showProgressLayout()
        runOnIO {
            // Each selected item becomes one DownloadDetailsData with a freshly generated view id,
            // a fixed MP3 128 type and the item's url.
            val selectedVideos = mDownloadSongAdapter.getSelectedItems()
            selectedVideos.forEach {
                val data = DownloadDetailsData(
                    View.generateViewId(),
                    it.title,
                    MateStreamType.STREAM_MP3_128,
                    it.url
                )
                mDownloadDetailsDataList.add(data)
            }

            //sleep 500 ms
            delay(500)

            // The service start and the notice dialog touch the UI, so they run on the main
            // thread; pressing OK closes this screen.
            runOnMain {
                hideProgressLayout()
                DownloadService.start(this@DownloadSongActivity, mDownloadDetailsDataList)

                showNoticeDialog(
                    title = getString(R.string.notice),
                    contentString = getString(R.string.see_download_progress_in_notification_bar),
                    onClickOK = {
                        finish()
                    }
                )
            }
        }
    }

    private fun requestStoragePermission() {
        mAskStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun initViews() {
        val recyclerView = binding.downloadDetailsListView
        recyclerView.adapter = mDownloadSongAdapter
        // The adapter is attached here, before onDownloadAList can deliver songs, so every later
        // addSong lands in a bound list.
        recyclerView.layoutManager = this@DownloadSongActivity.createVerticalLayoutManager()

        // Keeps the button label count in step with every selection change, including select-all.
        mDownloadSongAdapter.setOnSelectionChanged {
            updateDownloadButtonText()
        }

        binding.checkAllButton.setOnClickNoDouble {
            mDownloadSongAdapter.toggleSelectAll()
        }

        binding.downloadButton.setOnClickNoDouble {
            // With nothing selected only a toast appears and no permission request is made.
            if (mDownloadSongAdapter.getSelectedCount() == 0) {
                ToastUtil.showToast(
                    getString(R.string.please_select_song_to_download)
                )
            } else {
                requestStoragePermission()
            }
        }
    }

    // Rating is the only route to the download from this dialog; the negative action does nothing.
    private fun showReviewDialog() {
        showNoticeDialog(
            title = getString(R.string.notice),
            contentString = getString(R.string.please_write_review_to_active_this_feature),
            onClickOK = {
                performRate {
                    performDownload()
                }
            },
            {},
            false
        )
    }

    // The download starts only inside the claimReward callback, after the user confirms the
    // dialog.
    private fun showWatchVideoDialog() {
        showNoticeDialog(
            title = getString(R.string.watch_video),
            contentString = getString(R.string.watch_a_video_to_active_this_feature),
            onClickOK = {
                AdManager.getInstance()
                    .claimReward(this) {
                        AdPrefs.getInstance()?.stopPlayback()
                        performDownload()
                    }
            },
            {},
            false
        )
    }

    private fun updateDownloadButtonText() {
        // With three songs selected the label reads the download string followed by "(3)".
        binding.downloadButton.text = "${getString(R.string.download)} (${
            mDownloadSongAdapter.getSelectedCount()
        })"
    }

    // Unavailable songs are skipped, and only the first stream whose tag equals the MP3 128 tag is
    // kept. For example, three songs where one is unavailable and one has no MP3 128 stream yield
    // a single row.
    suspend fun getDownloadDetails(songList: ArrayList<Song>) {
        val downloadDetailsDataList = arrayListOf<DownloadSongItem>()
        songList.forEach { song ->
            if (song.isAvailable) {
                val streams: List<StreamDetails> =
                    VideoExtractor.get().getMateFiles(this@DownloadSongActivity, song.videoId)

                // only the first MP3 128 stream of each song is taken
                for (streamDetail in streams) {
                    if (streamDetail.streamTagString == MateStreamType.STREAM_MP3_128.toString()) {
                        val songItem = DownloadSongItem(song.title, streamDetail)
                        downloadDetailsDataList.add(songItem)
                        break
                    }
                }
            }
        }
        // The adapter is updated on the main thread, and hiding progress here ends the spinner
        // started in setupViews.
        runOnMain {
            downloadDetailsDataList.forEach { data ->
                mDownloadSongAdapter.addSong(data)
            }
            hideProgressLayout()
        }
    }

    override fun setupViews() {
        loadAds()

        setTopBarTitle(getString(R.string.download))

        hideMiniPlayingView()

        val downloadActions = intent.getIntExtra(downloadActionsExKey, 1000)
        // This progress layout is hidden only by getDownloadDetails, so it clears only when the
        // list action runs.
        showProgressLayout()
        initViews()
        if (downloadActions == downloadAList) {
            onDownloadAList()
        }
    }
}
