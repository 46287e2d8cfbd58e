/*
 * Wraps the tube extractor database's DAOs in suspend calls that save, read and delete cached data
 * keyed by tube id: download records, download URLs and mate keys. Each call gets the database
 * from the context. If getDatabase or a DAO is null, the call does nothing or returns null. Cached
 * download URLs are checked against their expiry when read, and are deleted instead of returned
 * when too close to it. One shared helper comes from getInstance.
 */
package com.pelvelor.sekkonds.tube.extractor.data_base_helper

import android.content.Context
import com.pelvelor.sekkonds.tube.extractor.all_data_base.TubeExtractorDataBase
import f6.CachedMateId
import model.MateDownloadData
import f6.TubeDownloadUrl
import g6.MateStreamType

class TubeDataBaseHelper{

    suspend fun deleteTubeRecord(context: Context, id: String) {
        TubeExtractorDataBase.getDatabase(context)?.mateDownloadUrlDao
            ?.deleteByTubeId(id)
    }

    suspend fun deleteTubeDownloadUrl(context: Context, id: String){
        TubeExtractorDataBase.getDatabase(context)?.tubeDownloadUrlDao
            ?.deleteByTubeId(id)
    }

    /**
     * Matches on the stream type's toString form, so saved records must carry the same string as
     * their tag.
     */
    suspend fun getTubeRecord(context: Context, id: String, tag: MateStreamType): MateDownloadData? {
        return TubeExtractorDataBase.getDatabase(context)?.mateDownloadUrlDao
            ?.getByTubeIdAndTagString(id, tag.toString())
    }

    suspend fun getLocalTubeDownloadUrl(context: Context, id:String, tag: MateStreamType): TubeDownloadUrl?{
        val result = TubeExtractorDataBase.getDatabase(context)?.tubeDownloadUrlDao
            ?.getByTubeIdAndStreamTag(id, tag.toString())

        if(result == null)
            return null

        // keep the cached url only if it stays valid for more than 30 minutes
        val time = System.currentTimeMillis() / 1000
        // expireDate is compared in epoch seconds, like time. Example: expiring at 10000 with time
        // 8300 leaves 1700 seconds, so the row is dropped.
        return if(result.expireDate.toLong() - time > 1800) result
        else {
            // Deletes by id alone through deleteByTubeId, not by the stream tag that was looked
            // up.
            deleteTubeDownloadUrl(context, id)
            null
        }
    }

    suspend fun getTubeMateKey(context: Context, id: String): CachedMateId?{
        return TubeExtractorDataBase.getDatabase(context)?.mateIdDataDao?.getMateIdByTubeId(id)
    }

    suspend fun saveTubeRecord(context: Context, data: MateDownloadData){
        TubeExtractorDataBase.getDatabase(context)?.mateDownloadUrlDao
            ?.insert(data)
    }

    /**
     * Wraps source_id and mateKey in a CachedMateId, which getTubeMateKey finds again under the
     * same id.
     */
    suspend fun saveTubeMateKey(context: Context, source_id: String, mateKey: String){
        val cachedItem = CachedMateId(source_id, mateKey)
        TubeExtractorDataBase.getDatabase(context)?.mateIdDataDao
            ?.insertMateId(cachedItem)
    }

    suspend fun saveTubeDownloadUrl(context: Context, tubeDownloadUrl: TubeDownloadUrl){
        TubeExtractorDataBase.getDatabase(context)?.tubeDownloadUrlDao
            ?.insert(tubeDownloadUrl)
    }

    /**
     * Lazily creates one shared helper; the class has no fields, so every instance behaves alike.
     */
    companion object {
        private var instance: TubeDataBaseHelper? = null
        fun getInstance(): TubeDataBaseHelper {
            if(instance == null){
                instance = TubeDataBaseHelper()
            }
            return instance!!
        }
    }
}
