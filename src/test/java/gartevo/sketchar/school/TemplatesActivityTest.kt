package gartevo.sketchar.school

import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.table.DatabaseHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The templates screen (the router's openSketches): the template sections the start stored, each with its sketches. */
@RunWith(RobolectricTestRunner::class)
class TemplatesActivityTest {

    @Test
    fun theTemplatesShowBySection() {
        installed()
        val database = DatabaseHelper.getInstance(StartApplication.app)
        runBlocking {
            val sections = api.getSections()
            database.saveSections(sections)
            database.saveSectionContent(sections)
        }
        val activity = launch(TemplatesActivity::class.java)
        until("the sections") { activity.viewModel.sketches.size == 2 }
        assertEquals(listOf("Flowers", "Animals"), activity.viewModel.sketches.map { it.title })
        assertEquals(5, (activity.viewModel.sketches[0].data as gartevo.sketchar.school.ui.SketchForSchoolPager).images.size)
        until("the section titles on screen") { texts(activity).containsAll(listOf("Flowers", "Animals")) }
    }
}
