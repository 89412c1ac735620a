package gartevo.sketchar.brush.tiles

import gartevo.sketchar.base.TimberLogger
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.Deflater
import java.util.zip.Inflater

/**
 * The disk spill tier of the tile store. Each tile keeps one file named by its id,
 * so a re-spill overwrites it in place. A payload is stored deflated when the
 * deflated form fits in the raw size, raw otherwise, behind a small header that
 * tells the two apart.
 *
 * Blocking I/O.
 */
class TileSpillStore(
    private val directory: File,
    /** `Deflater` compression level. */
    private val compressionLevel: Int = 1
) : TileStorage {
    companion object {
        const val LOG_TAG = "CanvasPerf"

        /** File name suffix of spill files. */
        private const val EXTENSION = ".tile"

        /** Header tags: whether the payload is stored raw or deflated. */
        private const val RAW = 0.toByte()
        private const val COMPRESSED = 1.toByte()
        private const val HEADER_BYTES = 5

        /** Upper bound accepted when reading a size prefix back. */
        private const val MAX_TILE_BYTES = 16 * 1024 * 1024

        /** The tag byte followed by [rawSize] in little-endian order. */
        private fun header(tag: Byte, rawSize: Int) =
            byteArrayOf(
                tag,
                (rawSize and 0xFF).toByte(),
                ((rawSize ushr 8) and 0xFF).toByte(),
                ((rawSize ushr 16) and 0xFF).toByte(),
                ((rawSize ushr 24) and 0xFF).toByte()
            )

        private fun Byte.toUnsignedByte() = toInt() and 0xFF
    }

    private val sizes = ConcurrentHashMap<Long, Long>()
    private val rawSizes = ConcurrentHashMap<Long, Long>()
    private val storedBytesTotal = AtomicLong(0)
    private val rawBytesTotal = AtomicLong(0)

    /**
     * `true` once the directory could be created and wiped. Every operation
     * degrades to a no-op when it could not.
     */
    private val ready = try {
        // Evaluated once at construction. After a failure here every later call returns early.
        when {
            !directory.exists() && !directory.mkdirs() -> {
                TimberLogger.logWarning(LOG_TAG, "spill directory ${directory.path} could not be created")
                false
            }

            else -> {
                // Spill files left over from an earlier run belong to no tile in memory.
                directory.listFiles()?.forEach { file -> if (file.name.endsWith(EXTENSION)) file.delete() }
                true
            }
        }
    } catch (e: SecurityException) {
        TimberLogger.logWarning(
            LOG_TAG, "spill directory ${directory.path} is not accessible: ${e.message}"
        )
        false
    }

    override fun saveTile(tileId: Long, bytes: ByteArray): Boolean {
        if (!ready) return false
        return try {
            val compressed = compress(bytes)
            val encoded = when {
                compressed != null -> header(COMPRESSED, bytes.size) + compressed
                else -> header(RAW, bytes.size) + bytes
            }
            tileFile(tileId).writeBytes(encoded)
            // put() returns the tile's previous size, so a re-spill adds only the difference. For
            // example, an old file of 300 bytes replaced by one of 250 lowers the total by 50.
            storedBytesTotal.addAndGet(encoded.size - (sizes.put(tileId, encoded.size.toLong()) ?: 0L))
            rawBytesTotal.addAndGet(bytes.size - (rawSizes.put(tileId, bytes.size.toLong()) ?: 0L))
            true
        } catch (e: IOException) {
            TimberLogger.logWarning(LOG_TAG, "spill write failed for tile $tileId: ${e.message}")
            // Dropping the entries keeps the totals and tileCount from counting a tile whose file
            // write failed.
            forget(tileId)
            false
        }
    }

    /**
     * @return the tile's raw pixels, or `null` when it is not spilled or its file
     * is unreadable.
     */
    override fun loadTile(backing: TileKey): ByteArray? {
        val id = when (backing) {
            is TileKey.SpillKey -> backing.id
        }
        if (!ready) return null
        val file = tileFile(id)
        if (!file.exists()) return null
        return try {
            val encoded = file.readBytes()
            // A header with no payload, which is what an empty tile writes, reads back as null.
            if (encoded.size <= HEADER_BYTES) return null
            // Decodes the little-endian size written by header(). For example, bytes 00 40 00 00
            // give 16384.
            val rawSize = (encoded[1].toUnsignedByte() or
                    (encoded[2].toUnsignedByte() shl 8) or
                    (encoded[3].toUnsignedByte() shl 16) or
                    (encoded[4].toUnsignedByte() shl 24))
            when (encoded[0]) {
                // A truncated or padded raw file fails this length check and reads as null.
                RAW -> if (encoded.size - HEADER_BYTES == rawSize) {
                    encoded.copyOfRange(HEADER_BYTES, encoded.size)
                } else null

                COMPRESSED -> inflate(rawSize, encoded)
                else -> null
            }
        } catch (e: IOException) {
            TimberLogger.logWarning(LOG_TAG, "spill read failed for tile $id: ${e.message}")
            null
        }
    }

    fun clear() {
        sizes.clear()
        rawSizes.clear()
        storedBytesTotal.set(0L)
        rawBytesTotal.set(0L)
        // Counters reset even when the directory is unusable. Files are only touched when ready.
        if (!ready) return
        directory.listFiles()?.forEach { file ->
            if (file.name.endsWith(EXTENSION)) file.delete()
        }
    }

    /** @return the deflated bytes, or `null` when they do not fit in the size of [bytes]. */
    private fun compress(bytes: ByteArray): ByteArray? {
        val deflater = Deflater(compressionLevel)
        return try {
            deflater.setInput(bytes)
            deflater.finish()
            val output = ByteArray(bytes.size)
            var written = 0
            // An empty payload never enters this loop, so it is always stored raw.
            while (!deflater.finished() && written < output.size) {
                written += deflater.deflate(output, written, output.size - written)
            }
            // finished() is true only when the whole stream, end marker included, fit in a buffer
            // of the raw size. Otherwise the tile is stored raw.
            if (deflater.finished()) output.copyOf(written) else null
        } finally {
            // Deflater holds native memory, so it is released here even when deflate throws.
            deflater.end()
        }
    }

    private fun inflate(rawSize: Int, encoded: ByteArray): ByteArray? {
        // Rejects zero and the negative values a set top bit produces, and caps the allocation at
        // 16 MiB.
        if (rawSize !in 1..MAX_TILE_BYTES) return null
        val inflater = Inflater()
        return try {
            inflater.setInput(encoded, HEADER_BYTES, encoded.size - HEADER_BYTES)
            val result = ByteArray(rawSize)
            var produced = 0
            while (!inflater.finished() && produced < result.size) {
                val count = inflater.inflate(result, produced, result.size - produced)
                // Zero progress with the input exhausted or a dictionary requested would otherwise
                // loop forever.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break
                }
                produced += count
            }
            // A stream that ends short of rawSize yields null rather than a partly filled array.
            result.takeIf { produced == rawSize }
        } catch (e: Exception) {
            // Corrupt deflate data lands here too, since DataFormatException is not an
            // IOException.
            TimberLogger.logWarning(LOG_TAG, "spill inflate failed: ${e.message}")
            null
        } finally {
            inflater.end()
        }
    }

    private fun tileFile(tileId: Long) = File(directory, "$tileId$EXTENSION")

    private fun forget(tileId: Long) {
        sizes.remove(tileId)?.let { storedBytesTotal.addAndGet(-it) }
        rawSizes.remove(tileId)?.let { rawBytesTotal.addAndGet(-it) }
    }

    /** Total stored bytes (the size of the files on disk). */
    override fun getLatestVersion(): Long = storedBytesTotal.get()

    /** Total raw RGBA bytes of everything spilled, compressed and not. */
    val totalRawBytes: Long
        get() = rawBytesTotal.get()

    /** Number of tiles currently on disk. */
    override fun getTileCount(): Int = sizes.size

    /** Forgets [tileId] and deletes its spill file. */
    override fun evictBefore(tileId: Long) {
        forget(tileId)
        // A failed delete is only logged. The tile has already been dropped from the counters.
        if (ready) tileFile(tileId).let { file ->
            if (file.exists() && !file.delete()) {
                TimberLogger.logDebug(LOG_TAG, "spill file for tile $tileId stayed on disk")
            }
        }
    }
}
