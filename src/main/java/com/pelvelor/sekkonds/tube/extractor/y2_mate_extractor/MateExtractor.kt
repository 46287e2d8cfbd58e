/*
 * Resolves download links and file sizes for a video id by scraping a converter site, and caches
 * results in a local database. getMateDownloadUrlDataByTag reuses a fresh cached record when one
 * exists. Otherwise it gets the site id from getMateId, sends a convert request for the chosen
 * format and pulls the first escaped href out of the reply. getMateId fetches the site page, reads
 * the id, stores a size row per recognised format from the page's table and caches the id.
 * getAllMateDownloadUrl runs the tag lookup one tag after another, and the M4A and MP3 helpers
 * wrap single tags.
 */
package com.pelvelor.sekkonds.tube.extractor.y2_mate_extractor

import android.content.Context
import android.os.Build
import com.pelvelor.sekkonds.tube.extractor.all_data_base.TubeExtractorDataBase
import com.pelvelor.sekkonds.tube.extractor.api_service.ApiServiceHolder
import com.pelvelor.sekkonds.tube.extractor.data_base_helper.TubeDataBaseHelper
import model.MateDownloadData
import model.MateFileDetails
import g6.MateStreamType
import logging.Logger
import retrofit2.Response
import java.net.URL

class MateExtractor {

    companion object {
        private var instance: MateExtractor? = null
        /**
         * Creates the shared instance on the first call and returns that same object on later
         * calls.
         */
        fun getInstance(): MateExtractor {
            if (null == instance) {
                instance = MateExtractor()
            }
            return instance!!
        }
    }

