/*
 * Turns the URI of an incoming intent into in-app navigation. processIntent maps the URI host to a
 * Destination and appends it to the Compose back stack. When no destination applies, it falls back
 * to resolve, and any NavAction that returns goes to the caller's callback; if neither matches,
 * the link is only logged. News links either carry their content in query parameters or use the
 * first story of ZeroActivity.newsToShow.
 */
package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

class DeepLinkActivityHelper(private val deepLinkEventHelper: DeepLinkEventHelper) {
    fun processIntent(
        intent: Intent,
        backStack: SnapshotStateList<Destination>,
        onNavigationEvent: (NavAction) -> Unit
    ) {
        // An intent with no URI returns at once, leaving the back stack and callback untouched.
        val data: Uri = intent.data ?: return
        TimberLogger.logDebug("DeepLinkActivityEventHelper", "Processing deep link from intent: $data")

        val destination: Destination? = when (data.host) {
            "explore", "feed" -> Destination.Explore()

            "news" -> {
                val params = data.queryParameterNames
                if (params.isNotEmpty()) {
                    Destination.News(
                        id = data.getQueryParameter("id"),
                        title = data.getQueryParameter("title"),
                        subtitle = data.getQueryParameter("subtitle"),
                        mediaUrl = data.getQueryParameter("media"),
                        buttonText = data.getQueryParameter("button"),
                        deeplink = data.getQueryParameter("link"),
                    )
                } else {
                    val newsData = ZeroActivity.newsToShow?.data
                    val story = newsData?.stories?.firstOrNull()
                    // Without stored news, or with a story list that is empty, the news host
                    // produces no destination and falls through to resolve.
                    if (newsData == null || story == null) {
                        null
                    } else {
                        // The video URL is preferred; the image is used when the video is null or
                        // blank.
                        Destination.News(
                            id = "${newsData.id}",
                            title = story.title,
                            subtitle = story.text,
                            mediaUrl = story.video.takeUnless { it.isNullOrBlank() } ?: story.image,
                            buttonText = story.button_text,
                            deeplink = story.button_link,
                        )
                    }
                }
            }

            "challenges" -> Destination.Collab2(CollabPagerTab.CHALLENGES)

            "creativehub" -> Destination.Inbox

            "streak" -> Destination.Streak(data.getQueryParameter("days")?.toIntOrNull())

            "projects" -> Destination.Projects(data.getQueryParameter("tab").orEmpty())

            "growthplan" -> Destination.School(SchoolViewModel.LearnTab.PLAN)

            "school" -> Destination.School()

            "collab" -> {
                val collabId = data.pathSegments
                    .getOrNull(0)
                    ?.trim()
                    ?.toString()
                    ?.toLongOrNull()
                if (collabId == null) Destination.Collab2() else null
            }

            "zendraw" -> Destination.Tutorial

            else -> null
        }
        // A destination takes priority over any event: it is appended to the back stack and
        // resolve is not called.
        if (destination != null) {
            backStack.add(destination)
            TimberLogger.logDebug("DeepLinkActivityEventHelper", "Navigated to: $destination")
            return
        }
        // Links without a screen destination are resolved as navigation events.
        val event = resolve(data)
        if (event != null) {
            onNavigationEvent(event)
            TimberLogger.logDebug("DeepLinkActivityEventHelper", "Processed event: $event")
            return
        }
        TimberLogger.logDebug("DeepLinkActivityEventHelper", "Unknown deep link: $data")
    }
}
