/*
 * Searches through VideoExtractor, optionally after a one-second delay, keeps only results whose
 * channel country fails isIndia, and updates the UI inside runOnMain. A thrown search error or a
 * disabled config leads to an empty list, which shows the empty view whose retry button re-runs
 * performSearch with the same query.
 */
package com.evtevia.music.first.b_ui

import app.text.filter.isIndia
import com.evtevia.music.first.tools.runOnMain
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import config.AdConfig
import model.Song
import kotlinx.coroutines.delay
import android.view.View
import items.SongListItem
import java.util.ArrayList

internal suspend fun SearchActivity.PerformSearchCoroutine(withDelay: Boolean, query: String) {

    if (withDelay) {
        delay(1000)
    }
    // Without a config the search always runs; otherwise the config decides
    val searchEnabled = AdConfig.getInstance()?.isAdEnabled() ?: true


    val songResults =
        if (searchEnabled)
             try {
                 VideoExtractor
                    .get()
                    .searchStreams(this@PerformSearchCoroutine, query)
            } catch (e: Exception) {
                ArrayList()
            }
        else ArrayList()

    val songs = ArrayList<Song>()

    // Each result triggers its own channel-country lookup, one after another, so the time taken
    // grows with the result count.
    for (songItem in songResults) {
        if (!(
                VideoExtractor
                    .get()
                    .getChannelCountry(this@PerformSearchCoroutine, songItem.channelUrl)
            ).isIndia()
        ) {
            songs. add(songItem)
        }
    }


    runOnMain {
        if (songs.size == 0) {
            binding.buttonTryAgain.setOnClickListener {
                onSearchClick(query, it)
            }
            showEmptyResult()
        } else {
            showResultList()
            // Songs are appended in search order; the adapter is not cleared here.
            for (song in songs) {
                resultAdapter.add(SongListItem(song))
            }
        }
    }
}

private fun SearchActivity.onSearchClick(query: String, view: View) {
    performSearch(query, true)
}
