/*
 * Gathers stream extraction, search, play history, playlist and channel operations behind one
 * facade, and most of its methods forward a single call to the extractor, API client, helper or
 * database singletons. Callers reach it through get(), which builds one lazily created instance.
 * Database-backed methods do nothing, or return a fallback such as null, an empty list, -1 or
 * "none", when a database or DAO instance comes back null. Playlist inserts first check membership
 * by path, so a song appears at most once per playlist. getChannelCountry is the one method with
 * its own logic: it reads a channel's country from a local cache or scrapes it from the channel's
 * about page, then caches the result.
 */
package com.pelvelor.sekkonds.tube.extractor.video_extractor

import android.content.Context
import com.pelvelor.sekkonds.tube.extractor.all_data_base.ChannelCountryDataBase
import com.pelvelor.sekkonds.tube.extractor.all_data_base.ChannelDataBase
import com.pelvelor.sekkonds.tube.extractor.all_data_base.PlaylistDataBase
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase
import com.pelvelor.sekkonds.tube.extractor.api_service.ApiClient
import com.pelvelor.sekkonds.tube.extractor.data_base_helper.StreamDataHelper
import com.pelvelor.sekkonds.tube.extractor.data_base_helper.TubeDataBaseHelper
import com.pelvelor.sekkonds.tube.extractor.tube_extractor.TubeExtractor
import com.pelvelor.sekkonds.tube.extractor.y2_mate_extractor.MateExtractor
import g6.MateStreamType
import model.ChannelCountry
import model.ChannelData
import model.FirstChannelItem
import model.MateDownloadData
import model.MateFileDetails
import model.Playlist
import entity.PlaylistItem
import model.SearchQuery
import model.Song
import f6.TubeDownloadUrl
import org.jsoup.Jsoup
import logging.Logger
import java.io.UnsupportedEncodingException

class VideoExtractor {
    companion object {
        /**
         * Holds the instance made by the first get() call; it lives in the companion object, so
         * every later get() returns the same one.
         */
        private var mInstance: VideoExtractor? = null

        /**
         * Creates the instance only when none exists yet, then returns it; repeated calls never
         * construct a second object.
         */
        fun get(): VideoExtractor {
            if (mInstance == null) {
                mInstance = VideoExtractor()
            }
            return mInstance!!
        }
    }

    suspend fun getMateFile(context: Context, tubeId: String): MateDownloadData? {
        return MateExtractor.getInstance().getMateM4aDownloadUrl(context, tubeId)
    }

    suspend fun getMateFileByTag(
        context: Context,
        tubeId: String,
        tag: MateStreamType
    ): MateDownloadData? {
        return MateExtractor.getInstance().getMateDownloadUrlDataByTag(context, tubeId, tag)
    }

    /**
     * getMateId runs first for the same tubeId and its return value is not kept; only the details
     * list from the second call is returned.
     */
    suspend fun getMateFileDetailsData(context: Context, tubeId: String): List<MateFileDetails> {
        MateExtractor.getInstance().getMateId(context, tubeId)
        return MateExtractor.getInstance().getAllMateDetailsFileData(context, tubeId)
    }

    suspend fun getMateStreamInfo(context: Context, tubeId: String): MateDownloadData? {
        return MateExtractor.getInstance().getMateMp3DownloadUrl(context, tubeId)
    }

    suspend fun getApiStreamData(context: Context): ArrayList<Song> {
        return ApiClient.getInstance().getNextChannelPageData(context)
    }

    suspend fun getAllSearchRecords(context: Context): List<SearchQuery> {
        return StreamDataHelper.getInstance().getAllSearchQueryHistory(context)
    }

    suspend fun searchStreams(context: Context, query: String): ArrayList<Song> {
        return StreamDataHelper.getInstance().getSearchResult(context, query)
    }

    suspend fun getSearchSuggestions(context: Context, query: String): List<String> {
        return StreamDataHelper.getInstance().getSearchSuggestions(context, query)
    }

    /**
     * Keeps just the query text of each saved search, in the order the helper returns them; an
     * empty history yields an empty list.
     */
    suspend fun getSearchTextHistory(context: Context): List<String> {
        val outDataList = ArrayList<String>()
        for (searchQuery in StreamDataHelper.getInstance().getAllSearchQueryHistory(context)) {
            outDataList.add(searchQuery.searchQuery)
        }
        return outDataList
    }

    suspend fun getStreamById(context: Context, tubeId: String): Song? {
        return StreamDataHelper.getInstance().getStreamDetailsDataById(context, tubeId)
    }

