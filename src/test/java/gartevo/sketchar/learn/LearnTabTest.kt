package gartevo.sketchar.learn

import android.app.Activity
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.send
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.feed.LearnContentViewModel
import gartevo.sketchar.learn.feed.LearnSection
import gartevo.sketchar.explore.story.StoryActivity
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.navigation.HubActivityV2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The hub's Learn tab as a user reaches it (HubActivityV2, the learn button, the user type): the Featured page shows
 * the courses that the start stored, a tap on a tab of the row moves the pages to it and stays there, and the feed's
 * taps open a section's stories and a tool section's article with its tool.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LearnTabTest {

    private lateinit var hub: HubActivityV2

    /** The hub on its Learn tab, the user a beginner, with the courses and lessons the start stores. */
    private fun learnTab(): SchoolViewModel {
        installed()
        val database = DatabaseHelper.getInstance(StartApplication.app)
        runBlocking {
            database.saveThemes(api.getThemes())
            database.saveCourses(api.getCourses())
            database.saveLessons(api.fetchLessons(), true)
        }
        hub = Robolectric.buildActivity(HubActivityV2::class.java).setup().get()
        settle(2)
        tap(hub, "learn")
        tap(hub, "I am a beginner")
        frames(3)
        return checkNotNull(find(hub, SchoolViewModel::class.java)) { "no Learn tab view model" }
    }

    /** Frames as the window draws them (measure, layout, draw), with the clock running between. */
    private fun frames(seconds: Int) = repeat(seconds) {
        val decor = hub.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        settle(1)
    }

    /** The view model of the hub's back stack entry (the entries keep their view models apart). */
    private fun <T : ViewModel> find(activity: ComponentActivity, type: Class<T>): T? {
        fun search(store: ViewModelStore): T? {
            for (key in store.keys()) {
                val model = store[key] ?: continue
                if (type.isInstance(model)) return type.cast(model)
                val owners = model.javaClass.declaredFields.firstOrNull { it.name == "owners" } ?: continue
                @Suppress("UNCHECKED_CAST")
                (owners.apply { isAccessible = true }.get(model) as Map<Any, ViewModelStore>).values.forEach { s -> search(s)?.let { return it } }
            }
            return null
        }
        return search(activity.viewModelStore)
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun node(text: String) = nodes(hub).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun theFeaturedPageShowsTheCoursesBelowTheTabRow() {
        val model = learnTab()
        assertEquals(SchoolViewModel.LearnTab.FEATURED, model.selectedTab.value)
        var row: SemanticsNode? = node("Featured")
        while (row != null && row.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) == null) row = row.parent
        val tabsBottom = row!!.boundsInRoot.bottom
        // both courses, each on screen under the tabs
        for (course in listOf("First lines", "Animals and cities")) {
            val bounds = node(course).boundsInRoot
            assertTrue("$course at $bounds, the tabs end at $tabsBottom", bounds.top >= tabsBottom && bounds.bottom < hub.window.decorView.height)
        }
    }

    @Test
    fun aTappedTabIsSelectedAndStays() {
        val model = learnTab()
        tap(hub, "Lessons")
        frames(3)
        assertEquals(SchoolViewModel.LearnTab.LESSONS, model.selectedTab.value)
        frames(2)
        assertEquals(SchoolViewModel.LearnTab.LESSONS, model.selectedTab.value)
        tap(hub, "Courses")
        frames(3)
        assertEquals(SchoolViewModel.LearnTab.COURSES, model.selectedTab.value)
    }

    @Test
    fun aSectionsStoriesOpenInOrderAndAToolSectionsArticleOpensItsTool() {
        val model = learnTab()
        val feed = LearnContentViewModel(api)
        until("the feed") { feed.state.value.hasLoaded }
        // as the feed's tap sends them (ItemClickHandler)
        fun click(item: LearnContentItem) = send { model.eventFlow.emit(SchoolUiEvent.OnLearnContentClicked(item, feed.opensTool(item.placementCode))) }

        click(feed.state.value.sections[LearnSection.MURAL_APP]!!.single())
        until("the stories") { shadowOf(hub).peekNextStartedActivity() != null }
        val stories = shadowOf(hub).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, stories.component!!.className)
        assertEquals(listOf("Plan a wall", "Paint it"), stories.getParcelableArrayListExtra<StoryPage>("stories_list")!!.map { it.header })

        // a section whose placement opens its tool: the article shows the tool, whose tap opens it in the hub
        val tool = feed.state.value.sections[LearnSection.AR_DRAWING]!!.single()
        assertFalse(feed.opensTool("edu"))
        click(tool)
        until("the article") { shadowOf(hub).peekNextStartedActivity() != null }
        val article = started(hub, ArticleActivity::class.java)
        until("the tool") { "Draw on paper" in texts(article) }
        tap(article, "Draw on paper")
        assertEquals(Uri.parse("sketchar://ardrawing"), shadowOf(article).nextStartedActivity.data)
        assertTrue(article.isFinishing)
    }
}
