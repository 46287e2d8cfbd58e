/*
 * Formats durations and loads cover images into image views. Remote songs and bare video ids map
 * to a fixed thumbnail URL that Glide loads with the default music drawable as placeholder,
 * optionally overriding the size. Local files have their embedded artwork decoded on the IO
 * dispatcher and set back on the main dispatcher, falling back to the default drawable. Channel
 * avatars resolve their URL through the extractor first and only then start a Glide request.
 */
package com.evtevia.music.first.tools

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import model.Song
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ImageUtils {
    //设置数字为两位数
    private fun padTwoDigits(s: String): String {
        // Pads only one-character strings, so "5" becomes "05" and "123" is left unchanged.
        return if (s.length < 2) "0$s" else s
    }
    
    //将传入的秒转为分:秒的形式
    fun formatTime(sec: Int): String {
        // Minutes are not capped at an hour, so 3725 seconds gives min 62 and second 5, formatted
        // as "62:05".
        val min = sec / 60
        // Taking the remainder by 3600 first does not change the seconds, because 3600 is a
        // multiple of 60.
        val secOfHour = sec % 3600
        val second = secOfHour % 60
        return padTwoDigits(min.toString()) + ":" + padTwoDigits(second.toString())
    }

    //获取视频缩略图的Url
    fun youtubeThumbnailUrl(id: String): String {
        return "https://img.youtube.com/vi/$id/hqdefault.jpg"
    }
    
    //视频是否可以访问
    fun isYoutubeReachable(): Boolean {
        // The connection is opened and read synchronously with one-second timeouts, so callers
        // must stay off the main thread.
        try {
            val url = URL("https://www.youtube.com/")
            val urlc = url.openConnection() as HttpURLConnection
            urlc.setRequestProperty("User-Agent", "Test")
            urlc.setRequestProperty("Connection", "close")
            urlc.connectTimeout = 1000
            urlc.readTimeout = 1000
            urlc.connect()
            // Any status other than 200 returns false.
            return urlc.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: IOException) {
            // Only an IOException is caught; it is logged, and the method then falls through to
            // return false.
            DebugLog.logError("IOException = " + e.message)
        }
        return false
    }

    fun loadItemImage(imageView: AppCompatImageView, data: Song, size:Int = 0,isScale: Boolean = true) {
        // Any path starting with "http" counts as remote; its thumbnail comes from youtubeId, not
        // from the path.
        if (data.path.startsWith("http")) {
            loadImageUrl(imageView,youtubeThumbnailUrl(data.youtubeId), size)
        } else {
            // For local files, size is ignored and isScale only chooses the sample size, 3 or 1.
            if (isScale) {
                loadLocalAudioImage(imageView,data.path, 3)
            } else {
                loadLocalAudioImage(imageView,data.path, 1)
            }
        }
    }
    
    fun loadYoutubeThumbnail(imageView: AppCompatImageView, tubeId:String, size:Int = 0) {
        loadImageUrl(imageView,youtubeThumbnailUrl(tubeId), size)
    }
    
    fun loadChannelAvatar(imageView: AppCompatImageView, channelUrl:String, size:Int=0) {
        val context = imageView.context
        // The context is captured before the block, so the extractor receives the view's context
        // when it resolves the avatar URL.
        runOnIO {
            val url = VideoExtractor.get().getChannelAvatarUrl(context, channelUrl)
            runOnMain {
                if (size>0) { //需要指定尺寸
                    // override(size) applies the same value to both width and height.
                    Glide.with(MainApplication.instance).load(url).placeholder(R.drawable.ic_default_music)
                        .apply(RequestOptions().override(size)).into(imageView)
                }else{
                    Glide.with(MainApplication.instance).load(url).placeholder(R.drawable.ic_default_music)
                        .into(imageView)
                }
            }
        }
    }
    
    fun loadImageUrl(imageView: AppCompatImageView, url:String, size:Int=0) {
        // Zero lets Glide size to the view; any other value, including a negative one, takes the
        // override branch.
        if (size == 0) {
            Glide.with(MainApplication.instance).load(url).placeholder(R.drawable.ic_default_music)
                .into(imageView)
        }else{
            Glide.with(MainApplication.instance).load(url).placeholder(R.drawable.ic_default_music)
                .apply(RequestOptions().override(size)).into(imageView)
        }
    }

    /**
     * 载入本地音频文件的封面
     * @param imageView 展示图片的ImageView
     * @param path 获取图片的媒体文件
     * @param inScaleSize 解码时使用的inSampleSize，1是原画
     */
    fun loadLocalAudioImage(imageView: AppCompatImageView, path: String, inScaleSize:Int = 1) {
        CoroutineScope(Dispatchers.IO).launch {
            val media = MediaMetadataRetriever()
            try {
                //加载音频文件
                media.setDataSource(path)
                //获取内嵌的图片
                val art = media.embeddedPicture
                if (art != null) {
                    val bo = BitmapFactory.Options()
                    //缩小比例，2是原画的一半
                    bo.inSampleSize = inScaleSize
                    val cover = BitmapFactory.decodeByteArray(art, 0, art.size, bo)
                    // The bitmap is decoded on IO, but the view is only touched on the main
                    // dispatcher.
                    CoroutineScope(Dispatchers.Main).launch {
                        imageView.setImageBitmap(cover)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        imageView.setImageResource(R.drawable.ic_default_music)
                    }
                }
            } catch (ignored: Exception) {
                CoroutineScope(Dispatchers.Main).launch {
                    imageView.setImageResource(R.drawable.ic_default_music)
                }
            } finally {
                // The retriever is released on every path, right after the main-thread update has
                // been launched.
                media.release()
            }
        }
    }

}
