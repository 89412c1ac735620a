/*
 * Takes one user brush set through its whole life: created, renamed, then deleted. userSets() is
 * read after each step to show that the library index changed. Rename and delete return false when
 * no set has the given id.
 */
package gartevo.sketchar.base.zip

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrushLibraryRepositoryTest {

    @Test
    fun userSetsAreCreatedRenamedAndDeletedInTheLibraryIndex() = runBlocking {
        // A fresh repository on the test application's storage; the exact list asserts assume it
        // starts with no user sets.
        val library = BrushLibraryRepository(RuntimeEnvironment.getApplication())

        val set = library.createSet("Sketchy")
        assertTrue(set.isUserSet)
        assertEquals(listOf("Sketchy"), library.userSets().map { it.title })
        assertEquals(set.localId, library.userSets().single().localId)
        assertEquals(emptyList<String>(), library.userSets().single().brushIds)

        assertTrue(library.renameSet(set.localId, "Inky"))
        assertEquals(listOf("Inky"), library.userSets().map { it.title })
        // an unknown set is left alone
        assertFalse(library.renameSet("no-such-set", "x"))

        assertTrue(library.deleteSet(set.localId))
        assertEquals(emptyList<BrushSet>(), library.userSets())
        // A second delete of the same id finds nothing and returns false.
        assertFalse(library.deleteSet(set.localId))
    }
}