    @Throws(UnsupportedEncodingException::class)
    suspend fun getTubeAudioDownloadData(context: Context, tubeId: String): TubeDownloadUrl? {
        // Fetches every download entry for the id and scans them in order.
        for (tubeDownloadUrl in TubeExtractor.getSharedInstance().getAllTubeDownloadData(
            context,
            tubeId
        )) {
            // Matches on the title string equal to STREAM_M4A_128's toString(); the first matching
            // entry is returned, and null when none matches or the list is empty.
            if (tubeDownloadUrl.title == MateStreamType.STREAM_M4A_128.toString()) {
                return tubeDownloadUrl
            }
        }
        return null
    }

    suspend fun getRecommendedStreams(context: Context, tubeId: String): ArrayList<Song> {
        return StreamDataHelper.getInstance().getStreamDataRecommend(context, tubeId)
    }

    suspend fun insertChannel(context: Context, data: ChannelData) {
        ChannelDataBase.getInstance(context)?.channelDao?.insert(data)
    }

    suspend fun insertChannelData(context: Context, channelUrl: String, tubeId: String) {
        ChannelDataBase.getInstance(context)?.channelItemDao?.insert(FirstChannelItem(channelUrl, tubeId))
    }

    suspend fun addToPlayHistory(context: Context, tubeId: String) {
        StreamDataHelper.getInstance().saveVideoTimestamp(context, tubeId)
    }

    suspend fun insertStreamToPlaylist(
        context: Context,
        playlistId: String,
        streamData: Song
    ) {
        val path = streamData.path
        // Only a path not yet stored under this playlistId is inserted, so calling this twice with
        // the same song leaves one entry.
        if (!isItemInPlaylist(context, playlistId, path)) {
            // The new item takes 0 as its first field, plus the playlist id, the song's tubeId and
            // its path; nothing is written when the database or DAO is null.
            PlaylistDataBase.getInstance(context)?.playlistItemDao?.insert(
                PlaylistItem(
                    0,
                    playlistId,
                    streamData.tubeId,
                    streamData.path
                )
            )
        }
    }

    suspend fun insertStreamsToPlaylist(
        context: Context,
        playlistId: String,
        streamDataList: ArrayList<Song>
    ) {
        // Each song is checked against the playlist just before its own insert, so a path that
        // occurs twice in the list is inserted once, because the second check sees the first
        // insert.
        for (streamData in streamDataList) {
            val path = streamData.path
            if (!isItemInPlaylist(
                    context,
                    playlistId,
                    path
                )
            ) {
                PlaylistDataBase.getInstance(context)?.playlistItemDao?.insert(
                    PlaylistItem(
                        0,
                        playlistId,
                        streamData.tubeId,
                        streamData.path
                    )
                )
            }
        }
    }

    suspend fun saveStreamData(context: Context, streamData: Song) {
        StreamDataHelper.getInstance().saveStreamDetails(context, streamData)
    }

    suspend fun saveStreamDetailsList(
        context: Context,
        streamList: ArrayList<Song>
    ) {
        // Runs the whole batch insert inside one database transaction; when getInstance returns
        // null the block never runs and nothing is saved.
        StreamDetailsDataBase.getInstance(context)?.runInTransaction {
            insertStreamDetailsList(
                context,
                streamList
            )
        }
    }

    suspend fun saveStreamDetailsCollection(
        context: Context,
        streamList: List<Song>
    ) {
        StreamDetailsDataBase.getInstance(context)?.runInTransaction {
            insertStreamDetailsCollection(
                context,
                streamList
            )
        }
    }

    /**
     * Runs inside the caller's transaction; it looks up the database instance again and hands the
     * whole list to one insertList call.
     */
    private fun insertStreamDetailsList(
        context: Context,
        list: ArrayList<Song>
    ) {
        StreamDetailsDataBase.getInstance(context)?.streamDataDao()?.insertList(list)
    }

    private fun insertStreamDetailsCollection(
        context: Context,
        list: List<Song>
    ) {
        StreamDetailsDataBase.getInstance(context)?.streamDataDao()?.insertList(list)
    }

    /**
     * True only when the DAO finds an item with both this playlistId and this path; it is also
     * false when the database or DAO is null.
     */
    suspend fun isItemInPlaylist(context: Context, playlistId: String, path: String): Boolean {
        return PlaylistDataBase.getInstance(context)?.playlistItemDao?.getByPath(
            playlistId,
            path
        ) != null
    }

    suspend fun removeFromPlayHistory(context: Context, tubeId: String) {
        StreamDetailsDataBase.getInstance(context)?.playHistoryDao()?.deleteByTubeId(tubeId)
    }

    suspend fun clearPlayHistory(context: Context) {
        StreamDetailsDataBase.getInstance(context)?.playHistoryDao()?.deleteAll()
    }

