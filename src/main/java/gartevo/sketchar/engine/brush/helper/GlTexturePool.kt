package gartevo.sketchar.engine.brush.helper

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20.*
import android.opengl.GLUtils
import android.os.Handler
import java.util.concurrent.atomic.AtomicLong
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.engine.brush.utils.GlBrushRenderer

/**
 * Pool of layer textures (each with its FBO) keyed by layer bitmap id, plus the fixed stroke
 * targets (local and server: stroke, smooth, sum) the renderer draws into. All GL work runs on
 * the draw thread handed to [initializeGL].
 */
class GlTexturePool(private val maxTextureCount: Int = 10) {

    private class Slot(val textureId: Int, val fboId: Int, var bitmapId: String? = null, var lastUsed: Long = 0L)

    private val pool = ArrayList<Slot>()
    private val ids = AtomicLong()
    private var textureW = 0
    private var textureH = 0
    private var glHandler: Handler? = null

    var currentTex = -1; private set
    var currentFBO = -1; private set
    var currentTexSmooth = -1; private set
    var currentFBOSmooth = -1; private set
    var currentTexSum = -1; private set
    var currentFBOSum = -1; private set
    var currentServTex = -1; private set
    var currentServFBO = -1; private set
    var currentServTexSmooth = -1; private set
    var currentServFBOSmooth = -1; private set
    var currentServTexSum = -1; private set
    var currentServFBOSum = -1; private set
    var emptyTex = -1; private set
    private var emptyFBO = -1

    private val fromPixToTexCoord = Matrix()
    private val fromPixToTexCoordInv = Matrix()

    fun getPoolSize(): Int = pool.size

    /** A new id, unique for this pool, for a layer whose texture is taken on first use. */
    fun generateBitmapId(): String = "layer_${System.nanoTime()}_${ids.incrementAndGet()}"

    fun initializeGL(textureW: Int, textureH: Int, drawThreadHandler: Handler) = synchronized(this) {
        glHandler = drawThreadHandler
        this.textureW = textureW
        this.textureH = textureH
        for (i in 0 until maxTextureCount) {
            val (tex, fbo) = newTarget()
            pool.add(Slot(tex, fbo))
        }
        newTarget().let { currentTex = it.first; currentFBO = it.second }
        newTarget().let { currentTexSmooth = it.first; currentFBOSmooth = it.second }
        newTarget().let { currentTexSum = it.first; currentFBOSum = it.second }
        newTarget().let { currentServTex = it.first; currentServFBO = it.second }
        newTarget().let { currentServTexSmooth = it.first; currentServFBOSmooth = it.second }
        newTarget().let { currentServTexSum = it.first; currentServFBOSum = it.second }
        newTarget().let { emptyTex = it.first; emptyFBO = it.second }

        // Pixel coordinates (y down) to texture coordinates (0..1, y up), and back.
        fromPixToTexCoord.reset()
        fromPixToTexCoord.postScale(1f / textureW, -1f / textureH)
        fromPixToTexCoord.postTranslate(0f, 1f)
        fromPixToTexCoord.invert(fromPixToTexCoordInv)
    }

