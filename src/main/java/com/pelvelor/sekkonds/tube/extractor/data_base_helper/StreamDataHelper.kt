/*
 * Finds song details, search results, recommendations and channel avatars, first in the local
 * StreamDetailsDataBase and otherwise by scraping YouTube pages with Jsoup or asking ApiClient.
 * getStreamDetailsDataById is the shared lookup: it tries the stored row and then a search, and
 * the recommendation methods resolve every scraped id through it. getStreamDataRecommend saves
 * each resolved song before it stores the joined id list, so a later call for the same video can
 * rebuild its list from local rows. Avatars, search queries and play history are stored through
 * their own DAOs, each reached through the Context passed in.
 */
package com.pelvelor.sekkonds.tube.extractor.data_base_helper

import android.content.Context
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase
import com.pelvelor.sekkonds.tube.extractor.api_service.ApiClient
import logging.Logger
import model.ChannelAvatar
import model.PlayHistory
import model.RecommendationList
import model.SearchQuery
import model.Song
import org.jsoup.Jsoup
import app.text.filter.containsBlockedKeyword
import app.text.filter.sanitizeFileName
import app.text.filter.toLowercase
import java.io.IOException

/**
 * Holds no per-call state, only constant strings, and callers reach it through getInstance.
 */
class StreamDataHelper {
    companion object{
        private var mInstance: StreamDataHelper? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): StreamDataHelper{
            if (mInstance == null){
                mInstance = StreamDataHelper()
            }
            return mInstance!!
        }
    }

    /**
     * Sent as the user agent on every Jsoup request made here.
     */
    private val mUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Safari/537.36"
    private val mUtf8 = "UTF-8"

    /**
     * Takes the first text between title":" and the next quote, ignoring case, then passes it
     * through sanitizeFileName. For example, "title":"My Song","lengthSeconds":"215" gives My
     * Song. It returns an empty string when nothing matches.
     */
    private fun extractTitle(inString: String): String {
        val titleRegex = Regex("title\\\":\\\"(.*?)\\\"", RegexOption.IGNORE_CASE)
        val titleMatch = titleRegex.find(inString)
        if (titleMatch != null) {
            return titleMatch.groupValues[1].sanitizeFileName()
        }
        return ""
    }

    /**
     * Keeps the seconds as text without parsing it, so "215" stays "215". It is empty when the key
     * is missing.
     */
    private fun extractLengthSeconds(inString: String): String {
        val durationRegex = Regex("lengthSeconds\\\":\\\"(.*?)\\\"",RegexOption.IGNORE_CASE)
        val durationMatch = durationRegex.find(inString)
        if (durationMatch != null) {
            return durationMatch.groupValues[1]
        }
        return ""
    }

    /**
     * fetchStreamDetailsFromWeb passes the whole page here, so this returns the first author value
     * found anywhere on it.
     */
    private fun extractAuthor(inString: String): String {
        val authorRegex = Regex("author\\\":\\\"(.*?)\\\"", RegexOption.IGNORE_CASE)
        val authorMatch = authorRegex.find(inString)
        if(authorMatch != null){
            return authorMatch.groupValues[1].sanitizeFileName()
        }
        return ""
    }

    /**
     * Builds a path rather than a full URL. A channelId of UCabc gives /channel/UCabc, which
     * getChannelAvatarData later appends to the host.
     */
    private fun extractChannelUrl(inString: String): String {
        val channelRegex = Regex("channelId\\\":\\\"(.*?)\\\"", RegexOption.IGNORE_CASE)
        val channelMatch = channelRegex.find(inString)
        if(channelMatch != null){
            return "/channel/${channelMatch.groupValues[1]}"
        }
        return ""
    }

    // Uses the cached recommendation ids when present, otherwise scrapes the mix playlist page and caches the ids.
    suspend fun getStreamDataRecommend(context: Context, tubeId: String): ArrayList<Song> {
        val recommendList = ArrayList<Song>()
        val recommendId = StreamDetailsDataBase.getInstance(context)?.recommendationDao()?.getRecommendationList(tubeId)
        if (recommendId != null){
            // The stored string ends with ";", so the last piece is empty. The length check drops
            // it along with any other short fragment.
            for (id in recommendId.recommendIdListString.split(";")){
                if (id.length > 5){
                    val streamData = getStreamDetailsDataById(context, id)
                    if (streamData != null){
                        // This saves every resolved song again, including ones that already came
                        // from local rows.
                        saveStreamDetails(context, streamData)
                        recommendList.add(streamData)
                    }
                }
            }
            Logger.log("local recommend")
        }else{
            val siteUrl = "https://www.youtube.com/watch?v=$tubeId&list=RD$tubeId"
            try {
                val htmlDocument = Jsoup.connect(siteUrl).userAgent(mUserAgent).get()
                val webPageHtml = htmlDocument.toString()
                val videoIdHashMap = HashMap<String, String>()
                // Captures the 11 characters after "vi/" in a thumbnail path that follows a
                // playlistPanelVideoRenderer key.
                val videoIdRegex = Regex("\\\"playlistPanelVideoRenderer\\\":.*?vi/([0-9a-zA-Z\\\\-_-]{11})/",RegexOption.IGNORE_CASE)
                val videoIdMatches = videoIdRegex.findAll(webPageHtml)
                for (match in videoIdMatches){
                    val infoVideoId = match.groupValues[1]
                    // Keying the map by the id removes duplicates. Iterating a HashMap does not
                    // keep page order, so the result is not in playlist order.
                    videoIdHashMap[infoVideoId] = infoVideoId
                }
                // Drops the source video so it is not recommended to itself.
                videoIdHashMap.remove(tubeId)
                Logger.log("video hash map size = ${videoIdHashMap.size}")
                val idBuilder = StringBuilder()
                for (recommendId in videoIdHashMap.values){
                    val recommendData = getStreamDetailsDataById(context, recommendId)
                    if (recommendData != null){
                        saveStreamDetails(context, recommendData)
                        recommendList.add(recommendData)
                        // Only ids that produced a Song are appended, giving text such as
                        // "abc;def;".
                        idBuilder.append(recommendId).append(";")
                    }
                }
                val idListString = idBuilder.toString()
                // The cached list is stamped in seconds, while play history uses milliseconds.
                val timeStamp = (System.currentTimeMillis() / 1000).toString()
                // The list is written only after the whole loop succeeds and only when it holds an
                // id. An exception or an empty list skips this insert, so the next call scrapes again.
                if (idListString.isNotEmpty())
                    StreamDetailsDataBase.getInstance(context)?.recommendationDao()
                        ?.insert(RecommendationList(tubeId, idListString,timeStamp))
            }catch (e: Exception){
                // Returns whatever songs were resolved before the failure, which may be only part
                // of the list.
                Logger.log("get page ex = ${e.message}")
                return recommendList

            }
        }
        return recommendList
    }

    /**
     * Returning null means no list is cached, while an empty list means a cached list exists but
     * none of its ids resolved. The id list is local, but each id can still fall back to a network
     * search. Unlike getStreamDataRecommend, this saves nothing.
     */
    suspend fun getLocalStreamDataRecommend(context: Context, tubeId: String): ArrayList<Song>? {
        val localRecommendListId = ArrayList<Song>()
        val recommendId = StreamDetailsDataBase.getInstance(context)?.recommendationDao()
            ?.getRecommendationList(tubeId) ?: return null
        for (id in recommendId.recommendIdListString.split(";")){
            if (id.length > 5){
                val streamData = getStreamDetailsDataById(context, id)
                if (streamData != null){
                    localRecommendListId.add(streamData)
                }
            }
        }
        Logger.log("local recommend")
        return localRecommendListId
    }

    /**
     * Does the same scrape as getStreamDataRecommend but returns only the raw ids, without
     * resolving or caching them. On any exception it returns the list gathered so far.
     */
    suspend fun getRecommendIdList(tubeId: String): ArrayList<String> {
        val siteUrl = "https://www.youtube.com/watch?v=$tubeId&list=RD$tubeId"
        val recommendIdList = ArrayList<String>()
        try {
            val htmlDocument = Jsoup.connect(siteUrl).userAgent(mUserAgent).get()
            val webPageHtml = htmlDocument.toString()
            val videoIdHashMap = HashMap<String, String>()
            val videoIdRegex =
                Regex("\\\"playlistPanelVideoRenderer\\\":.*?vi/([0-9a-zA-Z\\\\-_-]{11})/",RegexOption.IGNORE_CASE)
            val videoIdMatches = videoIdRegex.findAll(webPageHtml)
            for (match in videoIdMatches) {
                val infoVideoId = match.groupValues[1]
                videoIdHashMap[infoVideoId] = infoVideoId
            }
            videoIdHashMap.remove(tubeId)
            for ((_, recommendId) in videoIdHashMap) {
                recommendIdList.add(recommendId)
            }
        }catch (e: Exception){
            return recommendIdList
        }
        return recommendIdList
    }

    /**
     * Returns an empty list when the database or its DAO is unavailable.
     */
    suspend fun getAllHistoryData(context: Context): List<PlayHistory>{
        return StreamDetailsDataBase.getInstance(context)?.playHistoryDao()?.getAll() ?: emptyList()
    }

    suspend fun getAllSearchQueryHistory(context: Context): List<SearchQuery>{
        return StreamDetailsDataBase.getInstance(context)?.searchQueryDao()?.getAll() ?: ArrayList()
    }

    /**
     * Stores the query exactly as typed, not the lowercased copy.
     */
    suspend fun saveSearchQuery(context: Context, query: String){
        val suggestion = SearchQuery(query)
        StreamDetailsDataBase.getInstance(context)?.searchQueryDao()?.insert(suggestion)
    }



    /**
     * The lowercased copy is used only for the checks; the original query is what gets saved and
     * sent. For example, an empty query returns an empty list before anything is saved. autoSave
     * is also passed through to ApiClient.
     */
    suspend fun getSearchResult(context: Context, query: String, autoSave: Boolean = true): ArrayList<Song>{
        val loweredQuery = query.toLowercase()
        if (loweredQuery.isEmpty()) return ArrayList()
        if (loweredQuery.containsBlockedKeyword()) return ArrayList()
        if (autoSave) saveSearchQuery(context, query)
       return ApiClient.getInstance().getSearchResults(context, query, autoSave)
    }

    suspend fun getSearchSuggestions(context: Context,query: String): List<String>{
        val loweredQuery = query.toLowercase()
        if (loweredQuery.isEmpty()) return ArrayList()
        // A pasted link, or any text containing http, youtu or tube, gets no suggestions.
        if (loweredQuery.contains("http") || loweredQuery.contains("youtu") ||
            loweredQuery.contains("tube")) return ArrayList()
        return ApiClient.getInstance().getSearchSuggest(query)
    }

    /**
     * Does not save what the search returns; getStreamDataRecommend saves each result itself.
     */
    suspend fun getStreamDetailsDataById(context: Context, tubeId: String): Song?{

        val localStreamDetails = getLocalStreamDataById(context, tubeId)
        if (localStreamDetails != null){
            return localStreamDetails
        }
        return getStreamDetailsFromSearch(context, tubeId)
    }

    suspend fun getLocalStreamDataById(context: Context, id: String): Song?{
        return StreamDetailsDataBase.getInstance(context)?.streamDataDao()?.getByTubeId(id)
    }

    suspend fun getStreamDetailsFromSearch(context: Context, tubeId: String): Song?{
        Logger.log("get video details from search")
        // Passes false so lookups by id are not recorded in the search history.
        val streamDetailsList = getSearchResult(context, tubeId, false)
        if (streamDetailsList.isEmpty()) return null
        for (streamDetails in streamDetailsList){
            // A search can return other videos, so only an exact id match is accepted, and the
            // first one wins.
            if (streamDetails.tubeId == tubeId){
                return streamDetails
            }
        }
        return null
    }

    /**
     * Jsoup connection errors are not caught here, so they reach the caller.
     */
    @Throws(IOException::class)
    suspend fun fetchStreamDetailsFromWeb(context: Context, tubeId: String): Song? {
        Logger.log("get video details from web")
        val videoUrl = "https://www.youtube.com/watch?v=$tubeId"
        val document = Jsoup.connect(videoUrl).userAgent(mUserAgent).header("Accept-Language", "en-US").get()
        var streamDetails: Song? = null
        val webPageHtml = document.toString()
        // The lazy match stops at the first closing brace after videoDetails":{. The extractors
        // below only see text up to that point.
        val videoDetailsRegex = Regex("videoDetails\\\":\\{.*?\\}",RegexOption.IGNORE_CASE)
        val videoDetailsMatch = videoDetailsRegex.find(webPageHtml)
        if (videoDetailsMatch != null){
            Logger.log("video details result = ${videoDetailsMatch.groupValues[0]}")
            val videoDetailsResult = videoDetailsMatch.groupValues[0]
            val title = extractTitle(videoDetailsResult)
            val duration = extractLengthSeconds(videoDetailsResult)
            val channelUrl = extractChannelUrl(videoDetailsResult)
            val authorName = extractAuthor(webPageHtml)
            // Returns null when there is no title. Duration and channel may still be empty strings
            // inside a returned Song.
            if (title.isNotEmpty()){
                streamDetails = Song(tubeId, "https://www.youtube.com/watch?v=$tubeId",
                    title, duration, channelUrl, authorName,"", "")
            }
        }
        return streamDetails
    }

    suspend fun getChannelAvatarData(context: Context, channelUrl: String): ChannelAvatar? {
        val streamDetailsDataBase = StreamDetailsDataBase.getInstance(context)
        val avatarData = streamDetailsDataBase?.channelAvatarDao()?.getByChannelUrl(channelUrl)
        if (avatarData != null){
            return avatarData
        }
        val videoUrl = "https://www.youtube.com$channelUrl/videos"
        try {
            val document = Jsoup.connect(videoUrl).userAgent(mUserAgent).get()
            val webPageHtml = document.toString()
            // Takes the first href that points at the yt3.ggpht.com host.
            val channelAvatarRegex = Regex("href=\\\"(https:\\/\\/yt3\\.ggpht\\.com.*?)\\\"")
            val channelAvatarMatch = channelAvatarRegex.find(webPageHtml)
            if (channelAvatarMatch != null){
                val channelAvatar = channelAvatarMatch.groupValues[1]
                val avatar = ChannelAvatar(channelUrl, channelAvatar)
                // Only found avatars are stored, so a miss or a failure leads to a new fetch on
                // the next call.
                StreamDetailsDataBase.getInstance(context)?.channelAvatarDao()?.insert(avatar)
                return avatar
            }
        } catch (e: Exception) {
            Logger.log("ex =${e.message}")
        }

        return null
    }

    suspend fun saveStreamDetails(context: Context, data: Song){
        val streamDetailsDataBase = StreamDetailsDataBase.getInstance(context)
        // Runs the insert inside a database transaction.
        streamDetailsDataBase?.runInTransaction {
            StreamDetailsDataBase.getInstance(context)?.streamDataDao()?.insert(data)
        }

    }

    suspend fun saveVideoTimestamp(context: Context, tubeId: String) {
        // Records the play time in milliseconds, stored as a string.
        val audioHistoryItem = PlayHistory(tubeId, System.currentTimeMillis().toString())
        val streamDetails: StreamDetailsDataBase? =
            StreamDetailsDataBase.getInstance(context)
        streamDetails?.playHistoryDao()?.insert(audioHistoryItem)
    }
}
