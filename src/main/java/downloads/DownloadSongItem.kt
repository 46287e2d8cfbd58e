package downloads

import model.MateDownloadData

/**
 * A row of the download screen: a song's title with its converter stream, picked or not.
 */
class DownloadSongItem(val title: String, val streamDetail: MateDownloadData) {
    val url get() = streamDetail.downloadUrl

    var isSelected = false
}