    /** One RGBA texture of the canvas size with an FBO and an 8-bit stencil attached. */
    private fun newTarget(): Pair<Int, Int> {
        val tex = IntArray(1)
        val fbo = IntArray(1)
        glGenTextures(1, tex, 0)
        glBindTexture(GL_TEXTURE_2D, tex[0])
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, textureW, textureH, 0, GL_RGBA, GL_UNSIGNED_BYTE, null)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
        glGenFramebuffers(1, fbo, 0)
        glBindFramebuffer(GL_FRAMEBUFFER, fbo[0])
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, tex[0], 0)
        val rb = IntArray(1)
        glGenRenderbuffers(1, rb, 0)
        glBindRenderbuffer(GL_RENDERBUFFER, rb[0])
        glRenderbufferStorage(GL_RENDERBUFFER, GL_STENCIL_INDEX8, textureW, textureH)
        glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_STENCIL_ATTACHMENT, GL_RENDERBUFFER, rb[0])
        val err = glGetError()
        if (err != GL_NO_ERROR) TimberLogger.logWarning("GlTexturePool", "GL error $err allocating ${textureW}x$textureH")
        return tex[0] to fbo[0]
    }

    private fun slotOf(bitmapId: String?): Slot? =
        if (bitmapId == null) null else pool.find { it.bitmapId == bitmapId }

    /**
     * The texture of [bitmapId]: its slot if pooled, else a free slot, else the least recently
     * used one (whose content is cleared for the new owner). Null for a null id or an empty pool.
     */
    fun acquireTexture(bitmapId: String?): Int? = acquire(bitmapId)?.textureId

    private fun acquire(bitmapId: String?): Slot? {
        if (bitmapId == null) return null
        val now = System.nanoTime()
        slotOf(bitmapId)?.let { it.lastUsed = now; return it }
        val slot = pool.firstOrNull { it.bitmapId == null } ?: pool.minByOrNull { it.lastUsed } ?: return null
        slot.bitmapId = bitmapId
        slot.lastUsed = now
        glBindFramebuffer(GL_FRAMEBUFFER, slot.fboId)
        clear()
        return slot
    }

    /** The FBO of [bitmapId], taking a slot for it if it has none. */
    fun findFboByBitmapId(bitmapId: String?): Int? = acquire(bitmapId)?.fboId

    /** The FBO of [bitmapId] only if it already holds a slot. */
    fun findPooledFbo(bitmapId: String?): Int? = slotOf(bitmapId)?.fboId

    fun uploadBitmap(bitmapId: String?, bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled) return
        val slot = acquire(bitmapId) ?: return
        glBindTexture(GL_TEXTURE_2D, slot.textureId)
        GLUtils.texSubImage2D(GL_TEXTURE_2D, 0, 0, 0, bitmap)
    }

    /** Copies the content of [fromId] into [toId] on the draw thread. */
    fun scheduleCopy(toId: String, fromId: String) {
        val handler = glHandler ?: return
        handler.post {
            val from = slotOf(fromId) ?: return@post
            val to = acquire(toId) ?: return@post
            glViewport(0, 0, textureW, textureH)
            glBindFramebuffer(GL_FRAMEBUFFER, to.fboId)
            clear()
            GlBrushRenderer.drawMerged(from.textureId, emptyTex)
        }
    }

    /** Stroke layers (local and server) merged over the saved layer [bgId] into [targetId]. */
    fun mergeLayers(bgId: String, eraserMode: Boolean, serverEraserMode: Boolean, targetId: String?) {
        val bg = acquire(bgId) ?: return
        val target = acquire(targetId) ?: return
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSum)
        clear()
        GlBrushRenderer.drawMerged(currentTex, currentTexSmooth)
        glBindFramebuffer(GL_FRAMEBUFFER, currentServFBOSum)
        clear()
        GlBrushRenderer.drawMerged(currentServTex, currentServTexSmooth)
        glBindFramebuffer(GL_FRAMEBUFFER, emptyFBO)
        clear()
        if (serverEraserMode) GlBrushRenderer.drawEraserComposite(bg.textureId, currentServTexSum, Matrix())
        else GlBrushRenderer.drawMerged(bg.textureId, currentServTexSum)
        glBindFramebuffer(GL_FRAMEBUFFER, target.fboId)
        clear()
        if (eraserMode) GlBrushRenderer.drawEraserComposite(emptyTex, currentTexSum, Matrix())
        else GlBrushRenderer.drawMerged(emptyTex, currentTexSum)
        // emptyTex is scratch here: leave it empty again for the other merges.
        glBindFramebuffer(GL_FRAMEBUFFER, emptyFBO)
        clear()
    }

    /** The thumbnail texture [thumbTex] drawn over the saved content into layer [targetId]. */
    fun drawTextureToLayer(thumbTex: Int, targetId: String?, eraserMode: Boolean) {
        val target = acquire(targetId) ?: return
        glBindFramebuffer(GL_FRAMEBUFFER, emptyFBO)
        clear()
        GlBrushRenderer.drawMerged(target.textureId, emptyTex)
        glBindFramebuffer(GL_FRAMEBUFFER, target.fboId)
        clear()
        if (eraserMode) GlBrushRenderer.drawEraserComposite(emptyTex, thumbTex, Matrix())
        else GlBrushRenderer.drawMerged(emptyTex, thumbTex)
        glBindFramebuffer(GL_FRAMEBUFFER, emptyFBO)
        clear()
    }

    /**
     * Lasso: the part of [savedId] inside the mask is moved by [selection] (given in canvas
     * pixels under [canvasTransform]) and put back over the part outside, into [currentFBO].
     */
    fun applyMask(savedId: String, selectedId: String?, maskVertices: FloatArray?, canvasTransform: Matrix?, selection: Matrix?) {
        if (canvasTransform == null || maskVertices == null || maskVertices.isEmpty()) return
        val saved = acquire(savedId) ?: return
        acquire(selectedId) ?: return
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSum)
        clear()
        GlBrushRenderer.applyStencilMask(true, maskVertices)
        GlBrushRenderer.drawMerged(saved.textureId, emptyTex)
        glDisable(GL_STENCIL_TEST)
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSmooth)
        clear()
        GlBrushRenderer.applyStencilMask(false, maskVertices)
        GlBrushRenderer.drawMerged(saved.textureId, emptyTex)
        glDisable(GL_STENCIL_TEST)

        val invCanvas = Matrix()
        if (!canvasTransform.invert(invCanvas)) invCanvas.reset()
        val invSelection = Matrix()
        if (selection == null || !selection.invert(invSelection)) invSelection.reset()
        val result = Matrix(invSelection)
        result.preConcat(invCanvas)
        result.postConcat(canvasTransform)
        result.preConcat(fromPixToTexCoordInv)
        result.postConcat(fromPixToTexCoord)
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBO)
        clear()
        GlBrushRenderer.drawMergedWithMatrix(currentTexSum, currentTexSmooth, result)
    }

    /** Empties the local stroke targets. */
    fun clearFramebuffers() {
        clearTargets(currentFBO, currentFBOSmooth, currentFBOSum)
    }

    /** Empties the server stroke targets. */
    fun clearServerFramebuffers() {
        clearTargets(currentServFBO, currentServFBOSmooth, currentServFBOSum)
    }

    private fun clearTargets(vararg fbos: Int) {
        glViewport(0, 0, textureW, textureH)
        for (fbo in fbos) {
            glBindFramebuffer(GL_FRAMEBUFFER, fbo)
            clear()
        }
    }

    private fun clear() {
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_STENCIL_BUFFER_BIT)
    }

    /**
     * Frees every texture and FBO on the draw thread and forgets the layer owners. Safe to call
     * before [initializeGL] or twice.
     */
    fun release() = synchronized(this) {
        val textures = (pool.map { it.textureId } + listOf(currentTex, currentTexSmooth, currentTexSum,
            currentServTex, currentServTexSmooth, currentServTexSum, emptyTex)).filter { it > 0 }.toIntArray()
        val fbos = (pool.map { it.fboId } + listOf(currentFBO, currentFBOSmooth, currentFBOSum,
            currentServFBO, currentServFBOSmooth, currentServFBOSum, emptyFBO)).filter { it > 0 }.toIntArray()
        pool.clear()
        currentTex = -1; currentFBO = -1; currentTexSmooth = -1; currentFBOSmooth = -1
        currentTexSum = -1; currentFBOSum = -1; currentServTex = -1; currentServFBO = -1
        currentServTexSmooth = -1; currentServFBOSmooth = -1; currentServTexSum = -1; currentServFBOSum = -1
        emptyTex = -1; emptyFBO = -1
        val handler = glHandler ?: return@synchronized
        glHandler = null
        if (textures.isEmpty()) return@synchronized
        handler.post {
            glDeleteFramebuffers(fbos.size, fbos, 0)
            glDeleteTextures(textures.size, textures, 0)
        }
    }
}
