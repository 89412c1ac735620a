package gartevo.sketchar.brush.tiles

import java.io.File

/**
 * Раскладка файлов клеток проекта в каталоге [root].
 */
class TileStore(private val root: File) {

    val layersDir: File get() = File(root, LAYERS)

    /** Возвращает [ProjectTileManifest] или null если манифест не читается. */
    fun loadManifest(layerId: String): ProjectTileManifest? {
        val manifestFile = File(File(layersDir, layerId), MANIFEST)
        // A missing manifest, or a directory with that name, also gives null.
        if (!manifestFile.isFile) return null
        return try {
            ProjectTileManifest.parse(manifestFile.readText())
        } catch (e: Exception) {
            // Read failures map to null as well, so callers cannot tell absence from corruption.
            return null
        }
    }

    /** File для клетки в layers/<id>/<col>_<row>.zst. */
    fun tileFile(layerId: String, coord: TileCoord): File =
        File(File(layersDir, layerId), "${coord.col}_${coord.row}.zst")

    companion object {
        const val LAYERS = "layers"
        const val MANIFEST = "manifest.json"
        const val COMPOSITE = "composite"
    }
}
