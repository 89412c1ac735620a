/*
 * Moves tile pixels between GPU slots and CPU byte arrays as tightly packed RGBA, 4 bytes per
 * pixel, and clears slots to transparent black. Single reads and writes go straight to the slot's
 * framebuffer or texture, while a batch of two or more slots is blitted into one lazily built
 * atlas framebuffer and read back with one glReadPixels per batch. The atlas texture, framebuffer
 * and readback buffer are kept between calls and rebuilt only when the tile size changes. Each
 * method saves the GL bindings or state it touches and restores them before returning, so callers
 * keep their own bindings.
 */
package gartevo.sketchar.brush.tiles

import android.opengl.GLES20
import android.opengl.GLES20.*
import android.opengl.GLES30
import gartevo.sketchar.base.TimberLogger
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * GL backend that reads, writes and clears tile slots.
 * Batched reads go through a shared atlas framebuffer.
 */
class GlTileBackend : TileBackend {

    /**
     * Atlas framebuffer name; GL_NONE means no usable atlas exists and the next batched read must
     * build one.
     */
    private var atlasFbo = GL_NONE
    private var atlasTexture = GL_NONE
    /**
     * Atlas width and height in pixels, set only after the framebuffer is complete; a mismatch
     * with the requested size forces a rebuild.
     */
    private var atlasSide = 0
    /**
     * Direct readback buffer reused across batches and calls while its capacity covers the rows
     * being read.
     */
    private var atlasBuffer: ByteBuffer? = null

