/*
 * Checks SketchSectionViewModel after signing in and storing the sections and their content
 * fetched from the api. It loads section 2 and checks its title and the ids of its files in order.
 * A click on the second file must then emit exactly one NavAction.Sketch that carries that file's
 * id.
 */
package gartevo.sketchar.sketches

import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.send
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.navigation.NavAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A section of templates, stored from the backend stand-in the way the Learn tab's sketches reload stores it. */
@RunWith(RobolectricTestRunner::class)
class SketchSectionViewModelTest {

    @Test
    fun aSectionsTemplatesLoadInOrderAndOneOpensOnTap() {
        signIn("demo@example.com")
        val db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
        runBlocking {
            val sections = api.getSections()
            db.saveSections(sections)
            db.saveSectionContent(sections)
        }
        val model = viewModel(SketchSectionViewModel::class.java)
        val opened = ArrayList<NavAction>()
        // The collector starts before load and before the click, so the navigation event the click
        // emits is recorded in opened.
        send { model.navigationEvents.collect { opened.add(it) } }
        model.load(2L)
        // This waits until loading has finished with files present before the state is read.
        until { !model.state.value.isLoading && model.state.value.files.isNotEmpty() }
        assertEquals("Animals", model.state.value.title)
        assertEquals(listOf(6L, 7L, 8L, 9L, 10L), model.state.value.files.map { it.id })

        // files[1] is the second file, with id 7, so the action must carry 7.
        model.onEvent(SketchEvent.OnSketchClick(model.state.value.files[1]))
        until { opened.isNotEmpty() }
        assertEquals(7L, (opened.single() as NavAction.Sketch).sketchId)
    }
}
