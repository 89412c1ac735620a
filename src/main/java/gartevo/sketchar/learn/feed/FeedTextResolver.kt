package gartevo.sketchar.learn.feed

import android.net.Uri

/**
 * Finds the YouTube video behind a link of an article (watch, short, embed and youtu.be links), so
 * the article can show it as an embedded video instead of a plain link or image.
 */
object FeedTextResolver {

    private val youTubeIdRegex = Regex("^[A-Za-z0-9_-]{6,}$")

    /** The YouTube video id of [url], or null when [url] is not a YouTube video link. */
    fun resolve(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val uri = try {
            Uri.parse(url.trim())
        } catch (e: Exception) {
            return null
        }
        val host = uri.host?.lowercase()?.removePrefix("www.")?.removePrefix("m.") ?: return null
        val segments = uri.pathSegments ?: emptyList()
        val id = when (host) {
            "youtu.be" -> segments.firstOrNull()
            "youtube.com", "youtube-nocookie.com" -> when (segments.firstOrNull()) {
                "watch" -> uri.getQueryParameter("v")
                "embed", "shorts", "v", "live" -> segments.getOrNull(1)
                else -> null
            }
            else -> null
        }
        return id?.takeIf { youTubeIdRegex.matches(it) }
    }
}
