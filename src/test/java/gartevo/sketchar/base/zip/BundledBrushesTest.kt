package gartevo.sketchar.base.zip

import android.app.Application
import gartevo.sketchar.canvas.BrushSetCatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundledBrushesTest {

    @Test
    fun theBundledBrushesUnpackAndLoad() {
        val app = RuntimeEnvironment.getApplication()
        val service = BrushFileService.shared
        // what the onboarding preload and the canvas' BrushesHelper import, set by set
        val loaded = BrushSetCatalog.getBrushSets().flatMap { it.brushIds }
            .associateWith { id -> service.importBrush(app.filesDir, app.assets, id) }
        assertEquals(42, loaded.size)
        for ((id, brush) in loaded) {
            assertNotNull(id, brush.getStampBitmap(app.assets))
            assertEquals(id, brush.grainAsset != null, brush.getGrainBitmap(app.assets) != null)
            assertTrue(id, brush.minimumBrushWeight < brush.maximumBrushWeight && brush.defaultBrushIntensity > 0f)
            assertTrue(id, brush.defaultBrushWeight in brush.minimumBrushWeight..brush.maximumBrushWeight)
            // a stroke from the server names its brush by the server-id table: by id or by name
            val serverName = serverIdToName(nameToServerId(id))
            assertTrue(id, serverName == id || serverName == brush.name)
        }
        // the onboarding signature selects the dynamic marker by this name
        assertTrue(loaded.values.any { it.name == "Marker Mono Dinamic" })
        // the next start finds the brush unpacked and loads the same settings
        assertEquals(loaded["Pencil 2B"], service.importBrush(app.filesDir, app.assets, "Pencil 2B"))
        // a new brush and a reset shape use the default stamp; the library keeps bundled brushes
        assertNotNull(BrushSettings(shapeAsset = BrushSettings.DEFAULT_SHAPE_ASSET).getStampBitmap(app.assets))
        assertTrue(BrushLibraryRepository(app).isBundled("Pencil MB"))
    }
}
