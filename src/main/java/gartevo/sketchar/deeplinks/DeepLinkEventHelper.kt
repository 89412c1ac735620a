/*
 * Turns a deep-link Uri into a destination by switching on its host, with path segments and one
 * query parameter giving ids. processNavigationDeepLink yields a back-stack NavigationKey for main
 * screens, and processDeepLink yields a NavAction for everything else. DeepLinkActivityEventHelper
 * tries processNavigationDeepLink first and calls processDeepLink only when that returns null.
 * Because of that order, a host such as "collab" can land in either function, depending on its
 * path. The class keeps no state, so the same Uri always gives the same result.
 */
package gartevo.sketchar.deeplinks

import android.net.Uri
import javax.inject.Inject
import gartevo.sketchar.base.L
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.EditorMode
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.NavigationKey

/**
 * Has no dependencies, so injection just builds a plain instance.
 */
class DeepLinkEventHelper @Inject constructor() {
    /** The app-wide link table (DeeplinkUriParserKt), as NewsViewModel reads it. */
    fun resolve(uri: Uri): NavAction? = gartevo.sketchar.deeplinks.resolve(uri)

    /**
     * Processes deep links and returns the matching navigation event.
     * Call this function when your app is opened via a deep link.
     *
     * @param uri The Uri of the deep link.
     * @return NavAction for a known deep link, null otherwise
     */
    fun processDeepLink(uri: Uri): NavAction? {
        // An unknown host gives null, but an exception thrown inside a handler gives an error
        // dialog instead of crashing the caller.
        try {
            return when (uri.host) {
                // Promo
                "special_promo" -> NavAction.Paywall(38)
                "discount" -> handleDiscountDeepLink(uri)
                "purchase" -> NavAction.Paywall(15)

                // Tabs
                "canvas" -> NavAction.Search
                "pixelart" -> NavAction.CreateDrawing(EditorMode.PIXEL)
                "imagebased" -> NavAction.Tutorial
                "sketches" -> NavAction.Camera2
                "createset" -> NavAction.Cancel
                "aiportrait" -> NavAction.Notifications
                "notifications" -> NavAction.Tools
                "colormatchgame" -> NavAction.Login2
                "room" -> handleRoomDeepLink(uri)
                "collection" -> handleCollectionDeepLink(uri)
                "feed" -> NavAction.Gallery
                "school" -> NavAction.Gallery
                "collab" -> handleCollabDeepLink(uri)
                "collabresult" -> handleCollabResultDeepLink(uri)
                "creativehub" -> NavAction.Gallery
                "userresult" -> handleUserResultDeepLink(uri)
                "growthplan" -> NavAction.Gallery

                // Contest
                "contest" -> handleContestDeepLink(uri)
                "contestentry" -> handleContestEntryDeepLink(uri)
                "hash_artwork" -> handleHashArtworkDeepLink(uri)
                "user" -> handleUserDeepLink(uri)

                // Learn Content
                "lesson" -> handleLessonDeepLink(uri)
                "course" -> handleCourseDeepLink(uri)

                // Ignore unknown deep links
                else -> null
            }
        } catch (e: NumberFormatException) {
            // A number-parsing failure is logged with its own message, but the user still sees the
            // same generic error dialog.
            L.e(TAG, "Wrong deeplink param", e)
            return NavAction.ErrorDialog()
        } catch (e: Exception) {
            // This catch-all comes after the NumberFormatException catch, so that more specific
            // catch keeps its own log message.
            L.e(TAG, "Error processing deeplink", e)
            return NavAction.ErrorDialog()
        }
    }

    /**
     * Processes navigation deep links and returns the matching NavigationKey for the backstack.
     * Call this function when your app is opened via a deep link that should navigate to a main screen.
     *
     * @param uri The Uri of the deep link.
     * @return NavigationKey if this is a navigation deep link, null otherwise
     */
    fun processNavigationDeepLink(uri: Uri): NavigationKey? {
        // Unlike processDeepLink, this function has no try block, and an unknown host just returns
        // null.
        return when (uri.host) {
            // School
            "school" -> NavigationKey.School()
            "growthplan" -> NavigationKey.School(SchoolViewModel.LearnTab.PLAN)
            // Explore
            "explore", "feed" -> NavigationKey.Explore()
            "collab" -> {
                // For "collab" with no id, this returns NavigationKey.Collab. For "collab/123", it
                // returns null, so the caller falls through to processDeepLink, which yields
                // Collab2(123).
                val id = uri.pathSegments.getOrNull(0)?.trim()?.toLongOrNull()
                if (id == null) NavigationKey.Collab else null
            }
            // Hub
            "creativehub" -> NavigationKey.Hub
            // Contest
            "challenges" -> NavigationKey.Contest
            else -> null
        }
    }

