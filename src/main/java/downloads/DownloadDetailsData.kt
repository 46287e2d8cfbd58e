package downloads

import android.view.View
import g6.MateStreamType
import java.io.Serializable

/**
 * One file for DownloadService to fetch: the id keys its notification, the title names the file.
 */
data class DownloadDetailsData(
    val id: Int = View.generateViewId(),
    val title: String,
    val type: MateStreamType,
    val url: String
) : Serializable
