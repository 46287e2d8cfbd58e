/*
 * Lists the followed channels from VideoExtractor and rebuilds the list in onResume each time the
 * screen comes back. Loading runs on the IO thread, where each channel is paired with its avatar
 * URL. On the main thread the adapter is then cleared and refilled, and the title gets the count.
 */
package com.evtevia.music.first.b_ui

import android.content.Context
import android.content.Intent
import app.ui.binding.SubscribedChannelBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SubscribedChannelAdapter
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import items.ChannelItem

/**
 * Every followed channel, opened from home's "show all" channels button; a channel opens its
 * screen. The list is read again on each return, so a channel unfollowed there is gone.
 */
class SubscribedChannelActivity : BaseActivity<SubscribedChannelBinding>(SubscribedChannelBinding::inflate) {

    private val mChannelAdapter = SubscribedChannelAdapter()

    override fun setupViews() {
        setTopBarTitle(getString(R.string.subscribed_channel))
        binding.channelListView.apply {
            adapter = mChannelAdapter
            layoutManager = this@SubscribedChannelActivity.createVerticalLayoutManager()
        }
        // A tap opens ChannelActivity with that item's channel URL and name.
        mChannelAdapter.onClickToItem = { ChannelActivity.start(this, it.channelUrl, it.channelName) }
    }

    override fun onResume() {
        super.onResume()
        loadChannels()
    }

    private fun loadChannels() {
        runOnIO {
            val extractor = VideoExtractor.get()
            // A null result from the extractor counts as no channels, giving an empty list and a
            // title ending in (0).
            val channels = extractor.getAllFollowingChannel(this) ?: emptyList()
            // Looks up one avatar URL per channel, all on the IO thread before anything is shown.
            val items = channels.map { ChannelItem(it, extractor.getChannelAvatarUrl(this, it.channelUrl)) }
            runOnMain {
                // Clearing first keeps repeated resumes from adding the rows twice. With three
                // channels the title becomes the label followed by (3).
                mChannelAdapter.clear()
                items.forEach { mChannelAdapter.add(it) }
                setTopBarTitle("${getString(R.string.subscribed_channel)} (${items.size})")
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SubscribedChannelActivity::class.java))
        }
    }
}
