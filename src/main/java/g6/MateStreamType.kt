package g6

/**
 * The stream formats: itag and altItag name the format on the watch page ("-1": none there),
 * ftype and fquality name it to the converter, key is found in the converter's link for it.
 * toString() (the constant's name) is the value stored as streamTagString.
 */
enum class MateStreamType(
    val itag: String,
    val altItag: String,
    val ftype: String,
    val fquality: String,
    val key: String
) {
    STREAM_M4A_128("140", "139", "m4a", "128", "m4a"),
    STREAM_MP3_128("-1", "-1", "mp3", "128", "mp3"),
    STREAM_MP4_1440("264", "271", "mp4", "1440", "1440p"),
    STREAM_MP4_2160("266", "313", "mp4", "2160", "2160p")
}
