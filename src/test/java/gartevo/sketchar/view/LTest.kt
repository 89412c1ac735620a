/*
 * Records each line a planted Timber tree gets as priority/tag/message/throwable message, and
 * compares the four lines that four logging calls leave there.
 */
package gartevo.sketchar.view

import android.util.Log
import gartevo.sketchar.base.logWarning
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import timber.log.Timber

class LTest {

    private val lines = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            lines += "$priority/$tag/$message/${t?.message}"
        }
    }

    /**
     * Timber's forest is global, so a tree left planted would keep recording the lines of other
     * tests.
     */
    @After
    fun uproot() = Timber.uproot(tree)

    @Test
    fun linesGoToThePlantedTreesUnderTheirTagAndLevel() {
        Timber.plant(tree)
        L.d("net", "ok")
        L.e("net", null, IllegalStateException("boom"))
        gartevo.sketchar.base.Logger.logWarning("db", "busy")
        "MIGRATE".logWarning("zip: start")

        // The priorities are android.util.Log's constants: DEBUG is 3, WARN is 5 and ERROR is 6.
        assertEquals(Log.DEBUG, lines[0].substringBefore('/').toInt())
        assertEquals("3/net/ok/null", lines[0])
        // Cutting at java.lang drops the exception's stack trace, which starts with its class
        // name.
        assertEquals("6/net/null\n", lines[1].substringBefore("java.lang"))
        assertEquals("5/db/busy/null", lines[2])
        assertEquals("5/null/MIGRATE:zip: start/null", lines[3])
    }
}
