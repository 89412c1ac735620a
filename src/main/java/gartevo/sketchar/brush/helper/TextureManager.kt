/*
 * Keeps layer images both as CPU bitmaps keyed by generated string ids and in a pool of GPU
 * texture/framebuffer slots, and moves each layer between the two on demand. A layer id is made
 * resident in the least recently used slot. That slot's current pixels are first read back into
 * its own bitmap, then the new bitmap is drawn into the slot's framebuffer. Next to the pool,
 * service textures hold local and server stroke layers, their sums and a scratch sum, and the
 * layer-building methods combine these with slot textures through TextureUtils merge calls. An
 * initialize method has to run first, on the thread holding the GL context, since it sets the
 * size, the handler and the slots; GL work from other threads is posted through that handler.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES10
import android.opengl.GLES20.*
import android.opengl.GLUtils
import android.os.Handler
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import gartevo.sketchar.base.L
import gartevo.sketchar.brush.utils.TextureUtils
import gartevo.sketchar.brush.utils.TextureUtils.clearTexture
import gartevo.sketchar.draw.gpu.ShadersHelper

/**
 * maxTextureCount is the number of pool slots initializeGL creates; initializeGLMinimal ignores it
 * and creates exactly one.
 */
class TextureManager(
    private val maxTextureCount: Int = 10,
) {
    /**
     * Size in pixels of every slot and service texture; 0 until an initialize call and again after
     * cleanup, which makes storeBitmap defer blank bitmaps.
     */
    private var textureW: Int = 0
    private var textureH: Int = 0
    /**
     * Running allocation count, used only to number and size log messages; reset by each
     * initialize call.
     */
    private var textureAllocCount = 0

    /**
     * lateinit, so posting through it before an initialize call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var glHandler: Handler             //draw_thread_handler
    /**
     * Set by updateSelectedLayer when it posts a copy and cleared on the GL thread once
     * copyLayerSync has run, so callers can tell a copy is still queued.
     */
    var updateSelectedLayerIsHappening = false

    /**
     * One pool slot: a texture, the framebuffer rendering into it, the time it was last handed out
     * (which drives eviction), and the layer id it holds, or null when free.
     */
    private data class TextureInfo(
        val textureId: Int,
        val fboId: Int,
        var lastUsed: Long = System.currentTimeMillis(),
        var bitmapId: String? = null
    )

    // Thread-safe хранилище bitmap'ов
    private val bitmapCache = ConcurrentHashMap<String, Bitmap>()
    /**
     * Only the initialize methods hold the lock while adding to this list; every other access is
     * unsynchronized.
     */
    private val texturePool = ArrayList<TextureInfo>()
    /**
     * Ids handed out by storeBitmap(null) before the texture size was known; initializeGL creates
     * their bitmaps and empties the set.
     */
    private val pendingEmptyBitmaps = mutableSetOf<String>()

    /**
     * Service textures: the local stroke layer, its smooth layer and their sum, then the same
     * three for server strokes. -1 until allocated, and initializeGLMinimal leaves currentTex,
     * currentTexSmooth, currentTexSum and their FBOs at -1.
     */
    var currentTex: Int = -1
    var currentFBO: Int = -1
    var currentTexSmooth: Int = -1
    var currentFBOSmooth: Int = -1
    var currentTexSum: Int = -1
    var currentFBOSum: Int = -1
    var currentServTex: Int = -1
    var currentServFBO: Int = -1
    var currentServTexSmooth: Int = -1
    var currentServFBOSmooth: Int = -1
    var currentServTexSum: Int = -1
    var currentServFBOSum: Int = -1

    /**
     * Scratch sum used inside generateCurrentLayer; emptyTex/emptyFBO name the same texture, so it
     * has to be cleared after each use to serve as an empty input.
     */
    var currentTexSumTmp = -1
    var currentFBOSumTmp = -1
    var emptyTex = -1
    var emptyFBO = -1

    /**
     * Maps canvas pixels to texture coordinates in 0..1 (and the inverse back); rebuilt by each
     * initialize call.
     */
    var fromPixToTexCoord: Matrix = Matrix()
    var fromPixToTexCoordInv: Matrix = Matrix()

    /**
     * Scratch matrices reused by generateCurrentLayerWithMask, which resets all three on each
     * call.
     */
    val inverseCanvasTransformPixels = Matrix()
    val invSelectionMatrix = Matrix()
    val resultMatrix = Matrix()

    /**
     * Lighter setup: one pool slot, the three server textures and the scratch sum, under the lock.
     * It allocates no local stroke textures and does not create deferred bitmaps.
     */
    fun initializeGLMinimal(textureW: Int, textureH: Int, drawThreadHandler: Handler) {
        synchronized(this) {
            glHandler = drawThreadHandler
            this.textureW = textureW
            this.textureH = textureH
            textureAllocCount = 0

            val currentTextureId = IntArray(1)
            val currentFBOId = IntArray(1)
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            texturePool.add(TextureInfo(currentTextureId[0], currentFBOId[0]))


            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentServTex = currentTextureId[0]
            currentServFBO = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentServTexSmooth = currentTextureId[0]
            currentServFBOSmooth = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentServTexSum = currentTextureId[0]
            currentServFBOSum = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentTexSumTmp = currentTextureId[0]
            currentFBOSumTmp = currentFBOId[0]

            // emptyTex shares the scratch sum's texture instead of owning one.
            emptyTex = currentTexSumTmp
            emptyFBO = currentFBOSumTmp

            // Scale to 0..2, shift to -1..1, flip y, then halve with a second y flip and shift by
            // 0.5. The two flips cancel, so pixel (x, y) ends at (x/W, y/H). Example, W=1000,
            // H=500: (250,125) → (0.5,0.5) → (-0.5,-0.5) → (-0.5,0.5) → (-0.25,-0.25) →
            // (0.25,0.25).
            fromPixToTexCoord.reset()
            fromPixToTexCoord.postScale(2f / textureW, 2f / textureH)  // Нормализация
            fromPixToTexCoord.postTranslate(-1f, -1f)

            fromPixToTexCoord.postScale(1f, -1f)
            fromPixToTexCoord.postScale(.5f, -.5f)
            fromPixToTexCoord.postTranslate(.5f, .5f)
            fromPixToTexCoordInv.reset()
            fromPixToTexCoord.invert(fromPixToTexCoordInv)
        }
    }

    /**
     * Full setup: maxTextureCount pool slots plus seven service textures, each with a framebuffer
     * and an 8-bit stencil buffer, then creation of any bitmaps storeBitmap deferred.
     */
    fun initializeGL(textureW: Int, textureH: Int, drawThreadHandler: Handler, isPixelArt: Boolean) {
        synchronized(this) {
            glHandler = drawThreadHandler
            this.textureW = textureW
            this.textureH = textureH

            // Per-texture estimate at 4 bytes per pixel in whole MB. For example, 2048x2048 gives
            // 16 MB, and with the default 10 slots plus 7 the log reports 17 x 16 = 272 MB.
            val texSizeMB = (textureW.toLong() * textureH * 4) / 1024 / 1024
            val totalTextures = maxTextureCount + 7  // pool + 7 служебных
            textureAllocCount = 0
            L.d("MemoryDebug", "initializeGL: ${textureW}x${textureH} pool=$maxTextureCount total=$totalTextures" +
                " texSize=${texSizeMB}MB totalVRAM=${totalTextures * texSizeMB}MB")

            // Slots are appended; nothing here empties the list, so a repeated call without
            // cleanup adds further slots.
            for (i in 0 until maxTextureCount){
                val currentTextureId = IntArray(1)
                val currentFBOId = IntArray(1)
                initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
                texturePool.add(TextureInfo(currentTextureId[0], currentFBOId[0]))
            }

            val currentTextureId = IntArray(1)
            val currentFBOId = IntArray(1)
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentTex = currentTextureId[0]
            currentFBO = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentTexSmooth = currentTextureId[0]
            currentFBOSmooth = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentTexSum = currentTextureId[0]
            currentFBOSum = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentServTex = currentTextureId[0]
            currentServFBO = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentServTexSmooth = currentTextureId[0]
            currentServFBOSmooth = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentServTexSum = currentTextureId[0]
            currentServFBOSum = currentFBOId[0]

            currentTextureId[0] = -1
            currentFBOId[0] = -1
            initTextureAndFbo(currentTextureId, textureW, textureH, currentFBOId, true)
            currentTexSumTmp = currentTextureId[0]
            currentFBOSumTmp = currentFBOId[0]

            emptyTex = currentTexSumTmp
            emptyFBO = currentFBOSumTmp

            // Создаем bitmap'ы для всех отложенных ID
            pendingEmptyBitmaps.forEach { bitmapId ->
                val bitmap = Bitmap.createBitmap(textureW, textureH, Bitmap.Config.ARGB_8888)
                // Deferred ids get a blank ARGB_8888 bitmap of the size now known.
                bitmapCache[bitmapId] = bitmap
            }
            // Emptied so a later call does not create these bitmaps again.
            pendingEmptyBitmaps.clear()

            // Same pixel-to-texture mapping as in initializeGLMinimal: pixel (x, y) ends at (x/W,
            // y/H).
            fromPixToTexCoord.reset()
            fromPixToTexCoord.postScale(2f / textureW, 2f / textureH)  // Нормализация
            fromPixToTexCoord.postTranslate(-1f, -1f)

            fromPixToTexCoord.postScale(1f, -1f)
            fromPixToTexCoord.postScale(.5f, -.5f)
            fromPixToTexCoord.postTranslate(.5f, .5f)
            fromPixToTexCoordInv.reset()
            fromPixToTexCoord.invert(fromPixToTexCoordInv)
        }
    }

    /**
     * Creates an RGBA texture of the given size with no initial data, linear filtering and edge
     * clamping, and a framebuffer rendering into it. When needStencil is set, it also attaches an
     * 8-bit stencil renderbuffer. The texture and framebuffer stay bound on return.
     */
    private fun initTextureAndFbo(
        textureIds: IntArray,
        textureW: Int,
        textureH: Int,
        fbo_ids: IntArray,
        needStencil: Boolean = false,
    ) {
        textureAllocCount++

        glGenTextures(1, textureIds, 0)
        glBindTexture(GL_TEXTURE_2D, textureIds[0])
        glTexImage2D(
            GL_TEXTURE_2D, 0, GL_RGBA, textureW, textureH, 0, GL_RGBA,
            GL_UNSIGNED_BYTE, null
        )
        // glGetError returns the oldest pending error flag, which may come from an earlier call as
        // well as from glTexImage2D.
        val err = glGetError()
        // Cumulative estimate assuming every allocation so far had this size. It is logged for
        // textures #1, #2 and #3, then every third (#6, #9 ...), and always on a GL error.
        val sizeMB = (textureAllocCount.toLong() * textureW * textureH * 4) / 1024 / 1024
        if (err != GL_NO_ERROR) {
            L.e("MemoryDebug", "GL ERROR $err after texture #$textureAllocCount (${sizeMB}MB total)")
        } else if (textureAllocCount % 3 == 0 || textureAllocCount <= 3) {
            L.d("MemoryDebug", "Texture #$textureAllocCount allocated (${sizeMB}MB total)")
        }

        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)

        glGenFramebuffers(1, fbo_ids, 0)
        glBindFramebuffer(GL_FRAMEBUFFER, fbo_ids[0])
        glFramebufferTexture2D(
            GL_FRAMEBUFFER,
            GL_COLOR_ATTACHMENT0,
            GL_TEXTURE_2D,
            textureIds[0],
            0
        )

        if (needStencil) {
            val renderBuffers = IntArray(1)
            glGenRenderbuffers(1, renderBuffers, 0)
            glBindRenderbuffer(GL_RENDERBUFFER, renderBuffers[0])
            glRenderbufferStorage(GL_RENDERBUFFER, GL_STENCIL_INDEX8, textureW, textureH)
            glFramebufferRenderbuffer(
                GL_FRAMEBUFFER,
                GL_STENCIL_ATTACHMENT,
                GL_RENDERBUFFER,
                renderBuffers[0]
            )
            ShadersHelper.checkEGLConfig()
        }
    }

    /**
     * Returns the pool texture holding bitmapId, loading it on demand. A resident id only gets
     * lastUsed refreshed. Otherwise the id must have a non-recycled bitmap in bitmapCache, or null
     * is returned, and the slot with the smallest lastUsed is taken over. Issues GL calls, so it
     * runs on the GL thread.
     */
    fun getTextureIdForBitmap(bitmapId: String?): Int? {
        // With a null bitmapId this lookup matches any free slot, and that slot's texture is
        // returned as it is.
        texturePool.find { it.bitmapId == bitmapId }?.let {
            it.lastUsed = System.currentTimeMillis()
            return it.textureId
        }

        val bitmap = bitmapCache[bitmapId] ?: return null
        if (bitmap.isRecycled) return null // Проверяем на recycled

        // The !! throws when the pool is empty, which is the case before an initialize call and
        // after cleanup.
        val oldest = texturePool.minByOrNull { it.lastUsed }!!
        // The evicted layer's pixels are copied into its cached bitmap before the slot is
        // overwritten, so its GPU edits survive in the bitmap; a free slot skips this.
        if (oldest.bitmapId != null) updateBitmapFromTexture(oldest)
        oldest.lastUsed = System.currentTimeMillis()
        oldest.bitmapId = bitmapId

        loadBitmapToTexture(bitmap, oldest.textureId)
        return oldest.textureId
    }

    /**
     * Resolves the slot first, which may upload the previously cached bitmap, then draws the new
     * bitmap in and makes it the cached one. An id found in neither pool nor cache is ignored, and
     * the bitmap is not stored.
     */
    fun loadBitmapToBitmapId(bitmap: Bitmap, bitmapId: String) {
        val textureId = getTextureIdForBitmap(bitmapId)
        if (textureId != null) {
            loadBitmapToTexture(bitmap, textureId)
            bitmapCache[bitmapId] = bitmap
        }
    }

    /**
     * For a pool texture, the bitmap goes to a temporary texture that is drawn into the slot's
     * framebuffer at full texture size, so the slot keeps its storage and stencil. Any other
     * texture id gets the bitmap uploaded directly, which redefines its storage to the bitmap's
     * size and format.
     */
    private fun loadBitmapToTexture(bitmap: Bitmap, textureId: Int) {
        val textureInfo = texturePool.find { it.textureId == textureId }
        val fbo = textureInfo?.fboId

        if (fbo != null) {
            val tmpTexture = IntArray(1)
            glGenTextures(1, tmpTexture, 0)
            glBindTexture(GL_TEXTURE_2D, tmpTexture[0])

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)

            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)

            // Рендерим в FBO
            glBindFramebuffer(GL_FRAMEBUFFER, fbo)
            glViewport(0, 0, textureW, textureH)
            // Draws the temporary texture into the bound framebuffer; the temporary texture is
            // deleted right after, and framebuffer 0 is bound on exit.
            TextureUtils.drawLikeMergeLayers(tmpTexture[0])

            glDeleteTextures(1, tmpTexture, 0)
            glBindFramebuffer(GL_FRAMEBUFFER, 0)
        } else {
            // textureId не из пула:
            // Используем указанный textureId напрямую
            glBindTexture(GL_TEXTURE_2D, textureId)
            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)

            // Параметры текстуры
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        }
    }

    /**
     * Адаптированная версия loadBitmapToTexture для слоев.
     * Если bitmapId существует в пуле, загружает bitmap из кэша
     * и отрисовывает его в соответствующий FBO.
     */
    fun reloadBitmapToFbo(bitmapId: String) {
        // Unlike getTextureIdForBitmap, this never evicts. A missing or recycled bitmap, or an id
        // that is not resident, returns without drawing.
        val bitmap = bitmapCache[bitmapId]
        if (bitmap == null || bitmap.isRecycled) return

        val textureInfo = texturePool.find { it.bitmapId == bitmapId } ?: return
        val fbo = textureInfo.fboId

        val tmpTexture = IntArray(1)
        glGenTextures(1, tmpTexture, 0)
        glBindTexture(GL_TEXTURE_2D, tmpTexture[0])

        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)

        // Рендерим в FBO
        glBindFramebuffer(GL_FRAMEBUFFER, fbo)
        glViewport(0, 0, textureW, textureH)
        TextureUtils.drawLikeMergeLayers(tmpTexture[0])

        glDeleteTextures(1, tmpTexture, 0)
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
    }

    /**
     * Searches pool slots only, so service textures such as currentTex give null.
     */
    fun getFboForTextureId(textureId: Int): Int? {
        return texturePool.firstOrNull() {
            it.textureId == textureId
        }?.fboId
    }

    /**
     * Unlike getFboForBitmapIdIfLoaded, this may load the layer and evict another slot through
     * getTextureIdForBitmap.
     */
    fun getFboForBitmapId(bitmapId: String): Int? {
        texturePool.find { it.bitmapId == bitmapId }?.let {
            return it.fboId
        }

        val textureId = getTextureIdForBitmap(bitmapId) ?: return null
        return texturePool.find { it.textureId == textureId }?.fboId
    }

    // Получить FBO только если bitmap уже загружен в пул.
    fun getFboForBitmapIdIfLoaded(bitmapId: String): Int? {
        texturePool.find { it.bitmapId == bitmapId }?.let {
            return it.fboId
        }
        return null
    }

    /**
     * Registers a layer under a fresh id and returns it, under the lock. A null bitmap means a
     * blank layer of texture size. Nothing is uploaded here; that happens on the id's first
     * lookup.
     */
    fun storeBitmap(bitmap: Bitmap?): String {
        synchronized(this) {
            // The id is built from millis modulo 100000 plus a random 0..1000; an id that is
            // already taken is drawn again.
            var bitmapId: String
            do {
                // Example: a clock ending in ...42137 and random 512 give b_42137_512. There are
                // at most 100000 x 1001 distinct ids, and a clash only repeats the loop.
                bitmapId = "b_${System.currentTimeMillis() % 100000}_${(0..1000).random()}"
            } while (bitmapCache.containsKey(bitmapId) || bitmapId in pendingEmptyBitmaps)

            if (bitmap == null) {
                if (textureW > 0 && textureH > 0) {
                    Bitmap.createBitmap(textureW, textureH, Bitmap.Config.ARGB_8888).also {
                        bitmapCache[bitmapId] = it
                    }
                } else {
                    // Откладываем создание bitmap до initializeGL
                    pendingEmptyBitmaps.add(bitmapId)
                }
            } else {
                // Storing external bitmap
                bitmapCache[bitmapId] = bitmap
            }

            return bitmapId
        }
    }


    // Техническое обновление bitmap'ов
    fun updateAllBitmaps() {
        // Reads every resident layer back from its texture into its cached bitmap, bringing
        // bitmapCache up to date; issues GL calls.
        texturePool.forEach {
            if (it.bitmapId != null) {
                updateBitmapFromTexture(it)
            }
        }
    }

    /**
     * Binds the slot's framebuffer, reads it into the cached bitmap and rebinds framebuffer 0. A
     * null slot, or an id without a cache entry, does nothing.
     */
    private fun updateBitmapFromTexture(textureInfo: TextureInfo?) {
        textureInfo ?: return
        val bitmap = bitmapCache[textureInfo.bitmapId] ?: return

        glBindFramebuffer(GL_FRAMEBUFFER, textureInfo.fboId)
        fromFBOtoBitmap(bitmap)
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
    }

    /**
     * Reads pixels from the currently bound FBO into the target bitmap.
     * Must be called within a GL context with the correct FBO bound.
     */
    fun fromFBOtoBitmap(bitmap: Bitmap) {
        // Reads bitmap.width x bitmap.height pixels from the framebuffer origin, 4 bytes each in
        // R, G, B, A order, so the bound framebuffer has to be at least that large.
        val buffer = ByteBuffer.allocateDirect(bitmap.width * bitmap.height * 4)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        glReadPixels(0, 0, bitmap.width, bitmap.height,
            GL_RGBA, GL_UNSIGNED_BYTE, buffer)
        buffer.rewind()

        // Rows are copied in the order GL returns them: framebuffer row 0 becomes bitmap row 0,
        // with no vertical flip.
        val pixels = IntArray(bitmap.width * bitmap.height)
        for (i in pixels.indices) {
            val r = buffer.get().toInt() and 0xFF
            val g = buffer.get().toInt() and 0xFF
            val b = buffer.get().toInt() and 0xFF
            val a = buffer.get().toInt() and 0xFF
            // Packs into Android's ARGB int layout, treating the read values as premultiplied.
            // Example: bytes r=64, g=0, b=0, a=128 give red 128, so the pixel is 0x80800000.
            pixels[i] = (a shl 24) or (unpremultiply(r, a) shl 16) or (unpremultiply(g, a) shl 8) or unpremultiply(b, a)
        }

        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    }

    /**
     * Rounds to nearest and clamps. c=64, a=128 gives (16320+64)/128 = 128; c=200, a=100 gives
     * 510, clamped to 255; a=0 gives 0.
     */
    private fun unpremultiply(c: Int, a: Int): Int =
        if (a == 0) 0 else minOf(255, (c * 255 + a / 2) / a)

    /**
     * Drops the cache entry without recycling the bitmap and frees any slot holding the id. The
     * freed slot keeps its lastUsed, so it is taken again only once it is the oldest.
     */
    fun releaseBitmap(bitmapId: String) {
        bitmapCache.remove(bitmapId)
        texturePool.find { it.bitmapId == bitmapId }?.bitmapId = null
    }

    /**
     * When the layer is resident, the cached bitmap is first refreshed from the GPU, which needs
     * the GL thread. A non-resident layer's cached bitmap is returned unchanged, or null if
     * unknown.
     */
    fun getBitmap(bitmapId: String): Bitmap? {
        val ti = texturePool.find { it.bitmapId == bitmapId }
        if (ti != null) {
            updateBitmapFromTexture(ti)
        }
        return bitmapCache[bitmapId]
    }

    /**
     * Same result as getBitmap, usable from any coroutine. A non-resident layer comes straight
     * from the cache; otherwise the readback is posted to glHandler and the caller suspends until
     * it completes.
     */
    suspend fun getBitmapSynced(bitmapId: String): Bitmap? {
        val ti = texturePool.find { it.bitmapId == bitmapId } ?: return bitmapCache[bitmapId]
        val deferred = CompletableDeferred<Bitmap?>()
        glHandler.post {
            updateBitmapFromTexture(ti)
            deferred.complete(bitmapCache[bitmapId])
        }
        return deferred.await()
    }

    /**
     * Queues block on the draw thread; it runs later, not before this returns.
     */
    fun postOnGl(block: () -> Unit) {
        glHandler.post { block() }
    }

    // Очистка
    fun cleanup() {
        // Forgets sizes, slots and bitmaps. Every cached bitmap is recycled, so bitmaps handed out
        // earlier by getBitmap become unusable.
        textureW = 0
        textureH = 0
        texturePool.clear()
        bitmapCache.forEach { (_, bitmap) -> bitmap.recycle() }
        bitmapCache.clear()
    }

    /**
     * Copies the bitmap with id [from] from the pool to the currently selected layer [to].
     */
    fun updateSelectedLayer(from: String, to: String) {
        // Set before posting, so it already reads true when this method returns.
        updateSelectedLayerIsHappening = true
        glHandler.post {
            copyLayerSync(from, to)
            updateSelectedLayerIsHappening = false
        }
    }

    /**
     * Copies slotId's image into selectedSlotId's slot by clearing the target and merging the
     * source with emptyTex. The target is resolved first, so it is the most recently used slot
     * when the source lookup picks a slot to take over. A null or unresolvable id does nothing.
     */
    private fun copyLayerSync(slotId: String?, selectedSlotId: String?) {
        if (slotId == null || selectedSlotId == null) return
        val selectedFBO = getFboForBitmapId(selectedSlotId) ?: return
        val selectedTex = getTextureIdForBitmap(slotId) ?: return
        glBindFramebuffer(GL_FRAMEBUFFER, selectedFBO)
        clearTexture()
        // emptyTex is kept empty by generateCurrentLayer clearing the scratch sum after use, so
        // this merge adds nothing on top of the source.
        TextureUtils.mergeLayers(selectedTex, emptyTex)
    }


    /**
     * Выполняет объединение двух слоев с записью результата в mergedId
     * и копированием его в выбранный слой.
     * Если selectedSlotId == topId, то эффективно модифицирует top слой
     */
    fun executeMergeLayerSync(
        bottomId: String?, topId: String?,
        mergedId: String?, selectedSlotId: String?,
    ) {
        // Each lookup below may load its layer and evict the least recently used slot; a null id
        // or a failed lookup returns before anything is drawn.
        if (bottomId == null || topId == null || mergedId == null || selectedSlotId == null) return

        val topTex = getTextureIdForBitmap(topId)
        val bottomTex = getTextureIdForBitmap(bottomId)
        val bgMergeFBO = getFboForBitmapId(mergedId)
        if (topTex == null || bottomTex == null || bgMergeFBO == null) return

        GLES10.glViewport(0, 0, textureW, textureH)
        glBindFramebuffer(GL_FRAMEBUFFER, bgMergeFBO)
        TextureUtils.mergeLayers(bottomTex, topTex)

        // The merged slot is then copied into the selected layer, reloading either one if the
        // lookups above evicted it.
        copyLayerSync(mergedId, selectedSlotId)
    }

    /**
     * Rebuilds layer `to` from layer `from` plus the pending local and server strokes. eraserMode
     * and serverEraserMode each switch their sum from mergeLayers to mergeLayersToErase. Uses the
     * local stroke textures, which only initializeGL allocates.
     */
    fun generateCurrentLayer(from: String, to: String, eraserMode: Boolean, serverEraserMode: Boolean) {
        val selectedFBO = getFboForBitmapId(to)
        // selectedSlotTex is only null-checked; the lookup refreshes `to`'s lastUsed before `from`
        // is resolved.
        val selectedSlotTex = getTextureIdForBitmap(to)
        val slotTex = getTextureIdForBitmap(from)
        if (selectedFBO == null || slotTex == null || selectedSlotTex == null) return

        // Order matters. Local stroke layers are summed, server stroke layers are summed, the slot
        // plus server sum (or erase) goes into SumTmp, and then SumTmp plus the local sum is drawn
        // into the target. Afterwards SumTmp is cleared again so emptyTex stays empty.
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSum)
        clearTexture()
        TextureUtils.mergeLayers(currentTex, currentTexSmooth)

        glBindFramebuffer(GL_FRAMEBUFFER, currentServFBOSum)
        clearTexture()
        TextureUtils.mergeLayers(currentServTex, currentServTexSmooth)

        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSumTmp)
        clearTexture()
        if (serverEraserMode) {
            TextureUtils.mergeLayersToErase(slotTex, currentServTexSum, 1f, 1f, Matrix())
        } else {
            TextureUtils.mergeLayers(slotTex, currentServTexSum)
        }

        glBindFramebuffer(GL_FRAMEBUFFER, selectedFBO)
        clearTexture()

        if (eraserMode) {
            TextureUtils.mergeLayersToErase(currentTexSumTmp, currentTexSum, 1f, 1f, Matrix())
        } else {
            TextureUtils.mergeLayers(currentTexSumTmp, currentTexSum)
        }

        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSumTmp)
        clearTexture()
        // Leaves the target layer's framebuffer bound on return.
        glBindFramebuffer(GL_FRAMEBUFFER, selectedFBO)
    }

    /**
     * Variant of generateCurrentLayer with a caller-supplied base texture and local strokes only;
     * server textures and the scratch sum are left alone, and the target stays bound on return.
     */
    fun generateCurrentLayerThumbMode(thumbTex: Int, to: String, eraserMode: Boolean) {
        val selectedFBO = getFboForBitmapId(to) ?: return

        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSum)
        clearTexture()
        TextureUtils.mergeLayers(currentTex, currentTexSmooth)

        glBindFramebuffer(GL_FRAMEBUFFER, selectedFBO)
        clearTexture()

        if (eraserMode) {
            TextureUtils.mergeLayersToErase(thumbTex, currentTexSum, 1f, 1f, Matrix())
        } else {
            TextureUtils.mergeLayers(thumbTex, currentTexSum)
        }
    }

    /**
     * Splits layer `saved` by the mask polygon into two service textures, then redraws both into
     * currentTex through a matrix built from the canvas and selection transforms. A null canvas
     * matrix or empty vertex array returns early, and `selected` is only looked up, never drawn
     * into.
     */
    fun generateCurrentLayerWithMask(
        saved: String,
        selected: String,
        maskVertices: FloatArray,
        canvasTransformMatrixInPixels: Matrix?,
        transformMatrix: Matrix? = Matrix()
    ) {
        if (canvasTransformMatrixInPixels == null || maskVertices.isEmpty()) return

        inverseCanvasTransformPixels.reset()
        invSelectionMatrix.reset()
        resultMatrix.reset()

        val selectedFBO = getFboForBitmapId(selected)
        val selectedSlotTex = getTextureIdForBitmap(selected)
        val slotTex = getTextureIdForBitmap(saved)
        if (selectedFBO == null || slotTex == null || selectedSlotTex == null) return

        // applyMask(true) here and applyMask(false) below fill currentTexSum and currentTexSmooth
        // with the saved layer under the two mask modes.
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSum)
        clearTexture()
        TextureUtils.applyMask(true, maskVertices)
        TextureUtils.mergeLayers(slotTex, emptyTex)
        TextureUtils.disableMask()

        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSmooth)
        clearTexture()
        TextureUtils.applyMask(false, maskVertices)
        TextureUtils.mergeLayers(slotTex, emptyTex)
        TextureUtils.disableMask()

        // A matrix that cannot be inverted, or a null transformMatrix, falls back to identity.
        if (!canvasTransformMatrixInPixels.invert(inverseCanvasTransformPixels)) {
            inverseCanvasTransformPixels.reset()
        }
        if (transformMatrix == null || !transformMatrix.invert(invSelectionMatrix)) {
            invSelectionMatrix.reset()
        }
        // The result is P·C·S⁻¹·C⁻¹·P⁻¹ (P pixel-to-texture, C canvas, S selection). A texture
        // coordinate goes to pixels, through C⁻¹, then S⁻¹, then back through C and P. With the
        // default identity transformMatrix every factor cancels to identity.
        resultMatrix.set(invSelectionMatrix)
        resultMatrix.preConcat(inverseCanvasTransformPixels)
        resultMatrix.postConcat(canvasTransformMatrixInPixels)
        resultMatrix.preConcat(fromPixToTexCoordInv)
        resultMatrix.postConcat(fromPixToTexCoord)

        glBindFramebuffer(GL_FRAMEBUFFER, currentFBO)
        clearTexture()
        // resultMatrix is passed to mergeLayers with both halves, and the result replaces
        // currentTex's previous content.
        TextureUtils.mergeLayers(currentTexSum, currentTexSmooth, 1f, 1f, resultMatrix)
    }

    /**
     * Returns the new id at once, while the copy is drawn later on the GL thread. Reads before
     * then see the blank layer, or nothing if the size was unknown. The source is resolved before
     * the new slot, which then loads its blank bitmap into the least recently used slot.
     */
    fun duplicateLayer(bitmapId: String?): String {
        val slotId = storeBitmap(null)
        glHandler.post {
            val slotTex = getTextureIdForBitmap(bitmapId)
            val newSlotFBO = getFboForBitmapId(slotId)
            if (newSlotFBO == null || slotTex == null) return@post

            GLES10.glViewport(0, 0, textureW, textureH)
            glBindFramebuffer(GL_FRAMEBUFFER, newSlotFBO)
            clearTexture()
            glFlush()
            TextureUtils.mergeLayers(slotTex, emptyTex)
        }
        return slotId
    }

    /**
     * Returns null without creating a layer when either id is null; otherwise returns the new id,
     * which is also passed to function.
     */
    fun mergeLayer(bottomId: String?, topId: String?, function: (slotId: String) -> Unit): String? {
        if (bottomId == null || topId == null) return null
        // Slot lookups and the draw are posted to the GL thread, so function runs before the
        // merge has been drawn.
        val slotId = storeBitmap(null)
        glHandler.post {
            val slotTopTex = getTextureIdForBitmap(topId)
            val slotBottomTex = getTextureIdForBitmap(bottomId)
            // The result is unused; the call makes slotId resident before its framebuffer is
            // looked up.
            getTextureIdForBitmap(slotId)
            val newSlotFBO = getFboForBitmapId(slotId)
            if (newSlotFBO != null && slotTopTex != null && slotBottomTex != null) {
                GLES10.glViewport(0, 0, textureW, textureH)
                glBindFramebuffer(GL_FRAMEBUFFER, newSlotFBO)
                // The new slot is not cleared, so the merge draws over the blank bitmap just
                // loaded into it.
                TextureUtils.mergeLayers(slotBottomTex, slotTopTex)
            }
        }

        function(slotId)
        return slotId
    }

    /**
     * Clears all seven service textures and leaves the scratch sum's framebuffer bound.
     */
    fun clearCurrentTextures() {
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBO)
        clearTexture()
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSmooth)
        clearTexture()
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSum)
        clearTexture()
        glBindFramebuffer(GL_FRAMEBUFFER, currentServFBO)
        clearTexture()
        glBindFramebuffer(GL_FRAMEBUFFER, currentServFBOSmooth)
        clearTexture()
        glBindFramebuffer(GL_FRAMEBUFFER, currentServFBOSum)
        clearTexture()
        glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSumTmp)
        clearTexture()
    }

    /**
     * Clears the server stroke textures and the scratch sum and keeps the local stroke textures.
     */
    fun clearServerTextures() {
            glBindFramebuffer(GL_FRAMEBUFFER, currentServFBO)
            clearTexture()
            glBindFramebuffer(GL_FRAMEBUFFER, currentServFBOSmooth)
            clearTexture()
            glBindFramebuffer(GL_FRAMEBUFFER, currentServFBOSum)
            clearTexture()
            glBindFramebuffer(GL_FRAMEBUFFER, currentFBOSumTmp)
            clearTexture()
    }

    // Методы для отладки
    fun getTexturePoolSize() = texturePool.size
}