    /**
     * Returns -1 when connecting throws; the connection's own length is also -1 when the server
     * sends no length. Only the connect timeout is set, at 5000 ms.
     */
    private fun getContentLength(url: String): Long {
        return try {
            val connection = URL(url).openConnection()
            connection.connectTimeout = 5000
            connection.connect()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connection.contentLengthLong
            } else {
                connection.contentLength.toLong()
            }
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Skips the 1440p, 2160p and M4A tags. Tags that yield null are left out, so the list can be
     * empty. Each lookup is awaited before the next starts, and its time is logged.
     */
    suspend fun getAllMateDownloadUrl(context: Context, tubeId: String): ArrayList<MateDownloadData> {
        var data: MateDownloadData?
        val list = ArrayList<MateDownloadData>()
        for (item in MateStreamType.values()) {
            if (item == MateStreamType.STREAM_MP4_1440 || item == MateStreamType.STREAM_MP4_2160 || item == MateStreamType.STREAM_M4A_128)
                continue
            val timeDebug = System.currentTimeMillis()
            data = getMateDownloadUrlDataByTag(context, tubeId, item)
            if (null != data) {
                list.add(data)
            }
            Logger.log("tag = $item delta time ms = " + (System.currentTimeMillis() - timeDebug) + "\n")
            Logger.log("---\n")
        }
        return list
    }

    suspend fun getMateM4aDownloadUrl(context: Context, tubeId: String): MateDownloadData? {
        return getMateDownloadUrlDataByTag(context, tubeId, MateStreamType.STREAM_M4A_128)
    }

    suspend fun getMateMp3DownloadUrl(context: Context, tubeId: String): MateDownloadData? {
        return getMateDownloadUrlDataByTag(context, tubeId, MateStreamType.STREAM_MP3_128)
    }

    /**
     * Reads the size rows that getMateId stored for this id, or returns an empty list when the
     * database is unavailable.
     */
    suspend fun getAllMateDetailsFileData(context: Context, tubeId: String): List<MateFileDetails> {
        val db = TubeExtractorDataBase.getDatabase(context)
        return db?.mateDetailDao?.getAllByTubeId(tubeId)?: emptyList()
    }

    suspend fun getMateDownloadUrlDataByTag(context: Context, tubeId: String, tag: MateStreamType): MateDownloadData? {

        val dbData = TubeDataBaseHelper.getInstance().getTubeRecord(context, tubeId, tag)
        // A stored timestamp that does not parse as a Long throws here, so the record is not
        // reused and a new link is requested.
        if (null != dbData) {
            try {
                // a cached url is reused for 15 minutes
                if (System.currentTimeMillis() - dbData.timeStampString.toLong() < 900000L) {
                    return dbData
                }
                TubeDataBaseHelper.getInstance().deleteTubeRecord(context, tubeId)
            } catch (e: Exception) {
                // ignore, will regenerate
            }
        }

        val mateId = getMateId(context, tubeId)
        // getMateId returns "" on any failure, so a length under 3 covers both failures and ids
        // too short to be real.
        if (mateId.length < 3)
            return null

        val resultUrl = "https://www.y2mate.com/mates/en5/convert?type=youtube&_id=$mateId&v_id=$tubeId&ajax=1&token=&ftype=${tag.ftype}&fquality=${tag.fquality}"
        var response: Response<String>?
        try {
            response = ApiServiceHolder.getService()
                .convert(resultUrl, tubeId, tag.ftype, tag.fquality, mateId, "https://www.y2mate.com/youtube/$tubeId")
        } catch (e: Exception) {
            return null
        }

        try {
            val data = response?.body()
            Logger.log("mate body = $data")
            data ?: return null
            val pattern = "href=\\\\\\\"(.*?)\\\\\\\""
            val mPattern = Regex(pattern)
            val m = mPattern.find(data) ?: return null
            val url = m.groupValues[1].replace("\\/", "/")
                .replace("\\u0026", "&")
            // Links containing "//app." are treated as no download link and return null.
            if (url.contains("//app."))
                return null

            // The timestamp is stored as text, which the freshness check later parses. The size is
            // fetched with an extra connection to the link and is "-1" when unknown.
            val dataCreate = MateDownloadData(
                0,
                tubeId,
                url,
                tag.toString(),
                System.currentTimeMillis().toString(),
                getContentLength(url).toString()
            )
            TubeDataBaseHelper.getInstance().saveTubeRecord(context, dataCreate)
            return dataCreate
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun getMateId(context: Context, tubeId: String): String {
        // Matches k__id = \"value\"; with escaped quotes, which is why it runs on the raw body
        // rather than on the unescaped copy.
        val pattern = "k__id\\s*=\\s*\\\\\\\"(.*?)\\\\\\\";"
        val mPattern = Regex(pattern)
        val tableStart = "<tr>"
        val tableEnd = "</tr>"
        val tdStart = "<td>"
        val tdEnd = "</td>"
        val tableContentPattern = "$tableStart(.*?)$tableEnd"
        val tColumnTelePattern = "$tdStart(.*?)$tdEnd"

        var response: Response<String>?
        var data: String? = null
        var mateId = ""

        try {
            // read cache first
            val mateKey = TubeDataBaseHelper.getInstance().getTubeMateKey(context, tubeId)
            // A cached id returns at once, so the size rows below are written only on the fetch
            // that first finds the id.
            if (null != mateKey)
                return mateKey.mateId

            // call y2mate
            val urlStr = "https://www.youtube.com/watch?v=$tubeId"
            response = ApiServiceHolder.getService().fetchPage(urlStr, "https://www.y2mate.com/vi/youtube/$tubeId")
            val body = response.body() ?: return ""
            // This unescaped copy is only used to parse the size table.
            data = body.replace("\\/", "/")
                .replace("\\\"", "\"")   // unescape quotes

            // the id is read from the body as received
            val m = mPattern.find(body)
            mateId = if (null != m) {
                m.groupValues[1]
            } else {
                Logger.log("mate id result null")
                return ""
            }

            // Ids of two characters or fewer are rejected, matching the length check in
            // getMateDownloadUrlDataByTag.
            if (mateId.length <= 2)
                return ""

            // store the file size listed for each known format
            val tColumnRegex = Regex(tColumnTelePattern)
            // Kotlin's '.' does not match line breaks by default, so a row or cell is matched only
            // when it sits on one line. The first cell is read as the link text and the second as
            // the size.
            for (tableRow in Regex(tableContentPattern).findAll(data)) {
                val listSource = tColumnRegex.findAll(tableRow.groupValues[1]).toList()
                if (listSource.size >= 2) {
                    try {
                        val href = listSource[0].groupValues[1]
                        var size = listSource[1].groupValues[1]
                        // Any size without "MB" is stored as the placeholder "-- MB".
                        if (!size.contains("MB"))
                            size = "-- MB"
                        val db = TubeExtractorDataBase.getDatabase(context)
                        val dao = db?.mateDetailDao
                        // mp3 row
                        val fileDetailsCreate = if(href.contains(".mp3")) {
                            val keyStream = MateStreamType.STREAM_MP3_128.toString()
                            if (dao?.getFileDetails(tubeId, keyStream) != null) {
                                continue
                            } else {
                                MateFileDetails(0, tubeId, keyStream, size)
                            }
                        } else {
                            MateStreamType.values().firstOrNull { href.contains(it.key) }?.let { matches ->
                                    if (dao?.getFileDetails(tubeId, matches.toString()) != null) {
                                        null
                                    } else {
                                        MateFileDetails(0, tubeId, matches.toString(), size)
                                    }

                            } ?: continue
                        }
                        dao?.insert(fileDetailsCreate)
                        Logger.log(fileDetailsCreate.toString())
                    } catch (e: Exception) { }
                } else{
                    continue
                }

            }

            // The id is cached only after the page has been parsed without throwing.
            TubeDataBaseHelper.getInstance().saveTubeMateKey(context, tubeId, mateId)

        } catch (e: Exception) {
            return ""
        }

        return mateId
    }
}
