package gartevo.sketchar.learn.feed

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.learn.ArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Learn feed's sections from the backend stand-in's publications (LearnContentViewModel with the app's API
 * client), an article of it on its own screen with its markdown body, and a video's YouTube link.
 */
@RunWith(RobolectricTestRunner::class)
class LearnContentTest {

    @Test
    fun theSectionsHoldTheirPublicationsAndAnArticleOpensOnItsScreen() {
        installed()
        val model = LearnContentViewModel(api)
        until("the feed") { model.state.value.hasLoaded }
        val sections = model.state.value.sections
        val article = sections[LearnSection.EDU]!!.single()
        assertEquals("Shading basics", article.title)
        val video = sections[LearnSection.INTERVIEWS]!!.single()
        assertEquals(ContentType.VIDEO, video.type)
        assertEquals("A muralist at work.", video.description)
        assertTrue(sections[LearnSection.CANVAS]!!.isEmpty())
        // the video plays embedded; an image link does not
        assertEquals("Mural_Day01", FeedTextResolver.resolve(video.mediaUrl))
        assertNull(FeedTextResolver.resolve(article.mediaUrl))

        // the article on its own screen (the feed's tap): its title, reading time and short description
        val intent = Intent(StartApplication.app, ArticleActivity::class.java).putExtra(ArticleActivity.EXTRA_ITEM, article)
        val screen = launch(ArticleActivity::class.java, intent)
        until("the article") { "Shading basics" in texts(screen) }
        assertTrue("From light to dark." in texts(screen))
        assertTrue(texts(screen).any { it.endsWith("1 min read") })
        // its markdown body below: the heading, the paragraph and the table's cells
        until("the body") { "Values" in texts(screen) }
        assertTrue(texts(screen).containsAll(listOf("Shade from light to dark.", "Pencil", "2H", "Lines", "4B", "Shadows")))
    }

    @Test
    fun aVideoArticlesCoverOpensItsYouTubeLink() {
        installed()
        val model = LearnContentViewModel(api)
        until("the feed") { model.state.value.hasLoaded }
        val video = model.state.value.sections[LearnSection.INTERVIEWS]!!.single()
        val screen = launch(ArticleActivity::class.java, Intent(StartApplication.app, ArticleActivity::class.java).putExtra(ArticleActivity.EXTRA_ITEM, video))
        until("the video's page") { "A muralist at work." in texts(screen) }
        // the one thing to tap on the page is its cover
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val cover = roots(screen.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.single { SemanticsActions.OnClick in it.config }
        cover.config[SemanticsActions.OnClick].action!!()
        val browser = shadowOf(screen).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("https://www.youtube.com/watch?v=Mural_Day01", browser.getStringExtra("extra_link"))
    }
}
