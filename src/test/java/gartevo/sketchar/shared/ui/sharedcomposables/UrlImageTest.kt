package gartevo.sketchar.shared.ui.sharedcomposables

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** The UI kit's image composables on the entry viewer, their images through Fresco from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class UrlImageTest {

    private fun viewer(id: Long): Activity {
        val from = launcher()
        ContestEntryComposeActivity.start(from, id, null)
        return started(from, ContestEntryComposeActivity::class.java)
    }

    /** How many pixels of the window, drawn as the screen draws it, are [color]. */
    private fun Activity.pixels(color: Int): Int {
        val window = window.decorView
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screen))
        return IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }.count { it == color }
    }

    @Test
    fun anEntrysPictureFromTheBackendShowsInTheViewer() {
        signIn("mira@example.com")
        val url = runBlocking { api.getContestEntry(7L).data!!.media!!.first().imageUrl!! }
        val color = URL(url).openStream().use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)
        val viewer = viewer(7L)
        // the card's UrlImage at the window's width (the stand-in's picture is square and of one colour)
        until("the picture on the screen") { viewer.pixels(color) > 100 * 100 }
    }

    @Test
    fun theKitsLoaderShowsWhileAnEntryLoads() {
        signIn("mira@example.com")
        val color = BitmapFactory.decodeResource(app.resources, R.drawable.loader).getPixel(0, 0)
        // an entry that never loads (deleted): the viewer keeps its LoaderInCenter, the loader drawable through Fresco
        val viewer = viewer(9999L)
        until("the loader on the screen") { viewer.pixels(color) > 40 * 40 }
    }
}
