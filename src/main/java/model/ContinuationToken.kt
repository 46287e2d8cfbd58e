package model

/** Where the next page of a channel's songs starts. */
data class ContinuationToken(val token: String, val channelUrl: String, val channelName: String)
