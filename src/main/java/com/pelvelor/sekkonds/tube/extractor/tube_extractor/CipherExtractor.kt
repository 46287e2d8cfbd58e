package com.pelvelor.sekkonds.tube.extractor.tube_extractor

import android.content.Context
import com.pelvelor.sekkonds.tube.extractor.api_service.ApiServiceHolder

/**
 * Reads the signature steps from the site's player script: the watch page names the script
 * ("jsUrl"), whose decipher function splits the signature into characters, applies calls of one
 * helper object (reverse, splice, swap) and joins them again.
 */
class CipherExtractor {

    /** One step of the decipher function. */
    class CipherSignature(private val operation: String, private val argument: Int) {
        fun decipher(cipher: String): String {
            val chars = cipher.toMutableList()
            when (operation) {
                REVERSE -> chars.reverse()
                SPLICE -> repeat(minOf(argument, chars.size)) { chars.removeAt(0) }
                SWAP -> if (chars.isNotEmpty()) {
                    val first = chars[0]
                    chars[0] = chars[argument % chars.size]
                    chars[argument % chars.size] = first
                }
            }
            return chars.joinToString("")
        }
    }

    companion object {
        private const val REVERSE = "reverse"
        private const val SPLICE = "splice"
        private const val SWAP = "swap"
        private var sharedInstance: CipherExtractor? = null

        fun getInstance(): CipherExtractor {
            if (sharedInstance == null) {
                sharedInstance = CipherExtractor()
            }
            return sharedInstance!!
        }
    }

    suspend fun fetchCipherList(context: Context, tubeId: String): List<CipherSignature> {
        return try {
            val service = ApiServiceHolder.getService()
            val watchPage = service.getWatchPage("https://www.youtube.com/watch?v=$tubeId").body() ?: return emptyList()
            val jsUrl = Regex("\"jsUrl\":\"(.*?)\"").find(watchPage)?.groupValues?.get(1) ?: return emptyList()
            val script = service.getWatchPage("https://www.youtube.com$jsUrl").body() ?: return emptyList()
            parse(script)
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun parse(script: String): List<CipherSignature> {
        val body = Regex("=function\\(a\\)\\{a=a\\.split\\(\"\"\\);(.*?);return a\\.join\\(\"\"\\)\\}")
            .find(script)?.groupValues?.get(1) ?: return emptyList()
        val calls = Regex("([\\w$]+)\\.([\\w$]+)\\(a,(\\d+)\\)").findAll(body).toList()
        if (calls.isEmpty()) return emptyList()
        val helper = Regex("var ${Regex.escape(calls[0].groupValues[1])}=\\{(.*?)\\};", RegexOption.DOT_MATCHES_ALL)
            .find(script)?.groupValues?.get(1) ?: return emptyList()
        val operations = HashMap<String, String>()
        for (member in Regex("([\\w$]+):function\\(a(?:,b)?\\)\\{(.*?)\\}(?=,[\\w$]+:function|$)", RegexOption.DOT_MATCHES_ALL).findAll(helper)) {
            val code = member.groupValues[2]
            operations[member.groupValues[1]] = when {
                code.contains("reverse") -> REVERSE
                code.contains("splice") -> SPLICE
                else -> SWAP
            }
        }
        return calls.mapNotNull { call ->
            operations[call.groupValues[2]]?.let { CipherSignature(it, call.groupValues[3].toInt()) }
        }
    }
}
