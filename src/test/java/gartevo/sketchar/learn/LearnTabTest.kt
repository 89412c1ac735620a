package gartevo.sketchar.learn

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.explore.story.StoryActivity
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.game.GameActivity
import gartevo.sketchar.growthplan.GrowthPlanActivity
import gartevo.sketchar.learn.onelesson_legacy.ViewLessonActivity
import gartevo.sketchar.server.BackendStandIn
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * the courses that the start stored, a tap on a tab of the row moves the pages to it and stays there, each tab draws
 * the page it names, and the pages' taps open a course and its lessons, a section's stories and articles (an article's
 * site-relative image from the stand-in), and the plan's steps (the growth plan's flow, its tasks, the exam and the
 * colour-match game, which starts).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LearnTabTest {

    private lateinit var hub: HubActivityV2

    /** The hub on its Learn tab, the user a beginner, with the courses and lessons the start stores. */
    private fun learnTab(planCode: Int = GrowthPlanCodes.encode(1, 0, 0)): SchoolViewModel {
        installed()
        // the plan as far as the user got (the plan's screens advance it as its steps end)
        BaseApplication.appComponent.getGrowthPlanCodeHelper().apply { clearProgress(); setActiveCode(planCode) }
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

    /** The node on the window (the pages beside the current one are composed too, off its sides) with [text] or [desc]. */
    private fun shown(activity: Activity, text: String? = null, desc: String? = null): SemanticsNode? {
        val decor = activity.window.decorView
        return nodes(activity).firstOrNull { n ->
            val c = n.boundsInWindow.center
            c.x in 0f..decor.width.toFloat() && c.y in 0f..decor.height.toFloat() &&
                (text == null || n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) &&
                (desc == null || desc in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        }
    }

    /** A finger's tap on the middle of [node] (cards and the plan's steps take it on their own layers, not on their texts). */
    private fun touch(activity: Activity, node: SemanticsNode?) {
        val c = checkNotNull(node) { "not on the window: ${texts(activity)}" }.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to down, MotionEvent.ACTION_UP to down + 50))
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, time, action, c.x, c.y, 0))
        if (activity === hub) frames(2) else settle(2)
    }

    /**
     * The Plan tab's step where the plan stands ([code], of unit 1), tapped. The steps are 85dp buttons with a blank
     * description, in their order; one under the tab bar is first scrolled up, as a finger would.
     */
    private fun tapPlanStep(code: Int) {
        learnTab(code)
        tap(hub, "Plan")
        frames(3)
        // the paywall that the Learn tab's first showing opens, already answered
        while (shadowOf(hub).nextStartedActivity != null) continue
        val size = (85 * hub.resources.displayMetrics.density).toInt()
        fun step() = nodes(hub).filter { n ->
            n.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && n.size.width == size && n.size.height == size
        }[GrowthPlanCodes.decode(code).second]
        if (step().boundsInWindow.center.y > hub.window.decorView.height - 150) {
            var list = step().parent
            while (list != null && list.config.getOrNull(SemanticsActions.ScrollBy) == null) list = list.parent
            list!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 400f)
            frames(2)
        }
        touch(hub, step())
    }

    /** The plan's step [code] tapped: the flow that it starts. */
    private fun planStep(code: Int): GrowthPlanActivity {
        tapPlanStep(code)
        until("the step's flow") { shadowOf(hub).peekNextStartedActivity() != null }
        assertEquals(code, shadowOf(hub).peekNextStartedActivity().getIntExtra("extra_growthplan_code", -1))
        return started(hub, GrowthPlanActivity::class.java)
    }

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
    fun eachTabShowsThePageItNames() {
        learnTab()
        // the tab, then a text of its page that no other page beside it shows
        for ((tab, text) in listOf("Plan" to "UNIT 1", "Courses" to "Animals and cities", "Lessons" to "Draw a cat",
                "Education" to "Shading basics", "Interviews" to "A mural in a day")) {
            tap(hub, tab)
            frames(3)
            assertTrue("$tab shows $text: ${texts(hub)}", shown(hub, text) != null)
        }
    }

    @Test
    fun aCourseOpensWithItsLessonsAndALessonOpensItsPage() {
        learnTab()
        tap(hub, "Courses")
        frames(3)
        touch(hub, shown(hub, "First lines"))
        until("the course") { shadowOf(hub).peekNextStartedActivity() != null }
        val course = started(hub, SchoolSubCoursesActivity::class.java)
        until("its lessons") { texts(course).containsAll(listOf("First lines", "Draw a leaf", "Draw an apple", "Draw a cat")) }
        touch(course, shown(course, desc = "Draw an apple"))
        val lesson = shadowOf(course).nextStartedActivity
        assertEquals(ViewLessonActivity::class.java.name, lesson.component!!.className)
        assertEquals(2L, lesson.getLongExtra("extra_school_lesson_id", -1))
    }

    @Test
    fun aSectionsStoriesAndArticlesOpenFromItsTabAndAToolSectionsArticleOpensItsTool() {
        learnTab()
        tap(hub, "Murals")
        frames(3)
        touch(hub, shown(hub, "Murals"))
        until("the stories") { shadowOf(hub).peekNextStartedActivity() != null }
        val stories = shadowOf(hub).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, stories.component!!.className)
        assertEquals(listOf("Plan a wall", "Paint it"), stories.getParcelableArrayListExtra<StoryPage>("stories_list")!!.map { it.header })

        tap(hub, "Education")
        frames(3)
        touch(hub, shown(hub, "Shading basics"))
        until("the article") { shadowOf(hub).peekNextStartedActivity() != null }
        until("its body") { "Shading basics" in texts(started(hub, ArticleActivity::class.java).also { article = it }) }
        // its site-relative image (/img/value-scale.png in the markdown), from the stand-in, on the window
        val image = java.net.URI(BackendStandIn.apiBase).resolve("/img/value-scale.png").toURL()
        val color = image.openStream().use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)
        until("the article's image") {
            val decor = article.window.decorView
            val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
            IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }.count { it == color } > 100 * 100
        }
        article.finish()

        // a section whose placement opens its tool: the article shows the tool, whose tap opens it in the hub
        tap(hub, "Draw on paper")
        frames(3)
        touch(hub, shown(hub, "Trace in AR"))
        until("the tool's article") { shadowOf(hub).peekNextStartedActivity() != null }
        article = started(hub, ArticleActivity::class.java)
        until("the tool") { "Draw on paper" in texts(article) }
        tap(article, "Draw on paper")
        assertEquals(Uri.parse("sketchar://ardrawing"), shadowOf(article).nextStartedActivity.data)
        assertTrue(article.isFinishing)
    }

    private lateinit var article: ArticleActivity

    @Test
    fun thePlansStepOpensItsFlow() {
        val flow = planStep(GrowthPlanCodes.encode(1, 0, 0))
        // the welcome step opens its lesson in the flow's loading screen
        assertEquals(R.id.loadingFragment, flow.navController.currentDestination?.id)
    }

    @Test
    fun aLessonStepOfThePlanAsksHowToDrawAndOpensInTheModeChosen() {
        tapPlanStep(GrowthPlanCodes.encode(1, 4, 0))
        until("the mode popup") { frames(1); shown(hub, "Choose how to draw") != null }
        assertEquals(null, shadowOf(hub).peekNextStartedActivity())
        touch(hub, shown(hub, "On screen"))
        until("the step's flow") { shadowOf(hub).peekNextStartedActivity() != null }
        val intent = shadowOf(hub).peekNextStartedActivity()
        assertEquals(GrowthPlanCodes.encode(1, 4, 0), intent.getIntExtra("extra_growthplan_code", -1))
        assertEquals(true, intent.extras?.get(GrowthPlanActivity.EXTRA_AR_ONSCREEN))
        // the flow loads the lesson in that mode (with no mode given it asks again, on its ARBR screen)
        assertEquals(R.id.loadingFragment, started(hub, GrowthPlanActivity::class.java).navController.currentDestination?.id)
    }

    @Test
    fun aTaskStepOfThePlanShowsItsTask() {
        val flow = planStep(GrowthPlanCodes.encode(1, 1, 0))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(R.id.step2Task1Fragment, flow.navController.currentDestination?.id)
    }

    @Test
    fun theUnitsLastStepOpensTheExam() {
        val flow = planStep(GrowthPlanCodes.encode(1, 7, 0))
        assertEquals(R.id.loadingExamFragment, flow.navController.currentDestination?.id)
    }

    @Test
    fun aSpecialStepOfThePlanStartsTheColourMatchGame() {
        val flow = planStep(GrowthPlanCodes.encode(1, 2, 0))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val game = shadowOf(flow).nextStartedActivityForResult
        assertEquals(GameActivity::class.java.name, game.intent.component!!.className)
        assertTrue(game.intent.getBooleanExtra(GameActivity.EXTRA_LEVELS, false))
        assertEquals(GrowthPlanCodes.encode(1, 2, 0), game.intent.getIntExtra("extra_growthplan_code", -1))
        // the game starts (its sounds on this host's media player) with its board
        assertEquals(14, StartApplication.launch(GameActivity::class.java, game.intent).binding.onboardingBubblepicker.adapter!!.getCount())
    }
}
