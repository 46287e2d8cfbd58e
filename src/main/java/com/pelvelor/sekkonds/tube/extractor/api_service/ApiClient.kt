/*
 * Scrapes YouTube web responses for search results, a channel's videos tab with its later pages,
 * and search suggestions, turning each video entry into a Song. Responses come from
 * ApiServiceHolder's service as JSON and are walked along fixed key paths, and single fields are
 * pulled from the nested JSON text with regexes rather than parsed. Videos already stored in
 * StreamDataHelper are returned from there instead of being rebuilt, and new ones may be saved
 * there. Paging keeps state: getChannelPageData clears continuationToken,
 * getStreamDataListFromItems sets it, and getNextChannelPageData reads it, so next pages need a
 * channel page call first on the same shared instance.
 */
package com.pelvelor.sekkonds.tube.extractor.api_service

import android.content.Context
import app.text.filter.containsBlockedKeyword
import app.text.filter.sanitizeFileName
import app.text.filter.toLowercase
import com.pelvelor.sekkonds.tube.extractor.data_base_helper.StreamDataHelper
import model.ClientConfig
import model.ContinuationToken
import model.Song
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import java.util.Locale

class ApiClient {

    /**
     * Key and version for the browse endpoint, filled on first use by getNextChannelPageData
     * through fetchApiKey and then reused; a failed fetch leaves it null, so the next call tries
     * again.
     */
    private var clientConfig: ClientConfig? = null

    private var mUserAgent =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Safari/537.36"
    private var mClientVersion = "2.20200327.05.01"
    private var mUtf8 = "UTF-8"
    /**
     * Shared paging state holding the token plus the channel url and name, so songs on later pages
     * keep the channel fields from the first page.
     */
    private var continuationToken: ContinuationToken?=null
    /**
     * Read once when the instance is built, so later locale changes do not alter the hl value sent
     * to the browse endpoint.
     */
    val langCode = Locale.getDefault().getLanguage()

    companion object {
        private var mInstance: ApiClient? = null

        // Creates one shared instance on first call; because paging state lives in its fields, a
        // channel page and its next pages must go through this same instance.
        fun getInstance() : ApiClient{
            if(mInstance == null){
                mInstance =  ApiClient()
            }
            return mInstance!!
        }
    }

    /**
     * Loads a search page with Jsoup and scans its HTML for the key, trying two spellings in
     * order; the first captured group becomes apiKey, paired with mClientVersion. A network or
     * parse failure, or no match, gives null.
     */
    private suspend fun fetchApiKey() : ClientConfig? {
        try {
            val response = Jsoup.connect("https://www.youtube.com/results?search_query=test").get()
            val str = response.toString()
            
            // Look for INNERTUBE_API_KEY in the page
            val pattern = "INNERTUBE_API_KEY\":\"([0-9a-zA-Z_-]+?)\"".toRegex(RegexOption.IGNORE_CASE)
            val match = pattern.find(str)
            if (match != null) {
                return ClientConfig(mClientVersion, match.groupValues[1])
            }
            
            // Fallback to alternative key
            val altPattern = "innertubeApiKey\":\"([0-9a-zA-Z_-]+?)\"".toRegex(RegexOption.IGNORE_CASE)
            val altMatch = altPattern.find(str)
            if (altMatch != null) {
                return ClientConfig(mClientVersion, altMatch.groupValues[1])
            }
        } catch (e: Exception) {
            // Page could not be loaded or parsed; no config is returned
        }
        return null
    }

    /**
     * Returns the first "text" value that is followed by a comma, e.g. ownerText
     * {"runs":[{"text":"Name","navigationEndpoint":...}]} gives Name; empty string when there is
     * none.
     */
    private fun extractOwnerName(s: String): String {
        val pattern = "\\\"text\\\":\\\"(.*?)\\\",".toRegex(RegexOption.IGNORE_CASE)
        val match = pattern.find(s) ?: return ""
        return match.groupValues[1]
    }

    private fun extractChannelUrl(s: String): String {
        val pattern = "\\\"url\\\":\\\"(.*?)\\\",".toRegex(RegexOption.IGNORE_CASE)
        val match = pattern.find(s) ?: return ""
        return match.groupValues[1].replace("\\", "")
    }

    /**
     * Turns "m:ss" or "h:mm:ss" into total seconds as a string: "3:05" gives 185 and "1:02:03"
     * gives 3723. Any other shape, such as an empty string, stays "0", and a non-numeric part is
     * caught and also gives "0".
     */
    private fun parseDurationSeconds(s : String) : String{
        var ret = "0"
        val time = s.split(":")
        try {
            when (time.size) {
                2 -> {
                    ret = (time[0].toInt() * 60 + time[1].toInt()).toString()
                }
                3 -> {
                    ret = (time[0].toInt() * 60 * 60 + time[1].toInt() * 60 + time[2].toInt()).toString()
                }
            }
        }catch (e : Exception){
            ret = "0"
        }
        return ret
    }

