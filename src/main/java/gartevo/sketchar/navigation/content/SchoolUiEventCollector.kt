/*
 * Turns school screen UI events into navigation actions, with a few side paths that start
 * activities directly. Most events map to one NavAction passed to onNavigationEvent. Theme search
 * launches the favourite-themes activity through the supplied result launcher. Learn-content
 * clicks choose between an article, a story viewer, a video or a browser page. buildStories turns
 * a content item's story list into a banner whose pages are ordered by StoryPositionComparator.
 * Event types not matched elsewhere fall back to the gallery.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.ContentType
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.feed.StoryPositionComparator
import gartevo.sketchar.learn.feed.FeedTextResolver.resolve
import gartevo.sketchar.base.table.room.entity.StoryBanner
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.SocialPlatform
import gartevo.sketchar.navigation.EditorMode
import gartevo.sketchar.themes.FavouriteThemesSelectionActivity

internal class SchoolUiEventCollector(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val context: Context,
    private val themeSelectionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : FlowCollector<SchoolUiEvent> {
    override suspend fun emit(value: SchoolUiEvent) {
    when (value) {
    is SchoolUiEvent.LessonClicked -> onNavigationEvent(
        NavAction.Lesson(value.id, isNextLesson = false)
    )

    is SchoolUiEvent.CourseClicked -> onNavigationEvent(NavAction.Course2(value.id))
    is SchoolUiEvent.PlanClicked -> onNavigationEvent(NavAction.Sketch(value.id))
    is SchoolUiEvent.SketchFileOpened -> onNavigationEvent(NavAction.Sketch(value.id))

    SchoolUiEvent.BackClicked -> onNavigationEvent(NavAction.ErrorDialog())
    SchoolUiEvent.ProfileClicked -> onNavigationEvent(NavAction.Dashboard)
    SchoolUiEvent.NotificationsClicked -> onNavigationEvent(NavAction.Paywall(from = 24))
    SchoolUiEvent.RefreshClicked -> onNavigationEvent(NavAction.Paywall(from = 48))
    SchoolUiEvent.FeaturedClicked -> onNavigationEvent(NavAction.Paywall(from = 33))

    SchoolUiEvent.SketchesTabClicked -> {
        onNavigationEvent(
            NavAction.Social(platform = SocialPlatform.TIKTOK)
        )
    }

    SchoolUiEvent.CoursesTabClicked -> onNavigationEvent(
        NavAction.Gallery
    )

    is SchoolUiEvent.OnOpenToolClicked -> {
        // Tools without a listed tab fall back to the gallery.
        val action = when (value.feature) {
            SchoolViewModel.LearnTab.CANVAS -> NavAction.Search
            SchoolViewModel.LearnTab.MURAL_APP -> NavAction.Friends
            SchoolViewModel.LearnTab.AR_DRAWING -> NavAction.CreateDrawing(
                EditorMode.AR
            )

            else -> NavAction.Gallery
        }

        onNavigationEvent(action)
    }

    is SchoolUiEvent.OnLearnContentClicked -> {
        val item = value.item
        // Prefers the resolved video URL; the web URL is used only when resolving the video URL
        // gives null.
        val selectedUrl = resolve(item.videoUrl) ?: resolve(item.webUrl)
        // Built before the article check, but used only once the item is known not to open as an
        // article.
        val storyContent = buildStories(item)

        val openArticle = run {
            // Articles always open as articles, and videos do too when they have a non-blank
            // description. For example, a VIDEO whose description is only spaces skips this step
            // and goes on to stories or URLs.
            if (item.type != ContentType.ARTICLE && (item.type != ContentType.VIDEO || item.description.isBlank())) return@run false
            onNavigationEvent(
                NavAction.ArticleOpened(item, openQuickTool = value.opensTool)
            )
            true
        }

        val consumed = openArticle
        if (consumed) return
        // The order matters: story content wins over a URL, so a STORIES item with pages never
        // opens a video, even if it carries a video URL.
        when {
            storyContent != null -> onNavigationEvent(
                NavAction.Story(storyContent)
            )

            selectedUrl != null -> onNavigationEvent(
                NavAction.YouTubeVideo(selectedUrl)
            )

            else -> {
                val webUrl = item.webUrl
                if (!webUrl.isNullOrBlank()) {
                    // The browser can only be started from an Activity. With any other context the
                    // page is skipped, but the gallery navigation below still runs.
                    val activity = context as? Activity
                    if (activity != null) {
                        BrowserActivity.start(activity, webUrl)
                    }
                }
                // Runs whether or not the browser was opened, including when webUrl is null or
                // blank.
                onNavigationEvent(NavAction.Gallery)
            }
        }
    }

    is SchoolUiEvent.SuggestedLessonClicked -> {
        onNavigationEvent(
            NavAction.Lesson(
                id = value.suggestedLessonId,
                isNextLesson = true
            )
        )
    }

    SchoolUiEvent.SearchClosed -> {
        onNavigationEvent(
            NavAction.Social(platform = SocialPlatform.INSTAGRAM)
        )
    }

    is SchoolUiEvent.SearchOpened -> {
        // Launched through the result launcher so the caller receives the activity's result.
        val intent = Intent(
            context,
            FavouriteThemesSelectionActivity::class.java
        )

        themeSelectionLauncher.launch(intent)
    }

    else -> onNavigationEvent(NavAction.Gallery)
    }
    }

    /**
     * Returns null unless the item is of type STORIES with at least one story. The banner reuses
     * the item's id and title; a missing image becomes an empty string and both timestamps are
     * zero.
     */
    private fun buildStories(item: LearnContentItem): StoryBannerWithStories? {
    val stories = item.stories
    if (item.type != ContentType.STORIES || stories.isNullOrEmpty()) return null

    val banner = StoryBanner(
        id = item.id,
        title = item.title,
        image = item.image ?: "",
        createdAt = 0L,
        updatedAt = 0L
    )

    // Each story becomes a page linked to the item by parent_id. Sorting happens after mapping, so
    // the input order does not matter.
    val storyPages = stories.map { story ->
        StoryPage(
            parent_id = item.id,
            position = story.sort_position,
            header = story.title,
            description = story.text,
            buttonText = story.button_text,
            image = story.image,
            video = story.video,
            buttonLink = story.button_link
        )
    }.sortedWith(StoryPositionComparator())

    if (storyPages.isEmpty()) return null

    return StoryBannerWithStories(
        0,
        banner = banner,
        pages = storyPages
    )
}
}