    /**
     * Same as insertPlaylist, except that the caller chooses the id of the inserted playlist.
     */
    suspend fun savePlaylist(context: Context, playlistId: Int, playlistName: String): Long {
        val playlist = Playlist(playlistId, playlistName)
        // Stays -1 when no DAO is available, so a caller can tell that no row was written.
        var id = -1L
        val playlistDao = PlaylistDataBase.getInstance(context)?.playlistDao
        if (playlistDao != null) {
            id = playlistDao.insert(playlist)
        }
        return id
    }

    suspend fun unfollowChannel(context: Context, channelUrl: String, channelName: String) {
        // Differs from followChannel only in the third field: 0 here, 1 there.
        ChannelDataBase.getInstance(context)?.channelDao?.insert(ChannelData(channelUrl, channelName, 0))
    }

    suspend fun addStreamToNewPlaylist(
        context: Context,
        playlistName: String,
        data: Song
    ) {
        // insertPlaylist returns the DAO insert result or -1; a negative value ends the method
        // before any song is added, and otherwise the numeric id becomes the playlist key, e.g. 7
        // becomes "7".
        val playlistId = insertPlaylist(context, playlistName)
        if (playlistId < 0) {
            return
        }
        insertStreamToPlaylist(
            context,
            playlistId.toString(),
            data
        )
    }

    suspend fun addStreamsToNewPlaylist(
        context: Context,
        playlistName: String,
        dataList: ArrayList<Song>
    ) {
        // Same guard as addStreamToNewPlaylist: without a new playlist id none of the songs is
        // added.
        val playlistId = insertPlaylist(context, playlistName)
        if (playlistId < 0) {
            return
        }
        insertStreamsToPlaylist(
            context,
            playlistId.toString(),
            dataList
        )
    }

    suspend fun createPlaylist(context: Context, playlistName: String): Long {
        return insertPlaylist(context, playlistName)
    }

    suspend fun removeItemFromPlaylist(
        context: Context,
        playlistId: String,
        streamData: Song
    ) {
        PlaylistDataBase.getInstance(context)?.playlistItemDao?.deleteByPath(
            playlistId,
            streamData.path
        )
    }

    suspend fun deleteTubeRecord(context: Context, tubeId: String) {
        TubeDataBaseHelper.getInstance().deleteTubeRecord(context, tubeId)
    }

    suspend fun deletePlaylist(context: Context, playlistId: String) {
        // Removes the playlist row first, then every item stored under the same id string, so no
        // items remain for a deleted playlist.
        PlaylistDataBase.getInstance(context)?.playlistDao?.deleteByPlaylistId(playlistId)
        PlaylistDataBase.getInstance(context)?.playlistItemDao?.deleteByPlaylistId(playlistId)
    }

    suspend fun removeFromHistory(context: Context, inText: String) {
        StreamDetailsDataBase.getInstance(context)?.searchQueryDao()?.deleteBySearchQuery(inText)
    }

    suspend fun clearSearchHistory(context: Context) {
        StreamDetailsDataBase.getInstance(context)?.searchQueryDao()?.deleteAll()
    }

    suspend fun followChannel(context: Context, channelUrl: String, channelName: String) {
        // Differs from unfollowChannel only in the third field: 1 here, 0 there.
        ChannelDataBase.getInstance(context)?.channelDao?.insert(ChannelData(channelUrl, channelName, 1))
    }

    suspend fun getAllFollowingChannel(context: Context): List<ChannelData>? {
        // Returns null, not an empty list, when the database or DAO is unavailable.
        return ChannelDataBase.getInstance(context)?.channelDao?.getAllFollowingChannel()
    }

    // Walks the history from the newest entry back to the oldest.
    suspend fun getAllHistoryData(context: Context): ArrayList<Song> {
        val outData = ArrayList<Song>()
        val allHistoryData = StreamDataHelper.getInstance().getAllHistoryData(context)
        // Indices are walked from last to first, so history [a, b, c] yields the stored details
        // for c, then b, then a.
        for (i in allHistoryData.indices.reversed()) {
            val streamById = getStreamById(
                context,
                allHistoryData[i].tubeId
            )
            // History entries whose stream details are not stored are skipped, so the result can
            // be shorter than the history.
            if (streamById != null) {
                outData.add(streamById)
            }
        }
        return outData
    }

    suspend fun getAllItemInPlaylist(context: Context, playlistId: String): List<PlaylistItem> {
        // Falls back to an empty list when the database or DAO is unavailable.
        return PlaylistDataBase.getInstance(context)?.playlistItemDao?.getByPlaylistId(playlistId)
            ?: emptyList()
    }

