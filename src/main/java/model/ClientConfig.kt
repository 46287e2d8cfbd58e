package model

/** The site's client version and API key, sent with continuation requests. */
data class ClientConfig(val clientVersion: String, val apiKey: String)
