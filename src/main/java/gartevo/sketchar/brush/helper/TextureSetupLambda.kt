/*
 * Prepares the GPU side of a bucket fill and completes the deferred with a FillSession. It copies
 * the bounds region of the given framebuffer into a snapshot texture and uploads map as a
 * LUMINANCE_ALPHA texture of the same size. It also reads the region under the first layer of rt's
 * layer pair, in screen-space bounds, as cpuRegion. It issues GLES20 calls directly, so it has to
 * run where a GL context is current.
 */
package gartevo.sketchar.brush.helper

import android.opengl.GLES20
import gartevo.sketchar.brush.BrushRenderer
import gartevo.sketchar.brush.tiles.PixelRect
import kotlinx.coroutines.CompletableDeferred
import java.nio.ByteBuffer

class TextureSetupLambda(
    private val prepared: CompletableDeferred<BucketFillHelper.FillSession?>,
    private val savedBitmapId: String,
    private val bounds: PixelRect,
    private val controller: BucketFillHelper,
    private val fbo: Int,
    private val map: ByteArray,
    private val fillArgb: Int,
    private val alphaLocked: Boolean,
    private val mapping: BucketFillHelper.StepPlan,
    private val initIdx: Int,
    private val rt: BrushRenderer,
    private val canvasH: Int
) : () -> Unit {
    override fun invoke() {

        // Nearest filtering and edge clamping keep each lookup on one exact texel, with no
        // blending between neighbours.
        val snapIds = IntArray(1); GLES20.glGenTextures(1, snapIds, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, snapIds[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo)
        // The copy reads from fbo, bound just before, so bounds are in that framebuffer's pixel
        // coordinates; binding 0 afterwards restores the default framebuffer.
        GLES20.glCopyTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
            bounds.x, bounds.y, bounds.width, bounds.height, 0
        )
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        val mapIds = IntArray(1); GLES20.glGenTextures(1, mapIds, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mapIds[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // map needs two bytes per texel, for example 10 by 3 texels gives 60 bytes; position(0)
        // rewinds after put so the upload reads from the start.
        val mapBuf = ByteBuffer.allocateDirect(map.size).put(map); mapBuf.position(0)
        // Rows of map are tightly packed, so the upload uses an unpack alignment of 1.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA,
            bounds.width, bounds.height, 0, GLES20.GL_LUMINANCE_ALPHA,
            GLES20.GL_UNSIGNED_BYTE, mapBuf
        )
        // Puts the unpack alignment back to the default of 4 for later uploads.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4)

        val steps = mapping.steps
        // initIdx must be a valid index into steps, or this throws before the deferred is
        // completed.
        val maxD = mapping.steps[initIdx].toFloat()
        val screenBounds = controller.boundsToRectF(canvasH, bounds)
        val layer = rt.findLayerPair()
        // cpuRegion stays null when there is no layer pair or the first layer's bitmap has no
        // texture id.
        val cpuRegion =
            if (layer == null) null else
            rt.textureManager.findTextureId(layer[0].bitmapId)?.let { textureId ->
                val target = layer[1] // TODO: Target layer
                rt.readRegion(textureId, screenBounds)
            }

        // The two texture ids go with the session, and deleteSessionTextures is what can free
        // them.
        prepared.complete(
            BucketFillHelper.FillSession(
                savedBitmapId = savedBitmapId,
                bounds       = bounds,
                snapTexId    = snapIds[0],
                mapTexId     = mapIds[0],
                fillArgb     = fillArgb,
                lockTransparency = alphaLocked,
                steps        = steps,
                initialDist  = maxD,
                cpuRegion    = cpuRegion
            )
        )
    }
}