    /**
     * Same pattern as extractSimpleText, but when no simpleText is present the result is "100"
     * instead of an empty string.
     */
    private fun extractViewCount(s : String) : String{
        val pattern = "\\\"simpleText\\\":\\\"(.*?)\\\"".toRegex(RegexOption.IGNORE_CASE)
        val match = pattern.find(s) ?: return "100"
        return match.groupValues[1]
    }

    private fun extractPublishedTime(s : String) : String{
        val pattern = "\\\"simpleText\\\":\\\"(.*?)\\\"".toRegex(RegexOption.IGNORE_CASE)
        val match = pattern.find(s) ?: return ""
        return match.groupValues[1]
    }

    /**
     * Matches a one-key object {"text":"..."}; the braces on both sides stop it from matching a
     * text that has further keys. All backslashes in the capture are removed.
     */
    private fun extractTitleText(s : String) : String{
        val pattern = "\\{\\\"text\\\":\\\"(.*?)\\\"\\}".toRegex(RegexOption.IGNORE_CASE)
        val match = pattern.find(s) ?: return ""
        return match.groupValues[1].replace("\\","")
    }

    private fun extractSimpleText(s : String) : String{
        val pattern = "\\\"simpleText\\\":\\\"(.*?)\\\"".toRegex(RegexOption.IGNORE_CASE)
        val match = pattern.find(s) ?: return ""
        return match.groupValues[1]
    }

    /**
     * Takes the first "token" string anywhere in the item text, allowing whitespace after the
     * colon; null when none is found, which ends paging.
     */
    private suspend fun parseContinuation(inDataString : String, channelUrl: String, channelName : String) : ContinuationToken? {
        try{
            val pattern = "\\\"token\\\":\\s*\\\"(.*?)\\\"".toRegex(RegexOption.IGNORE_CASE)
            val match = pattern.find(inDataString) ?: return null
            return ContinuationToken(match.groupValues[1], channelUrl, channelName)
        }catch (e : Exception){
            return null
        }
    }

    /**
     * Builds a Song from one search entry. Entries without videoRenderer, or lacking any field
     * read below, throw to the caller and are skipped there. A stored copy is returned before any
     * field parsing. Returns null, without saving, when the title, channel name or channel url
     * contains a blocked keyword.
     */
    private suspend fun getVideoDataFromItemData(context : Context, item : JSONObject, autoSave: Boolean) : Song?{
        val videoRenderer = item.getJSONObject("videoRenderer")
        
        val videoId = videoRenderer.getString("videoId")
        
        StreamDataHelper.getInstance().getLocalStreamDataById(context,videoId)?.let {
            return it
        }

        val title = extractTitleText(videoRenderer.getString("title"))
        val duration = parseDurationSeconds(extractSimpleText(videoRenderer.getString("lengthText")))
        val channelName = extractOwnerName(videoRenderer.getString("ownerText")).sanitizeFileName()
        val channelUrl = extractChannelUrl(videoRenderer.getString("ownerText"))
        var safeTitle = title.sanitizeFileName()
        
        // Checked after sanitizing and lowercasing, so the filter sees the same title that would
        // be stored.
        if (safeTitle.toLowercase().containsBlockedKeyword() || channelName.toLowercase().containsBlockedKeyword() || channelUrl.toLowercase().containsBlockedKeyword()) return null

        val viewCount = extractViewCount(videoRenderer.getString("viewCountText"))
        val uploadedTime = extractPublishedTime(videoRenderer.getString("publishedTimeText"))
        val tubeUrl = "https://www.youtube.com/watch?v=" + videoId

        val songData = Song(videoId, tubeUrl, safeTitle, duration, channelUrl, channelName, viewCount, uploadedTime)
        // Saved only when autoSave is set; a stored copy found above has already returned.
        if (autoSave)
            StreamDataHelper.getInstance().saveStreamDetails(context, songData)
        return songData
    }

