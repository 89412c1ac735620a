package gartevo.sketchar.brush.helper

/**
 * Deletes each numbered `pixelUndo{i}.png` from the oldest to the newest index, then
 * `pixelSave.png`.
 */
class PixelUndoDestroyCoroutine(private val helper: PixelUndoHelper) {

    suspend fun run() {

        val from = helper.oldestIndex()
        val to = helper.newestIndex()

        // Inclusive range. If oldest exceeds newest no numbered file is deleted, but pixelSave.png
        // still is.
        for (i in from..to) {
            helper.deleteCachedFile("pixelUndo$i.png")
        }
        helper.deleteCachedFile("pixelSave.png")
    }
}
