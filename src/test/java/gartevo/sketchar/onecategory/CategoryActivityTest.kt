package gartevo.sketchar.onecategory

import android.view.View
import gartevo.sketchar.contests.SocialTestApplication
import gartevo.sketchar.contests.SocialTestSupport
import gartevo.sketchar.contests.SocialTestSupport.api
import gartevo.sketchar.onecollab.CollabActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A contest's page, reached the way the app opens a contest by id (CollabActivity.startActivityOrContest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialTestApplication::class)
class CategoryActivityTest {

    @Test
    fun aContestOpensWithItsDetailsAndEntries() {
        SocialTestSupport.signIn("demo@example.com")
        val from = SocialTestSupport.launcher()
        runBlocking { CollabActivity.startActivityOrContest(from, 4L, api) }
        val page = SocialTestSupport.started(from, CategoryActivity::class.java)
        val binding = page.binding
        assertTrue(SocialTestSupport.idleUntil {
            binding.contestCoordinatorLayout.visibility == View.VISIBLE && (binding.contestEntryRecyclerview.adapter?.itemCount ?: 0) > 0
        })
        assertEquals("Cats and Dogs", binding.contestTitle.text.toString())
        assertTrue(binding.contestDescription.text.startsWith("Cats and Dogs: draw it"))
    }
}
