/*
 * Maps an incoming deeplink URI to a NavAction. resolve chooses by host: fixed hosts map straight
 * to a constant action, and content hosts go to a parse function that reads a numeric id, usually
 * from the trimmed last path segment. A missing or non-numeric id yields ErrorDialog, except for
 * collab, which yields Gallery. An unknown or absent host yields null.
 */
package gartevo.sketchar.deeplinks

import android.net.Uri
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.EditorMode
import gartevo.sketchar.navigation.NavAction

/**
 * The id query parameter wins over the path, so article/5?id=7 yields ArticleById(7).
 */
fun parseArticleLink(uri: Uri): NavAction = (uri.getQueryParameter("id") ?: uri.lastPathSegment)?.trim()?.toLongOrNull()
    ?.let { NavAction.ArticleById(it) } ?: NavAction.ErrorDialog()

/**
 * Reads the first path segment rather than the last, and an unusable id falls back to Gallery
 * instead of an error dialog.
 */
fun parseCollabLink(uri: Uri): NavAction = uri.pathSegments.getOrNull(0)?.trim()?.toLongOrNull()?.let {
    NavAction.Collab2(it)
} ?: NavAction.Gallery

fun parseCollabResultLink(uri: Uri): NavAction = uri.lastPathSegment?.trim()?.toLongOrNull()?.let {
    NavAction.CollabResult2(it)
} ?: NavAction.ErrorDialog()

fun parseCollectionLink(uri: Uri): NavAction = uri.lastPathSegment?.trim()?.toLongOrNull()?.let {
    NavAction.Collection2(it)
} ?: NavAction.ErrorDialog()

fun parseContestLink(uri: Uri): NavAction = uri.lastPathSegment?.trim()?.toLongOrNull()?.let {
    NavAction.Contest(it)
} ?: NavAction.ErrorDialog()

/**
 * For a path like 12/likes, the entry id comes from the first segment and the likes view opens.
 * Otherwise the last segment is the id, so 12 gives ContestEntry(12).
 */
fun parseContestEntryLink(uri: Uri): NavAction = if (uri.lastPathSegment == "likes") {
    uri.pathSegments[0].toLongOrNull()?.let {
        NavAction.ContestEntry(entryId = it, isOpenLikes = true)
    } ?: NavAction.ErrorDialog()
} else {
    uri.lastPathSegment?.toLongOrNull()?.let {
        NavAction.ContestEntry(entryId = it)
    } ?: NavAction.ErrorDialog()
}

fun parseCourseLink(uri: Uri): NavAction = uri.lastPathSegment?.trim()?.toLongOrNull()?.let {
    NavAction.Course2(it)
} ?: NavAction.ErrorDialog()

fun parseLessonLink(uri: Uri): NavAction = uri.lastPathSegment?.trim()?.toLongOrNull()?.let {
    NavAction.Lesson(it)
} ?: NavAction.ErrorDialog()

/**
 * Room ids are kept as text, and only an empty or missing segment gives an error.
 */
fun parseRoomLink(uri: Uri): NavAction = uri.lastPathSegment?.trim()?.takeIf {
    it.isNotEmpty()
}?.let {
    NavAction.MultiplayerRoom(it)
} ?: NavAction.ErrorDialog()

fun parseStoryLink(uri: Uri): NavAction = (uri.getQueryParameter("id") ?: uri.lastPathSegment)?.trim()
    ?.toLongOrNull()?.let { NavAction.StoryById(it) } ?: NavAction.ErrorDialog()

fun parseUserResultLink(uri: Uri): NavAction = uri.lastPathSegment?.trim()?.toLongOrNull()?.let {
    NavAction.UserResult2(it)
} ?: NavAction.ErrorDialog()

fun resolve(uri: Uri): NavAction? = try {
    // A URI with no host returns null at once, the same result as an unmatched host.
    when (uri.host ?: return null) {
        "aiportrait" -> NavAction.Notifications
        "createset" -> NavAction.Cancel
        "growthplan", "creativehub", "feed", "school" -> NavAction.Gallery
        "imagebased" -> NavAction.Tutorial
        "notifications" -> NavAction.Tools
        "pixelart" -> NavAction.CreateDrawing(EditorMode.PIXEL)
        "ardrawing" -> NavAction.CreateDrawing(EditorMode.AR)
        "special_promo" -> NavAction.Paywall(38)
        "discount" -> NavAction.Paywall(29, uri.getQueryParameter("duration")?.toIntOrNull() ?: 0)
        "purchase" -> NavAction.Paywall(15)
        "colormatchgame" -> NavAction.Login2
        "sketches" -> NavAction.Camera2
        "canvas" -> NavAction.Search
        "collab" -> parseCollabLink(uri)
        "collabresult" -> parseCollabResultLink(uri)
        "collection" -> parseCollectionLink(uri)
        "contest" -> parseContestLink(uri)
        "contestentry" -> parseContestEntryLink(uri)
        "hash_artwork" -> uri.lastPathSegment?.trim()?.let {
            // Passes the trimmed segment on as a hash, with no numeric check.
            NavAction.ContestEntry(hash = it)
        } ?: NavAction.ErrorDialog()
        "course" -> parseCourseLink(uri)
        "lesson" -> parseLessonLink(uri)
        "article" -> parseArticleLink(uri)
        "room" -> parseRoomLink(uri)
        "user" -> uri.lastPathSegment?.trim()?.let {
            // User links likewise keep the segment as text rather than parsing a number.
            NavAction.User2(it)
        } ?: NavAction.ErrorDialog()
        "userresult" -> parseUserResultLink(uri)
        "story" -> parseStoryLink(uri)
        "themes" ->
                NavAction.FavouriteThemes(uri.getQueryParameter("reset")?.equals("true", ignoreCase = true) ?: false)
        else -> null
    }
} catch (e: NumberFormatException) {
    // Both catches end in ErrorDialog and differ only in the logged message.
    TimberLogger.logException("Wrong deeplink param", e)
    NavAction.ErrorDialog()
} catch (e: Exception) {
    // Any other failure while building the action is logged and also shown as an error dialog.
    TimberLogger.logException("Error processing deeplink", e)
    NavAction.ErrorDialog()
}
