/*
 * Runs the extractor's network jobs against the local server that StandInServer.ensureRunning
 * starts once per class. It checks what the jobs parse, filter, cache and store: search results
 * saved for lookup by id, queries kept in search history, channel pages continued by later calls,
 * converter links cached in TubeDataBaseHelper, and channel countries stored in
 * ChannelCountryDataBase. Expected ids and names are the server's listing.
 */
package com.pelvelor.sekkonds.tube.extractor

import android.content.Context
import com.pelvelor.sekkonds.tube.extractor.all_data_base.ChannelCountryDataBase
import com.pelvelor.sekkonds.tube.extractor.data_base_helper.TubeDataBaseHelper
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import g6.MateStreamType
import kotlinx.coroutines.runBlocking
import model.MateDownloadData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.net.URL

/** The data layer's network jobs against the stand-in server (stubs/server, catalog.txt). */
@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startStandIn() = StandInServer.ensureRunning()

        const val HARBOR = "/channel/UCk7Hp1Js9Qe4Rb6Nm2Vf8Gh"
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val extractor = VideoExtractor.get()

    @Test
    fun searchKeepsQueryAndDropsBlocked() = runBlocking {
        val found = extractor.searchStreams(context, "love")
        assertEquals(listOf("Gh5Jk9Lm2Qa", "Hb1Nj6Mk2Lo", "Cv5Bn8Mq1We", "Aw5Sq8Zx2Ed"), found.map { it.tubeId })
        assertEquals("Love in the Harbor", found[1].name)
        assertEquals(HARBOR, found[1].channelUrl)
        assertEquals("221", found[1].durationSec)
        // Search also saves each result, so the same song reads back by id.
        assertEquals(found[1], extractor.getStreamById(context, "Hb1Nj6Mk2Lo"))
        // the site lists "Rowan Tree Lullaby"; its title holds a blocked word
        assertTrue(extractor.searchStreams(context, "lullaby").isEmpty())
        assertTrue(extractor.searchStreams(context, "Indian love").isEmpty())
        assertEquals(listOf("love", "lullaby"), extractor.getSearchTextHistory(context).sorted())
    }

    @Test
    fun suggestionsForPrefix() = runBlocking {
        // Each suggestion has a word starting with "ra" but need not start with it, and the
        // server's order is kept.
        assertEquals(listOf("monsoon morning raga", "love song for rain", "rain on glass"),
            extractor.getSearchSuggestions(context, "ra"))
    }

    @Test
    fun channelPagesThenEnd() = runBlocking {
        val first = extractor.getStreamsByChannel(context, HARBOR, "Harbor Lights Band")
        assertEquals(listOf("Hb1Nj6Mk2Lo", "Zc4Xv7Bn0Ma", "Qs3Dw8Fe5Rg", "Yt6Gu1Hi9Jo", "Kp2Lo5Ij8Uh"), first.map { it.tubeId })
        // getApiStreamData takes no channel: it continues from the page fetched at 138, gives the
        // continuation's songs the channel name passed there, and returns an empty list once no
        // page is left (143).
        val next = extractor.getApiStreamData(context)
        assertEquals(listOf("Lighthouse Keeper", "Harbor Lights", "Rain on Glass"), next.map { it.name })
        assertEquals("Harbor Lights Band", next[0].channelName)
        assertTrue(extractor.getApiStreamData(context).isEmpty())
    }

    @Test
    fun recommendationsAreOtherSongs() = runBlocking {
        // The ids are compared as a set since their order is not asserted. The requested song is
        // not among them.
        val ids = extractor.getRecommendedStreams(context, "Hb1Nj6Mk2Lo").map { it.tubeId }.toSet()
        assertEquals(setOf("Zc4Xv7Bn0Ma", "Qs3Dw8Fe5Rg", "Yt6Gu1Hi9Jo", "Kp2Lo5Ij8Uh", "Uj8Ik3Ol6Pa", "Bt6Ny9Mu2Ki",
            "Pa7vXe2NcW4", "Cv5Bn8Mq1We"), ids)
    }

    @Test
    fun converterUrlCachedFor15Minutes() = runBlocking {
        val mp3 = extractor.getMateStreamInfo(context, "Hb1Nj6Mk2Lo")!!
        assertTrue(mp3.downloadUrl, mp3.downloadUrl.startsWith("https://www.y2mate.com/dl/Hb1Nj6Mk2Lo/128.mp3?k="))
        // the link's JSON escapes undone: the converter serves the file there
        assertTrue(URL(mp3.downloadUrl).readBytes().isNotEmpty())
        // The short sleep means a fresh fetch would get a different timestamp string, so equal
        // pairs at 161 show the second call used the cached record.
        Thread.sleep(5)
        val again = extractor.getMateStreamInfo(context, "Hb1Nj6Mk2Lo")!!
        assertEquals(mp3.downloadUrl to mp3.timeStampString, again.downloadUrl to again.timeStampString)
        val tag = MateStreamType.STREAM_M4A_128
        // 901 000 ms is 15 min 1 s, just past the 900 000 ms window, so getMateFile must replace
        // the saved "stale" record with a new link and timestamp.
        val old = (System.currentTimeMillis() - 901_000L).toString()
        TubeDataBaseHelper.getInstance().saveTubeRecord(context, MateDownloadData(0, "Gy3Ft6Dr9Se", "stale", tag.toString(), old, "100"))
        val m4a = extractor.getMateFile(context, "Gy3Ft6Dr9Se")!!
        assertTrue(m4a.downloadUrl, m4a.downloadUrl.startsWith("https://www.y2mate.com/dl/Gy3Ft6Dr9Se/128.m4a?k="))
        assertNotEquals(old, m4a.timeStampString)
    }

    @Test
    fun watchPageUrlPlainAndCiphered() = runBlocking {
        // Both URLs must carry itag 140 and a sig parameter, whether the format gave a plain url
        // or only a signatureCipher.
        for (id in listOf("Hb1Nj6Mk2Lo", "Gh5Jk9Lm2Qa")) { // the second lists a signatureCipher only
            val url = extractor.getTubeAudioDownloadData(context, id)!!.downloadUrl
            assertTrue(url, url.startsWith("https://www.youtube.com/videoplayback?id=$id&itag=140&expire="))
            assertTrue(url, url.contains("&sig="))
        }
    }

    @Test
    fun channelAvatarAndCountry() = runBlocking {
        val lumen = "/channel/UCq4Lm8Rv2Tn6Wx0Yz3Ab5Cd"
        val maps = "/channel/UCz2Xc5Vb8Nm1Qw4Er7Ty0Ui"
        assertEquals("https://yt3.ggpht.com/standin/UCq4Lm8Rv2Tn6Wx0Yz3Ab5Cd=s176-c-k-c0x00ffffff-no-rj",
            extractor.getChannelAvatarUrl(context, lumen))
        assertEquals("India", extractor.getChannelCountry(context, lumen))
        // A country that cannot be found is returned as "none" and is stored under the channel
        // URL, as 187 reads back from the database.
        assertEquals("none", extractor.getChannelCountry(context, maps))
        assertEquals("none", ChannelCountryDataBase.getInstance(context)?.channelCountryDao?.getByChannelUrl(maps)?.country)
        // A channel the server does not know gives an empty avatar URL, not null.
        assertEquals("", extractor.getChannelAvatarUrl(context, "/channel/UCunknown"))
    }
}
