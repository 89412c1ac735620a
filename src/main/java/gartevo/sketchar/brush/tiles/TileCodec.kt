/*
 * Compresses raw tile pixels, 4 bytes each, with Zstd and restores them, putting width and height
 * in a 4-byte header in front of the payload. encode checks the dimensions and buffer length
 * before compressing at level 3. decode reads the header, applies the same dimension check,
 * decompresses to exactly width*height*4 bytes and wraps the result. Each failure surfaces as
 * TileException, and each call opens and closes its own Zstd context.
 */
package gartevo.sketchar.brush.tiles

import com.github.luben.zstd.ZstdCompressCtx
import com.github.luben.zstd.ZstdDecompressCtx

/**
 * Кодек клетки: вход/выход — сырые байты пикселей, 4 байта на пиксель.
 *
 * Формат файла: 4-байтовый little-endian заголовок (width u16 | height u16), затем
 * полезная нагрузка `Zstd`.
 */
object TileCodec {

    private const val BYTES_PER_PIXEL = 4
    const val COMPRESSION_LEVEL = 3
    /** Жёсткий предел стороны клетки. */
    const val MAX_DIMENSION = 256
    private const val HEADER_SIZE = 4

    /** [width] u16 | [height] u16, little-endian. */
    @JvmStatic
    @Throws(TileException::class)
    fun encode(width: Int, height: Int, bytes: ByteArray): ByteArray {
        checkDimensions(width, height)
        // At the 256x256 limit this is 262,144 bytes, so the product stays well within Int.
        val expected = width * height * BYTES_PER_PIXEL
        if (bytes.size != expected) {
            throw TileException(
                "клетка ${width}x$height ждёт $expected байт, дано ${bytes.size}",
            )
        }

        val ctx = ZstdCompressCtx()
        try {
            ctx.setLevel(COMPRESSION_LEVEL)
            val compressed = ctx.compress(bytes)
            val out = ByteArray(HEADER_SIZE + compressed.size)
            // The low byte comes first, so a width of 256 is stored as 0x00 followed by 0x01.
            out[0] = (width and 0xFF).toByte()
            out[1] = ((width shr 8) and 0xFF).toByte()
            out[2] = (height and 0xFF).toByte()
            out[3] = ((height shr 8) and 0xFF).toByte()
            System.arraycopy(compressed, 0, out, HEADER_SIZE, compressed.size)
            return out
        } finally {
            // The finally block closes the context even when setLevel or compress throws.
            ctx.close()
        }
    }

    /**
     * Распаковывает файл клетки обратно в сырые байты.
     * @throws TileException при коротком файле, невозможных размерах, сбое распаковки
     *   или несходящемся размере распаковки.
     */
    @JvmStatic
    @Throws(TileException::class)
    fun decode(frame: ByteArray): DecodedProjectTile {
        // A frame of exactly 4 bytes is rejected as well, because it holds a header but no
        // payload.
        if (frame.size <= HEADER_SIZE) {
            throw TileException("файл клетки короче заголовка: ${frame.size} байт")
        }
        val width = (frame[0].toInt() and 0xFF) or ((frame[1].toInt() and 0xFF) shl 8)
        val height = (frame[2].toInt() and 0xFF) or ((frame[3].toInt() and 0xFF) shl 8)
        checkDimensions(width, height)

        val expectedSize = width * height * BYTES_PER_PIXEL
        val payload = frame.copyOfRange(HEADER_SIZE, frame.size)

        // Any exception from creating the context or decompressing is rethrown as TileException
        // that carries the tile size and the original message.
        val decoded = try {
            val ctx = ZstdDecompressCtx()
            try {
                ctx.decompress(payload, expectedSize)
            } finally {
                ctx.close()
            }
        } catch (ex: Exception) {
            throw TileException(
                "клетку ${width}x$height не удалось распаковать: ${ex.message}",
            )
        }
        // Rejects a payload whose decompressed length differs from what the header implies; for
        // example, a 16x16 tile must yield 1,024 bytes.
        if (decoded.size != expectedSize) {
            throw TileException(
                "клетка ${width}x$height распаковалась в ${decoded.size} байт вместо $expectedSize",
            )
        }
        return DecodedProjectTile(width, height, decoded)
    }

    @JvmStatic
    @Throws(TileException::class)
    fun checkDimensions(width: Int, height: Int) {
        // Both sides must lie between 1 and 256, so 0 or 257 throws, even though 257 would still
        // fit in the u16 header.
        if (width !in 1..MAX_DIMENSION || height !in 1..MAX_DIMENSION) {
            throw TileException("невозможная геометрия клетки: ${width}x$height")
        }
    }
}
