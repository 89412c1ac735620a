package gartevo.sketchar.onecategory

import android.view.View
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.onecollab.CollabActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A contest's page, reached the way the app opens a contest by id (CollabActivity.startActivityOrContest). */
@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    @Test
    fun aContestOpensWithItsDetailsWinnersAndEntries() {
        signIn("demo@example.com")
        val from = launcher()
        runBlocking { CollabActivity.startActivityOrContest(from, 4L, api) }
        val page = started(from, CategoryActivity::class.java)
        val binding = page.binding
        until {
            binding.contestCoordinatorLayout.visibility == View.VISIBLE && (binding.contestEntryRecyclerview.adapter?.itemCount ?: 0) > 0
        }
        assertEquals("Cats and Dogs", binding.contestTitle.text.toString())
        assertTrue(binding.contestDescription.text.startsWith("Cats and Dogs: draw it"))
        // it opens on its winners (one of its two entries); the latest tab lists both
        assertTrue(binding.contestWinners.visibility == View.VISIBLE && binding.contestWinners.isChecked)
        val winners = binding.contestEntryRecyclerview.adapter!!.itemCount
        page.onViewClicked(binding.contestFilterLatest)
        until("the latest entries") { binding.contestEntryRecyclerview.adapter!!.itemCount == winners + 1 }
    }
}