    /**
     * Converts grid items from the videos tab or a continuation page. Each Song takes its duration
     * from a time-status overlay, and one Song is added per such overlay, so an item without one
     * adds nothing. Items that throw, such as continuation entries without gridVideoRenderer, go
     * to the catch, and the last one to throw decides continuationToken. Every newly built Song is
     * saved.
     */
    private suspend fun getStreamDataListFromItems(context: Context, itemList : JSONArray, channelUrl : String, channelName: String) : ArrayList<Song>{
        val streamDataList = ArrayList<Song>()
        // Cleared here; set again when an item carries a continuation token
        continuationToken = null
        if (itemList.length() <= 0) return streamDataList
        for (i in 0 until itemList.length()) {
            val item = itemList.getJSONObject(i)
            try {
                val gridVideoRenderer = item.getJSONObject("gridVideoRenderer")
                val videoId = gridVideoRenderer.getString("videoId")
                
                val localData = StreamDataHelper.getInstance().getLocalStreamDataById(context,videoId)
                if (localData != null) {
                    streamDataList.add(localData)
                    continue
                }

                val title = extractTitleText(gridVideoRenderer.getString("title"))
                val thumbnailOverlays = gridVideoRenderer.getJSONArray("thumbnailOverlays")
                // getString on an object element returns its JSON text, so the overlay type is
                // found by substring.
                for (j in 0 until thumbnailOverlays.length()) {
                    val overlayString = thumbnailOverlays.getString(j)
                    if (overlayString.contains("thumbnailOverlayTimeStatusRenderer")) {
                        val duration = parseDurationSeconds(extractSimpleText(overlayString))
                        val tubeUrl = "https://www.youtube.com/watch?v=" + videoId
                        val viewCount = extractViewCount(gridVideoRenderer.getString("viewCountText"))
                        val uploadedTime = extractPublishedTime(gridVideoRenderer.getString("publishedTimeText"))

                        val songData = Song(videoId, tubeUrl, title, duration, channelUrl, channelName, viewCount, uploadedTime)
                        StreamDataHelper.getInstance().saveStreamDetails(context, songData)
                        streamDataList.add(songData)
                    }
                }
            } catch (e: Exception) {
                Logger.log("ex = " + e.message)
                continuationToken = parseContinuation(item.toString(), channelUrl, channelName)
            }
        }
        return streamDataList
    }
    /**
     * Fetches the channel's videos tab, takes the first tab whose fixed path reaches a
     * gridRenderer, and converts its items. continuationToken is cleared before the request, so a
     * failed call leaves no next page. channelUrl is appended to the host and must therefore start
     * with a slash. Any failure returns what was collected so far, normally empty.
     */
    suspend fun getChannelPageData(context: Context, channelUrl : String, channelName : String) : ArrayList<Song>{
        val streamDataList = ArrayList<Song>()
        val channelPageUrl = "https://www.youtube.com" + channelUrl + "/videos"
        Logger.log("channelPageUrl = "+ channelPageUrl)
        
        val langParmValue = "en-us"
        try {
            Logger.log("lang param = "+ langParmValue)
            
            continuationToken = null
            
            val response = ApiServiceHolder.getService().getChannelVideos(channelPageUrl, mClientVersion, langParmValue)
            if (response.isSuccessful) {
                val respBody = response.body() ?: return streamDataList
                // The body is a JSON array whose element 1 holds the "response" object.
                val json = JSONArray(respBody)
                val contents = json.getJSONObject(1)
                    .getJSONObject("response")
                    .getJSONObject("contents")
                    .getJSONObject("twoColumnBrowseResultsRenderer")
                    .getJSONArray("tabs")
                var gridRender : JSONObject? = null
                for (i in 0 until contents.length()) {
                    try {
                        val tab = contents.getJSONObject(i)
                        gridRender =  getGridRenderer(tab)
                        if (gridRender != null) {
                            break
                        }
                    } catch (e: Exception) {
                        // Tabs that cannot be read are skipped
                    }
                }
                gridRender?.let{
                    val itemList = it.getJSONArray("items")
                    streamDataList.addAll(getStreamDataListFromItems(context, itemList, channelUrl, channelName))
                }?: return streamDataList
            }
        }catch (e : Exception){
            Logger.log("ex = "+ e.message)
            return streamDataList
        }
        return  streamDataList
    }

    /**
     * Follows one fixed path from a tab down to its first section's first item; any missing step
     * logs and returns null, which lets the caller probe each tab in turn.
     */
    private fun getGridRenderer(obj : JSONObject) : JSONObject? {
        try {
            val gridRenderer=obj.getJSONObject("tabRenderer")
                .getJSONObject("content")
                .getJSONObject("sectionListRenderer")
                .getJSONArray("contents")
                .getJSONObject(0)
                .getJSONObject("itemSectionRenderer")
                .getJSONArray("contents")
                .getJSONObject(0)
                .getJSONObject("gridRenderer")
            return gridRenderer
        } catch (e: Exception) {
            Logger.log("tab render ex = "+e.message)
            return null
        }
    }

