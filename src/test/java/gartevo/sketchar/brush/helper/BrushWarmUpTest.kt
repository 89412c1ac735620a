package gartevo.sketchar.brush.helper

import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.zip.BrushFileService
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.canvas.BrushSetCatalog
import gartevo.sketchar.navigation.HubActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The brushes' warm-up that the application starts when the hub is resumed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrushWarmUpTest {

    @Test
    fun theHubsResumeLoadsTheBrushLibraryOnceForTheCanvasesToShare() {
        // the bundled brushes unpacked, as a former start leaves them (the .sketcharbrush assets are not in the tree)
        val ids = BrushSetCatalog.getBrushSets().flatMap { it.brushIds }
        ids.forEach { BrushFileService.shared.saveBrush(app.filesDir, it, BrushSettings(name = it)) }
        assertEquals(null, BrushesHelper.getSharedBrushes())
        launch(HubActivityV2::class.java)
        until("the warm-up") { BrushesHelper.getSharedBrushes() != null }
        assertEquals(ids, BrushesHelper.getSharedBrushes()!!.map { it.localId })
        assertTrue(BrushesHelper.warmUpStarted.get())
        // a canvas opened afterwards takes the warmed-up brushes rather than importing them again
        val canvas = BrushesHelper(app.assets, app.filesDir)
        assertTrue(canvas.brushesAll.first() === BrushesHelper.getSharedBrushes()!!.first())
    }
}
