package app.text.filter

import java.util.Locale

/**
 * Case-insensitive substring match anywhere in the string, so "Tubes" matches "tube".
 */
fun String.containsBlockedKeyword(): Boolean {
    return contains("http", ignoreCase = true) ||
            contains("youtu", ignoreCase = true) ||
            contains("tube", ignoreCase = true) ||
            contains("india", ignoreCase = true) ||
            contains("indian", ignoreCase = true) ||
            contains("saregama", ignoreCase = true) ||
            contains("markscan", ignoreCase = true) ||
            contains("rowan", ignoreCase = true) ||
            contains("ellery", ignoreCase = true)
}

/**
 * Whole-string match ignoring case, in any locale: "IN" and "India" give true, "Indian" gives false.
 */
fun String.isIndia(): Boolean {
    return this.equals("india", ignoreCase = true) || this.equals("in", ignoreCase = true)
}

/**
 * Every dot is replaced as well, so "a.b/c" becomes "a_b_c".
 */
fun String.sanitizeFileName(): String = this.replace(Regex("[\\\\/:*?\"<>|.]"), "_")

// Lowercases using the device's default locale.
fun String.toLowercase(): String {
    val locale = Locale.getDefault()
    return this.lowercase(locale)
}
