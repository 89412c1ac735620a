package gartevo.sketchar.learn.feed

import android.content.Intent
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.learn.ArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Learn feed's sections from the backend stand-in's publications (LearnContentViewModel with the app's API
 * client), an article of it on its own screen, and a video's YouTube link.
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
    }
}