    /**
     * Requests the page after the token left by the last channel page or next page call. If no key
     * can be found, it returns empty and leaves the token as it was. The items go through
     * getStreamDataListFromItems, which replaces continuationToken, so repeated calls step forward
     * one page at a time until no token is found.
     */
    suspend fun getNextChannelPageData(context: Context) : ArrayList<Song>{
        val streamDataList = ArrayList<Song>()

        if( continuationToken == null){
            Logger.log("reach last page")
            return  streamDataList
        }

        try {
            // A cached config passes through; otherwise the key is fetched, stored and tested, and
            // a null result returns the empty list.
            clientConfig?: run{
                clientConfig = fetchApiKey()
                clientConfig
            } ?: return streamDataList
            
            // Construct JSON body manually
            val continuationValue = continuationToken?.token ?: ""
            // Minimal browse request made of client name, language, version and the continuation
            // string.
            val postData = """{
   "context":{
      "client":{
         "clientName":"WEB",
         "hl":"$langCode",
         "clientVersion":"${clientConfig?.clientVersion}"
      }
   },
   "continuation":"$continuationValue"
}"""
            val url = "https://www.youtube.com/youtubei/v1/browse?key=${clientConfig?.apiKey}"
            
            val response = ApiServiceHolder.getService().browse(url, postData)
            if (response.isSuccessful) {
                val respBody = response.body() ?: ""
                val json = JSONObject(respBody)
                val itemList = json.getJSONArray("onResponseReceivedActions")
                    .getJSONObject(0)
                    .getJSONObject("appendContinuationItemsAction")
                    .getJSONArray("continuationItems")
                Logger.log("continuationItems = "+ itemList)
                // Channel fields come from the token, so songs on later pages keep the channel set
                // by the first call.
                val channelUrl = continuationToken?.channelUrl ?: ""
                val channelName = continuationToken?.channelName ?: ""
                
                streamDataList.addAll(getStreamDataListFromItems(context, itemList, channelUrl, channelName))
            }
        }catch (e : Exception){
            Logger.log("ex = "+ e.message)
        }
        return  streamDataList
    }

    /**
     * Runs a search and maps the entries of the first item section through
     * getVideoDataFromItemData. Entries that throw or are filtered are skipped one at a time, and
     * a response of another shape gives an empty list. Exceptions thrown by search() itself are
     * not caught here and reach the caller.
     */
    suspend fun getSearchResults(context : Context, query : String, autoSave : Boolean) : ArrayList<Song>{
        val streamDataList = ArrayList<Song>()
        val url = "https://www.youtube.com/results"
        val response = ApiServiceHolder.getService().search(url, mClientVersion, "1", "en-US", "1", query)
        if (response.isSuccessful) {
            val respBody = response.body()
            try {
                val json = JSONArray(respBody)
                val itemList = json.getJSONObject(1)
                    .getJSONObject("response")
                    .getJSONObject("contents")
                    .getJSONObject("twoColumnSearchResultsRenderer")
                    .getJSONObject("primaryContents")
                    .getJSONObject("sectionListRenderer")
                    .getJSONArray("contents")
                    .getJSONObject(0)
                    .getJSONObject("itemSectionRenderer")
                    .getJSONArray("contents")
                for (i in 0 until itemList.length()) {
                    try {
                        val song = getVideoDataFromItemData(context, itemList.getJSONObject(i), autoSave)
                        song?.let { streamDataList.add(it) }
                    }catch (e : Exception){
                        System.out.println("get search result ex = "+e.message)
                    }
                }
            }catch (e : Exception){
                System.out.println("itemSectionRenderers ex = "+e.message)
            }
        }
        
        return streamDataList
    }

    /**
     * Drops the first three characters and the last one of the body before parsing it as a JSON
     * array, so a body shorter than four characters gives an empty list. Element 1 holds entries
     * whose first item is the suggestion text, e.g. [["cats",0]] gives cats.
     */
    suspend fun getSearchSuggest(query : String) : ArrayList<String> {
        val url = "https://suggestqueries.google.com/complete/search"
        val response = ApiServiceHolder.getService().suggest(url, "youtube", "JP", "yt", "en", query)
        if (response.isSuccessful) {
            val respBody = response.body() ?: ""
            try {
                if (respBody.length < 4) return  ArrayList()
                val jsonString = respBody.substring(3, respBody.length - 1)
                val json = JSONArray(jsonString)
                val resultArray = json.getJSONArray(1)
                val retList = ArrayList<String>()
                for (i in 0 until resultArray.length()) {
                    retList.add(resultArray.getJSONArray(i).getString(0))
                }
                return retList
            }catch (e : Exception){
                System.out.println("get suggest ex = "+e.message)
            }
        }
        return ArrayList()
    }
}
