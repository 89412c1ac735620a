package gartevo.sketchar.deeplinks

import android.net.Uri
import javax.inject.Inject
import gartevo.sketchar.base.L
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.DrawingType
import gartevo.sketchar.navigation.NavigationEvent
import gartevo.sketchar.navigation.NavigationKey

class DeepLinkEventHelper @Inject constructor() {
    /**
     * Processes deep links and returns the matching navigation event.
     * Call this function when your app is opened via a deep link.
     *
     * @param uri The Uri of the deep link.
     * @return NavigationEvent for a known deep link, null otherwise
     */
    fun processDeepLink(uri: Uri): NavigationEvent? {
        // Any exception thrown by a handler becomes ShowError, so a known host never yields null.
        // Only an unrecognised host returns null.
        try {
            return when (uri.host) {
                // Promo
                "special_promo" -> NavigationEvent.OpenPaywall(38)
                "discount" -> handleDiscountDeepLink(uri)
                "purchase" -> NavigationEvent.OpenPaywall(15)

                // Tabs
                "canvas" -> NavigationEvent.CreateDrawing(DrawingType.CANVAS)
                "pixelart" -> NavigationEvent.CreateDrawing(DrawingType.PIXEL)
                "imagebased" -> NavigationEvent.OpenGallery
                "sketches" -> NavigationEvent.OpenSketches
                "createset" -> NavigationEvent.OpenCreateSet
                "aiportrait" -> NavigationEvent.OpenAiPortrait
                "notifications" -> NavigationEvent.OpenNotifications
                "colormatchgame" -> NavigationEvent.OpenColorMatchGame
                "room" -> handleRoomDeepLink(uri)
                "collection" -> handleCollectionDeepLink(uri)
                "feed" -> NavigationEvent.Idle
                "school" -> NavigationEvent.Idle
                "collab" -> handleCollabDeepLink(uri)
                "collabresult" -> handleCollabResultDeepLink(uri)
                "creativehub" -> NavigationEvent.Idle
                "userresult" -> handleUserResultDeepLink(uri)
                "growthplan" -> NavigationEvent.Idle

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
            L.e(TAG, "Wrong deeplink param", e)
            return NavigationEvent.ShowError()
        } catch (e: Exception) {
            L.e(TAG, "Error processing deeplink", e)
            return NavigationEvent.ShowError()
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
        // DeepLinkActivityEventHelper checks these hosts before processDeepLink. Their Idle
        // entries there are reached only when this function is not consulted first.
        return when (uri.host) {
            // School
            "school" -> NavigationKey.School()
            "growthplan" -> NavigationKey.School(SchoolViewModel.LearnTab.PLAN)
            // Explore
            "explore", "feed" -> NavigationKey.Explore()
            "collab" -> {
                // A collab link with a numeric first segment returns null here, so processDeepLink
                // opens that lobby. Without one, the Collab screen is pushed instead.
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

    private fun handleContestDeepLink(uri: Uri): NavigationEvent {
        // Only the last segment counts, so ".../7/42" gives 42. A non-numeric or absent segment
        // shows an error.
        val contestId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return contestId?.let { NavigationEvent.OpenContest(it) } ?: NavigationEvent.ShowError()
    }

    private fun handleCollabDeepLink(uri: Uri): NavigationEvent {
        val lobbyId = uri.pathSegments.getOrNull(0)?.trim()?.toLongOrNull()
        // Without a numeric lobby id, the link resolves to Idle rather than an error.
        return lobbyId?.let { NavigationEvent.OpenCollab(it) } ?: NavigationEvent.Idle
    }

    private fun handleCollabResultDeepLink(uri: Uri): NavigationEvent {
        val contestId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return contestId?.let { NavigationEvent.OpenCollabResult(it) } ?: NavigationEvent.ShowError()
    }

    private fun handleLessonDeepLink(uri: Uri): NavigationEvent {
        val lessonId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return lessonId?.let { NavigationEvent.OpenLesson(it) } ?: NavigationEvent.ShowError()
    }

    private fun handleContestEntryDeepLink(uri: Uri): NavigationEvent {
        val contestId: Long?
        val openVotesSection: Boolean
        // A trailing "likes" segment takes the id from the first segment and opens the votes
        // section. For example, "/123/likes" gives contest 123 with votes shown. These segments
        // are not trimmed.
        when (uri.lastPathSegment) {
            "likes" -> {
                contestId = uri.pathSegments[0].toLongOrNull()
                openVotesSection = true
            }

            else -> {
                contestId = uri.lastPathSegment?.toLongOrNull()
                openVotesSection = false
            }
        }

        return contestId?.let { NavigationEvent.OpenContestEntry(it, openLikes = openVotesSection) } ?: NavigationEvent.ShowError()
    }

    private fun handleDiscountDeepLink(uri: Uri): NavigationEvent {
        // Extract duration from query parameters
        val duration = uri.getQueryParameter("duration")?.toIntOrNull() ?: 0
        return NavigationEvent.OpenPaywall(29, duration)
    }

    private fun handleCourseDeepLink(uri: Uri): NavigationEvent {
        val courseId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return courseId?.let { NavigationEvent.OpenCourse(courseId) } ?: NavigationEvent.ShowError()
    }

    private fun handleUserDeepLink(uri: Uri): NavigationEvent {
        // A blank segment trims to an empty name and is still passed on. Only an absent segment
        // shows an error.
        val user = uri.lastPathSegment?.trim()
        return user?.let { NavigationEvent.OpenUser(user) } ?: NavigationEvent.ShowError()
    }

    private fun handleCollectionDeepLink(uri: Uri): NavigationEvent {
        val collectionId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return collectionId?.let { NavigationEvent.OpenCollection(collectionId) } ?: NavigationEvent.ShowError()
    }

    private fun handleHashArtworkDeepLink(uri: Uri): NavigationEvent {
        // The hash is passed as text and is never parsed as a number.
        val hash = uri.lastPathSegment?.trim()
        return hash?.let { NavigationEvent.OpenContestEntry(hash = hash) } ?: NavigationEvent.ShowError()
    }

    private fun handleRoomDeepLink(uri: Uri): NavigationEvent {
        val roomId = uri.lastPathSegment?.trim()
        // Unlike user and hash links, an id that is empty after trimming is rejected here.
        return roomId?.takeIf { it.isNotEmpty() }?.let { NavigationEvent.OpenMultiplayerRoom(roomId) }
            ?: NavigationEvent.ShowError()
    }

    private fun handleUserResultDeepLink(uri: Uri): NavigationEvent {
        val gameResultId = uri.lastPathSegment?.trim()?.toLongOrNull()
        return gameResultId?.let { NavigationEvent.OpenUserResult(it) } ?: NavigationEvent.ShowError()
    }

    private companion object {
        const val TAG = "DeepLinkEventHelper"
    }
}