    /**
     * Only the last segment is read, so "contest/abc" parses to null and gives an error dialog.
     */
    private fun handleContestDeepLink(uri: Uri): NavAction {
        val contestId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return contestId?.let { NavAction.Contest(it) } ?: NavAction.ErrorDialog()
    }

    /**
     * Unlike the other id handlers, a missing or non-numeric lobby id falls back to Gallery
     * instead of an error dialog.
     */
    private fun handleCollabDeepLink(uri: Uri): NavAction {
        val lobbyId = uri.pathSegments.getOrNull(0)?.trim()?.toLongOrNull()
        return lobbyId?.let { NavAction.Collab2(it) } ?: NavAction.Gallery
    }

    private fun handleCollabResultDeepLink(uri: Uri): NavAction {
        val contestId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return contestId?.let { NavAction.CollabResult2(it) } ?: NavAction.ErrorDialog()
    }

    private fun handleLessonDeepLink(uri: Uri): NavAction {
        val lessonId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return lessonId?.let { NavAction.Lesson(it) } ?: NavAction.ErrorDialog()
    }

    private fun handleContestEntryDeepLink(uri: Uri): NavAction {
        val contestId: Long?
        val openVotesSection: Boolean
        // For "contestentry/42/likes", the segments are ["42","likes"], so this gives entry 42
        // with likes open. For "contestentry/likes", segment 0 is "likes", which parses to null
        // and gives an error dialog.
        when (uri.lastPathSegment) {
            "likes" -> {
                contestId = uri.pathSegments[0].toLongOrNull()
                openVotesSection = true
            }

            else -> {
                // These segments are parsed without trim, unlike the other handlers.
                contestId = uri.lastPathSegment?.toLongOrNull()
                openVotesSection = false
            }
        }

        return contestId?.let { NavAction.ContestEntry(entryId = it, isOpenLikes = openVotesSection) } ?: NavAction.ErrorDialog()
    }

    /**
     * If the duration is missing or not an integer, it becomes 0. For example, "?duration=7" gives
     * 7 and "?duration=x" gives 0.
     */
    private fun handleDiscountDeepLink(uri: Uri): NavAction {
        // Extract duration from query parameters
        val duration = uri.getQueryParameter("duration")?.toIntOrNull() ?: 0
        return NavAction.Paywall(29, duration)
    }

    private fun handleCourseDeepLink(uri: Uri): NavAction {
        val courseId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return courseId?.let { NavAction.Course2(courseId) } ?: NavAction.ErrorDialog()
    }

    /**
     * Any last segment is passed on as text after trimming, with no numeric or empty check.
     */
    private fun handleUserDeepLink(uri: Uri): NavAction {
        val user = uri.lastPathSegment?.trim()
        return user?.let { NavAction.User2(user) } ?: NavAction.ErrorDialog()
    }

    private fun handleCollectionDeepLink(uri: Uri): NavAction {
        val collectionId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return collectionId?.let { NavAction.Collection2(collectionId) } ?: NavAction.ErrorDialog()
    }

    /**
     * The hash is passed on as text, trimmed but not otherwise checked.
     */
    private fun handleHashArtworkDeepLink(uri: Uri): NavAction {
        val hash = uri.lastPathSegment?.trim()
        return hash?.let { NavAction.ContestEntry(hash = hash) } ?: NavAction.ErrorDialog()
    }

    /**
     * Trimming before the empty check means a segment made only of spaces still leads to an error
     * dialog.
     */
    private fun handleRoomDeepLink(uri: Uri): NavAction {
        val roomId = uri.lastPathSegment?.trim()
        return roomId?.takeIf { it.isNotEmpty() }?.let { NavAction.MultiplayerRoom(roomId) }
            ?: NavAction.ErrorDialog()
    }

    /**
     * The id must parse as a Long, otherwise the result is an error dialog.
     */
    private fun handleUserResultDeepLink(uri: Uri): NavAction {
        val gameResultId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return gameResultId?.let { NavAction.UserResult2(it) } ?: NavAction.ErrorDialog()
    }

    /**
     * This tag labels every log line from this class.
     */
    private companion object {
        const val TAG = "DeepLinkEventHelper"
    }
}
