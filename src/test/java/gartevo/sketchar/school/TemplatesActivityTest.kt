/*
 * Drives the templates screen end to end with native graphics. The helper fetches sections from
 * the app's api, stores the section list and their contents in the database, and only then
 * launches TemplatesActivity. One test taps a section title into SketchesSectionActivity, then
 * touches its first template and expects PictureEditActivity to be started. The other test checks
 * the view model's grouping and the titles on screen. Every step waits with until, because loading
 * and rendering happen asynchronously.
 */
package gartevo.sketchar.school

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.sketches.SketchesSectionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The templates screen (the router's openSketches): the template sections the start stored, each with its sketches; a
 * template picked in a section goes on to the picture screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplatesActivityTest {

    /** The templates screen on the sections the start stored. */
    private fun templates(): TemplatesActivity {
        installed()
        val database = DatabaseHelper.getInstance(StartApplication.app)
        // Both writes finish inside runBlocking before launch, so the screen starts with the
        // sections and their sketches already stored.
        runBlocking {
            val sections = api.getSections()
            database.saveSections(sections)
            database.saveSectionContent(sections)
        }
        return launch(TemplatesActivity::class.java)
    }

    @Test
    fun aTemplatePickedInASectionGoesOnToThePictureScreen() {
        val activity = templates()
        until("the section titles on screen") { "Flowers" in texts(activity) }
        tap(activity, "Flowers")
        val section = started(activity, SketchesSectionActivity::class.java)
        val grid = section.findViewById<RecyclerView>(R.id.feed_recycler)!!
        until("the section's templates") { grid.childCount > 0 }
        // a finger's tap on the first template, where the page shows it; the camera allowed
        shadowOf(StartApplication.app).grantPermissions(Manifest.permission.CAMERA)
        val image = grid.getChildAt(0).findViewById<View>(R.id.image)!!
        // The touch goes to the decor view at the image's centre in window coordinates. It
        // therefore passes through normal touch dispatch to whatever handles the grid item, rather
        // than calling one view's click directly. Both events share one down time, so they form a
        // single gesture.
        val at = IntArray(2).also { image.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) section.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(down, down, action, at[0] + image.width / 2f, at[1] + image.height / 2f, 0))
        var picture: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // picture; asking again would give the next intent or null.
        until("the picture screen") { shadowOf(section).nextStartedActivity?.also { picture = it } != null }
        assertEquals(PictureEditActivity::class.java.name, picture!!.component?.className)
    }

    @Test
    fun theTemplatesShowBySection() {
        val activity = templates()
        // Waits until the view model holds both sections. The cast below fails the test if the
        // first section's data is not a SketchForSchoolPager, and that pager must hold five
        // images.
        until("the sections") { activity.viewModel.sketches.size == 2 }
        assertEquals(listOf("Flowers", "Animals"), activity.viewModel.sketches.map { it.title })
        assertEquals(5, (activity.viewModel.sketches[0].data as gartevo.sketchar.school.ui.SketchForSchoolPager).images.size)
        until("the section titles on screen") { texts(activity).containsAll(listOf("Flowers", "Animals")) }
    }
}
