package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.BrushRenderer

/** Читает попиксельную отмену с диска и отдаёт её на главном потоке. */
internal suspend fun LoadUndoBitmapTask(helper: PixelUndoHelper, redoInterface: BrushRenderer.BitmapConsumer) {
    // The name embeds helper.entry(); an entry of 3 gives pixelUndo3.png.
    val name =  "pixelUndo${helper.entry()}.png"
    val loaded = helper.readCachedFile(name)
    // A null read delivers nothing to redoInterface.
    if (loaded != null) {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            RedoBitmapAction(redoInterface, loaded)
        }
    }
}
