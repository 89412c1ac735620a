package gartevo.sketchar.sketcher

import android.app.Application
import android.graphics.Bitmap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The sketcher handle that picture edit, the AR screen and the lesson start hold. Its image work
 * runs on OpenCV's native library, which the JVM here cannot load; what is tested is the app's
 * own part around it: what it needs to start, and its end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SketchifyUtilsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theSketcherStartsOnlyOnAPictureAndNotAfterItIsFreed() {
        val cache = app.cacheDir
        for (tone in listOf("dark", "medium", "light")) {
            File(cache, "$tone.jpg").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val photo = File(cache, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val sketcher = SketchifyUtils()
        assertNull(sketcher.initSketcher(cache, app.assets, File(cache, "missing.png").path))
        assertEquals(true, sketcher.initSketcher(cache, app.assets, photo.path))

        sketcher.destroy2()
        sketcher.destroy2()
        assertTrue(sketcher.isDestroyed())
        assertThrows(IllegalStateException::class.java) { sketcher.initSketcher(cache, app.assets, photo.path) }
    }

    @Test
    fun onAFirstRunTheToneTexturesComeFromTheAppsAssets() {
        val cache = File(app.cacheDir, "first-run").apply { deleteRecursively(); mkdirs() }
        val photo = File(cache, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val sketcher = SketchifyUtils()
        assertEquals(true, sketcher.initSketcher(cache, app.assets, photo.path))
        sketcher.destroy2()
        // dark, medium and light, copied whole into the cache dir
        for (tone in listOf("dark", "medium", "light")) {
            assertArrayEquals(app.assets.open("$tone.jpg").use { it.readBytes() }, File(cache, "$tone.jpg").readBytes())
        }
    }
}
