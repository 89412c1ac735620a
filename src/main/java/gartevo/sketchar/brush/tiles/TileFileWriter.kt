/*
 * Pairs a write-outcome record, holding per-category counts and a coordinate-to-hash map, with a
 * helper that writes bytes to a sibling .part file and then moves it onto the target.
 */
package gartevo.sketchar.brush.tiles

import java.io.File
import java.io.IOException

/** Атомарная запись тайл-файла: сначала `<file>.part`, затем переименование. */
object TileFileWriter {

    data class WriteResult(
        val written: Int,
        val skipped: Int,
        val removed: Int,
        val failed: Int,
        /** Координата тайла → хеш. */
        val hashes: Map<TileCoord, Long> = emptyMap(),
    ) {
        override fun toString() =
            "Result(written=$written, skipped=$skipped, removed=$removed, failed=$failed, hashes=$hashes)"
    }

    internal fun writeAtomically(file: File, bytes: ByteArray) {
        val part = File(file.path + ".part")
        part.writeBytes(bytes)
        // An existing target is deleted first because renameTo may fail when the destination
        // exists; if the rename still fails, the .part file is removed and an IOException is
        // thrown.
        if (file.exists()) file.delete()
        if (!part.renameTo(file)) {
            part.delete()
            throw IOException("не удалось переименовать ${part.name}")
        }
    }
}