    override fun readSlots(tileSize: Int, slots: ArrayList<TileSlot>): List<ByteArray?> {
        // Fewer than two slots or a non-positive tile size skip the atlas and read each slot on
        // its own.
        if (slots.size < 2 || tileSize <= 0) return slots.map { readSlot(it, tileSize) }
        val atlasSide = tileSize * TILE_POOL_ATLAS_COLS
        // The old atlas objects are deleted and the fields reset before the rebuild, so a failed
        // rebuild never leaves stale names behind.
        if (atlasFbo == GL_NONE || this.atlasSide != atlasSide) {
            if (atlasFbo != GL_NONE) {
                glDeleteFramebuffers(1, intArrayOf(atlasFbo), 0)
            }
            if (atlasTexture != GL_NONE) {
                glDeleteTextures(1, intArrayOf(atlasTexture), 0)
            }
            this.atlasFbo = GL_NONE
            this.atlasTexture = GL_NONE
            this.atlasSide = 0
            val colorTex = IntArray(1)
            val fbo = IntArray(1)
            glGenTextures(1, colorTex, 0)
            glGenFramebuffers(1, fbo, 0)
            // The caller's texture binding is saved so that setting up the atlas texture does not
            // change it.
            val textureUnit0Prev = queryGlInt(GLES20.GL_TEXTURE_BINDING_2D)
            glBindTexture(GL_TEXTURE_2D, colorTex[0])
            glTexImage2D(
                GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                atlasSide, atlasSide, 0,
                GLES20.GL_RGBA, GL_UNSIGNED_BYTE, null
            )
            glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
            glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)

            val boundFbo = queryGlInt(GLES20.GL_FRAMEBUFFER_BINDING)
            glBindFramebuffer(GL_FRAMEBUFFER, fbo[0])
            glFramebufferTexture2D(
                GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GL_TEXTURE_2D, colorTex[0], 0
            )
            // Completeness is checked before the caller's framebuffer is bound again, because the
            // check applies to the currently bound framebuffer.
            val complete = glCheckFramebufferStatus(GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE
            glBindFramebuffer(GL_FRAMEBUFFER, boundFbo)
            glBindTexture(GL_TEXTURE_2D, textureUnit0Prev)
            // On failure the fields stay GL_NONE, so this call falls back to per-slot reads and
            // the next batched call tries to build the atlas again.
            if (!complete) {
                TimberLogger.logWarning("CanvasPerf", "TilePool: атлас чтения не собрался, читаю по одной клетке")
                glDeleteFramebuffers(1, fbo, 0)
                glDeleteTextures(1, colorTex, 0)
                return slots.map { readSlot(it, tileSize) }
            }
            this.atlasTexture = colorTex[0]
            this.atlasFbo = fbo[0]
            this.atlasSide = atlasSide
        }

        val result = arrayOfNulls<ByteArray>(slots.size)
        // Draw and read bindings are saved separately because the loop binds them to different
        // framebuffers; both are restored at the end and on the error path.
        val previousDrawFbo = queryGlInt(GLES30.GL_DRAW_FRAMEBUFFER_BINDING)
        val previousReadFbo = queryGlInt(GLES30.GL_READ_FRAMEBUFFER_BINDING)

        var slotsStart = 0
        while (slotsStart < slots.size) {
            // Each pass handles up to 16 tiles, and rowCount rounds up, so 6 tiles with 4 columns
            // fill 2 atlas rows.
            val tileCount = minOf(TILE_POOL_ATLAS_BATCH, slots.size - slotsStart)
            val rowCount = (tileCount + TILE_POOL_ATLAS_COLS - 1) / TILE_POOL_ATLAS_COLS
            glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, atlasFbo)
            for (i in 0 until tileCount) {
                val src = slots[slotsStart + i]
                // Tiles fill the atlas row by row; with tileSize 256, tile 5 lands at column 1,
                // row 1, so at (256, 256).
                val dstX = (i % TILE_POOL_ATLAS_COLS) * tileSize
                val dstY = (i / TILE_POOL_ATLAS_COLS) * tileSize
                glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, src.fboId)
                // Copies the slot's lower-left tileSize square one to one; nearest filtering keeps
                // the bytes exact.
                GLES30.glBlitFramebuffer(
                    0, 0, tileSize, tileSize,
                    dstX, dstY, dstX + tileSize, dstY + tileSize,
                    GLES20.GL_COLOR_BUFFER_BIT, GLES20.GL_NEAREST
                )
            }
            val batchHeight = rowCount * tileSize
            val byteCount = this.atlasSide * batchHeight * 4
            // A new buffer always gets the full atlas size (1024 x 1024 x 4 = 4,194,304 bytes for
            // 256-pixel tiles), so every later batch of the same size reuses it.
            val buffer = atlasBuffer?.takeIf { it.capacity() >= byteCount }
                ?: ByteBuffer.allocateDirect(this.atlasSide * this.atlasSide * 4)
                    .order(ByteOrder.nativeOrder())
                    .also { atlasBuffer = it }
            // Rewinding makes glReadPixels write from the start of the buffer rather than from
            // where the last copy left it.
            buffer.rewind()
            glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, atlasFbo)
            // Reads only the rows used in this batch, at full atlas width: 6 tiles of 256 read
            // 1024 x 512 pixels.
            glReadPixels(
                0, 0, this.atlasSide, batchHeight,
                GLES20.GL_RGBA, GL_UNSIGNED_BYTE, buffer
            )
            // On a GL error the bindings are restored and the whole list is read again one slot at
            // a time, dropping any results from earlier batches.
            val err = glGetError()
            if (err != GL_NO_ERROR) {
                TimberLogger.logWarning("CanvasPerf", "TilePool: GL error $err reading tile batch")
                glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, previousReadFbo)
                glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, previousDrawFbo)
                return slots.map { readSlot(it, tileSize) }
            }
            val rowBytes = tileSize * 4
            val atlasRowBytes = this.atlasSide * 4
            for (i in 0 until tileCount) {
                val col = i % TILE_POOL_ATLAS_COLS
                val row = i / TILE_POOL_ATLAS_COLS
                val pixels = ByteArray(tileSize * tileSize * 4)
                for (y in 0 until tileSize) {
                    // Each tile row sits at a column offset within an atlas row; for tile 5 at
                    // size 256, row y starts at 1024 + (256 + y) x 4096 bytes.
                    buffer.position(col * rowBytes + (row * tileSize + y) * atlasRowBytes)
                    buffer.get(pixels, y * rowBytes, rowBytes)
                }
                result[slotsStart + i] = pixels
            }
            slotsStart += tileCount
        }
        glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, previousReadFbo)
        glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, previousDrawFbo)
        return result.toList()
    }

    /**
     * Reads the slot's framebuffer into a fresh direct buffer and copies it into a new array,
     * returning null on a GL error.
     */
    override fun readSlot(slot: TileSlot, tileSize: Int): ByteArray? {
        val previousFbo = queryGlInt(GLES20.GL_FRAMEBUFFER_BINDING)
        glBindFramebuffer(GL_FRAMEBUFFER, slot.fboId)
        val buffer = ByteBuffer
            .allocateDirect(tileSize * tileSize * 4)
            .order(ByteOrder.nativeOrder())
        glReadPixels(0, 0, tileSize, tileSize, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        val err = glGetError()
        // The previous framebuffer is bound again before the error check, so the binding is
        // restored even when null is returned.
        glBindFramebuffer(GL_FRAMEBUFFER, previousFbo)
        if (err != GL_NO_ERROR) {
            TimberLogger.logWarning("CanvasPerf", "TilePool: GL error $err reading tile slot ${slot.index}")
            return null
        }
        val bytes = ByteArray(tileSize * tileSize * 4)
        buffer.rewind()
        buffer.get(bytes)
        return bytes
    }

    override fun writeSlot(slot: TileSlot, tileSize: Int, bytes: ByteArray): Boolean {
        // Rejects arrays that are not exactly one RGBA tile, for example 262,144 bytes for a
        // 256-pixel tile.
        if (bytes.size != tileSize * tileSize * 4) return false
        val buffer = ByteBuffer
            .allocateDirect(bytes.size)
            .order(ByteOrder.nativeOrder())
        buffer.put(bytes)
        // Rewinding after put makes the upload start at byte 0.
        buffer.rewind()
        val previousTexture = queryGlInt(GLES20.GL_TEXTURE_BINDING_2D)
        glBindTexture(GL_TEXTURE_2D, slot.textureId)
        glTexSubImage2D(
            GL_TEXTURE_2D, 0, 0, 0, tileSize, tileSize,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer
        )
        val err = glGetError()
        // The caller's texture binding is restored before the error is checked, so it is restored
        // on both outcomes.
        glBindTexture(GL_TEXTURE_2D, previousTexture)
        if (err != GL_NO_ERROR) {
            TimberLogger.logWarning("CanvasPerf", "TilePool: GL error $err writing tile slot ${slot.index}")
            return false
        }
        return true
    }

    /**
     * Clears the slot's framebuffer to transparent black while keeping the caller's framebuffer,
     * scissor test, color mask and clear color.
     */
    override fun clearSlot(slot: TileSlot) {
        val boundFbo = queryGlInt(GLES20.GL_FRAMEBUFFER_BINDING)
        val prevScissor = GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST)
        val prevColorMask = BooleanArray(4)
        glGetBooleanv(GLES20.GL_COLOR_WRITEMASK, prevColorMask, 0)
        val clearColor = FloatArray(4)
        glGetFloatv(GLES20.GL_COLOR_CLEAR_VALUE, clearColor, 0)
        glBindFramebuffer(GL_FRAMEBUFFER, slot.fboId)
        // The scissor test is turned off so the clear covers the whole attachment; it is turned on
        // again only if it was on before.
        if (prevScissor) glDisable(GLES20.GL_SCISSOR_TEST)
        // All channels are enabled so a masked-off alpha or color channel cannot survive the
        // clear.
        glColorMask(true, true, true, true)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GLES20.GL_COLOR_BUFFER_BIT)
        glColorMask(
            prevColorMask[0],
            prevColorMask[1],
            prevColorMask[2],
            prevColorMask[3]
        )
        glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3])
        if (prevScissor) glEnable(GLES20.GL_SCISSOR_TEST)
        glBindFramebuffer(GL_FRAMEBUFFER, boundFbo)
    }

    /**
     * Reads a single integer GL state value, used to save bindings before changing them.
     */
    private fun queryGlInt(pname: Int): Int {
        val out = IntArray(1)
        glGetIntegerv(pname, out, 0)
        return out[0]
    }

    /**
     * A batch of 16 tiles fills the 4 x 4 atlas exactly, so one readback never needs more than
     * atlasSide rows.
     */
    private companion object {
        /** Atlas width and height in tiles. */
        const val TILE_POOL_ATLAS_COLS = 4

        /** Tiles read per atlas batch. */
        const val TILE_POOL_ATLAS_BATCH = 16
    }
}