    suspend fun getMateFiles(context: Context, tubeId: String): ArrayList<MateDownloadData> {
        return MateExtractor.getInstance().getAllMateDownloadUrl(context, tubeId)
    }

    suspend fun getAllPlaylist(context: Context): List<Playlist> {
        return PlaylistDataBase.getInstance(context)?.playlistDao?.getAllPlaylists() ?: emptyList()
    }

    @Throws(UnsupportedEncodingException::class)
    suspend fun getTubeAudioStreams(
        context: Context,
        tubeId: String
    ): ArrayList<TubeDownloadUrl> {
        return TubeExtractor.getSharedInstance().getAllTubeDownloadData(context, tubeId)
    }

    suspend fun getChannelAvatarUrl(context: Context, channelUrl: String): String {
        val channelAvatarData = StreamDataHelper.getInstance().getChannelAvatarData(context, channelUrl)
        // An empty string stands for a channel with no stored avatar record.
        return if (channelAvatarData != null) channelAvatarData.channelAvatarImageUrl else ""
    }

    // Uses the cached country when present, otherwise reads it from the channel's about page and caches it.
    suspend fun getChannelCountry(context: Context, channelUrl: String): String {
        var channelCountry: ChannelCountry? = null
        try {
            channelCountry =
                ChannelCountryDataBase.getInstance(context)?.channelCountryDao?.getByChannelUrl(channelUrl)
            // A cache hit returns at once, including a cached "none" written by an earlier failed
            // match.
            if (channelCountry != null) {
                Logger.log("local country = $channelCountry")
                return channelCountry.country
            }
            // Fetches the about page with a desktop user agent, an English Accept-Language header
            // and a 1000 ms timeout; the parsed document is turned back into HTML text so the
            // regex can search the embedded data.
            val string: String = Jsoup.connect("https://www.youtube.com${channelUrl}/about")
                .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Safari/537.36")
                .header("Accept-Language", "en-US").timeout(1000).get().toString()

            // Captures the text between the quotes after country":{"simpleText":" and stops lazily
            // at the first closing quote and brace, e.g. country":{"simpleText":"Canada"} yields
            // Canada; case is ignored.
            val regex = Regex("country\\\":\\{\\\"simpleText\\\":\\\"(.*?)\\\"\\}", RegexOption.IGNORE_CASE)
            val matchResult = regex.find(string)
            if (matchResult != null) {
                // groupValues[1] is the captured country text, which is cached for this channel
                // and then returned.
                val group = matchResult.groupValues[1]
                ChannelCountryDataBase.getInstance(context)?.channelCountryDao?.insert(
                    ChannelCountry(
                        channelUrl,
                        group
                    )
                )
                return group
            }
            // A page without a match caches "none", so later calls for this channel return "none"
            // from the cache and no longer fetch the page.
            ChannelCountryDataBase.getInstance(context)?.channelCountryDao?.insert(
                ChannelCountry(
                    channelUrl,
                    "none"
                )
            )
            return "none"
        } catch (e: Exception) {
            // Any exception, such as a timeout or a failed database call, returns "none" without
            // caching, so the next call tries again.
            Logger.log("ex =" + e.message)
            return "none"
        }
    }

    suspend fun getChannelData(context: Context, channelUrl: String): ChannelData? {
        return ChannelDataBase.getInstance(context)?.channelDao?.getChannelByUrl(channelUrl)
    }

    suspend fun getChannelDetails(context: Context, channelUrl: String): FirstChannelItem? {
        return ChannelDataBase.getInstance(context)?.channelItemDao?.getFirstItemByUrl(channelUrl)
    }

    suspend fun getRelatedStreams(context: Context, streamData: Song): ArrayList<Song> {
        // Related streams are the channel page of the song's own channel, fetched with the same
        // call as getStreamsByChannel.
        return ApiClient.getInstance()
            .getChannelPageData(context, streamData.channelUrl, streamData.channelName)
    }

    suspend fun getStreamsByChannel(
        context: Context,
        channelUrl: String,
        channelName: String
    ): ArrayList<Song> {
        return ApiClient.getInstance().getChannelPageData(context, channelUrl, channelName)
    }

    suspend fun insertPlaylist(context: Context, playlistName: String): Long {
        // Passes 0 as the playlist id, while savePlaylist lets the caller choose it; the result is
        // the DAO insert value, or -1 when no DAO is available.
        val playlist = Playlist(0, playlistName)
        var id = -1L
        val playlistDao = PlaylistDataBase.getInstance(context)?.playlistDao
        if (playlistDao != null) {
            id = playlistDao.insert(playlist)
        }
        return id
    }
}
