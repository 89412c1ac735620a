package gartevo.sketchar.brush.tiles

import android.graphics.Color
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import kotlin.jvm.internal.Ref
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.utils.ShaderProgramCache
import gartevo.sketchar.brush.utils.ShaderSources

/**
 * Folds a stack of tile textures into a destination tile, up to eight inputs
 * per pass. Longer stacks are split into several passes that ping-pong
 * through a scratch tile, each later pass reading the previous pass's output
 * in slot 0.
 */
class GlFoldExecutor : FoldExecutor {

    /**
     * Program ids and locations stay 0 until build succeeds; a failed build leaves program at 0,
     * so the next call retries it.
     */
    class ShaderProgram(private val fragment: () -> String) {
        var program = 0
            private set
        var positionHandle = 0
            private set
        var texCoordHandle = 0
            private set
        var backgroundLocation = 0
            private set
        var alphaLocation = 0
            private set
        var countLocation = 0
            private set
        var rectLocation = 0
            private set
        var premultipliedLocation = 0
            private set
        var blendLocation = 0
            private set
        var clippedLocation = 0
            private set
        val samplerLocations = IntArray(8)

        fun build(): Boolean {
            if (program != 0) return true
            program = ShaderProgramCache.loadProgram(
                "attribute vec2 vPosition;\nattribute vec2 vTexCoord;\nvarying vec2 tileUV;\nvoid main() {\n  tileUV = vTexCoord;\n  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}",
                fragment(),
            )
            if (program == 0) {
                TimberLogger.logWarning("CanvasPerf", "tile fold: shader program failed to build")
                return false
            }
            // Names the shader does not use give -1, and GL ignores uniform uploads to location
            // -1.
            positionHandle = GLES20.glGetAttribLocation(program, "vPosition")
            texCoordHandle = GLES20.glGetAttribLocation(program, "vTexCoord")
            backgroundLocation = GLES20.glGetUniformLocation(program, "uBackgroundColor")
            alphaLocation = GLES20.glGetUniformLocation(program, "uTileAlpha")
            countLocation = GLES20.glGetUniformLocation(program, "uTileCount")
            rectLocation = GLES20.glGetUniformLocation(program, "uTileRect")
            premultipliedLocation = GLES20.glGetUniformLocation(program, "uTilePremultiplied")
            blendLocation = GLES20.glGetUniformLocation(program, "uTileBlend")
            clippedLocation = GLES20.glGetUniformLocation(program, "uTileClipped")
            // Samplers are named sTile0 through sTile7, one per input slot.
            repeat(samplerLocations.size) { index ->
                samplerLocations[index] = GLES20.glGetUniformLocation(program, "sTile$index")
            }
            return true
        }

        fun release() {
            // The id belongs to ShaderProgramCache, which keeps it for these sources and deletes
            // it in clearThreadPrograms, so it is only forgotten here.
            program = 0
        }
    }

    // Mask 0 keeps no blend-mode branch: the plain source-over fold.
    private val normalProgram = ShaderProgram(TileShaderSource(Ref.IntRef()))

    /** Fold programs per blend-mode mask, built on first use. */
    private val modePrograms = HashMap<Int, ShaderProgram>()

    /** Fullscreen quad. */
    private val positions: FloatBuffer = ComposeHelpers.fillFloatBuffer(
        ByteBuffer.allocateDirect(32), floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f), 0,
    )
    /**
     * Four (u, v) pairs in the same vertex order as positions, so corner (-1, -1) samples (0, 0).
     */
    private val texCoords: FloatBuffer = ComposeHelpers.fillFloatBuffer(
        ByteBuffer.allocateDirect(32), floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f), 0,
    )

    /** One texture unit per sampler slot, starting at unit 13. */
    private val textureUnits = IntArray(8) { 13 + it }

    /** Per-pass uniform staging buffers, indexed by input slot. */
    private val passAlphas = FloatArray(8)
    private val passInputs = IntArray(8)
    private val passRects = FloatArray(8 * 4)
    private val passPremultiplied = FloatArray(8)
    private val passBlends = IntArray(8)
    private val passClipped = FloatArray(8)

    override fun applyFold(
        dst: TileFoldTarget,
        scratch: TileFoldTarget?,
        width: Int,
        height: Int,
        textureIds: IntArray,
        alphas: FloatArray,
        rects: FloatArray,
        premultiplied: FloatArray,
        blends: IntArray,
        clipped: FloatArray,
        count: Int,
        backgroundColor: Int,
    ): Boolean {
        // Rejected before any GL state is touched.
        if (width <= 0 || height <= 0) return false
        // Checked before any drawing, so a missing scratch tile fails without a partial fold.
        if (FoldPlanner.foldPassCount(count) > 1 && scratch == null) {
            TimberLogger.logWarning("CanvasPerf", "tile fold: $count participants need a scratch tile")
            return false
        }
        if (!normalProgram.build()) return false
        val passCount = FoldPlanner.foldPassCount(count)
        // Participants are split in order: the first pass takes up to 8 of
        // them, each later pass carries the previous pass's output in slot 0
        // and takes up to 7 more.
        val groups = ArrayList<FoldPlanner.FoldPass>(passCount)
        var start = 0
        for (pass in 0 until passCount) {
            // Example with count 20: the passes take 8, 7 and 5 fresh participants, starting at 0,
            // 8 and 15; a pass past the end takes 0.
            val fresh = if (pass == 0) minOf(count, 8)
                else (count - (8 + (pass - 1) * 7)).coerceAtMost(7).coerceAtLeast(0)
            val last = pass == passCount - 1
            // Counted back from the last pass, targets alternate dst, scratch, dst. Two passes go
            // scratch then dst, and a single pass always writes dst.
            groups.add(
                FoldPlanner.FoldPass(
                    // Alternate targets so that the last pass writes dst.
                    targetIsScratch = (passCount - 1 - pass) % 2 == 1,
                    firstParticipant = start,
                    freshCount = fresh,
                    includesPrevious = pass > 0,
                    includesBackground = last,
                ),
            )
            start += fresh
        }
        var ping: TileFoldTarget? = null
        for (group in groups) {
            // Only multi-pass folds reach scratch, and the check above has already required it for
            // those.
            val target = if (group.targetIsScratch) scratch!! else dst
            var inputCount = 0
            // ping is null only in the first pass, so every later pass puts the previous output in
            // slot 0.
            if (group.includesPrevious && ping != null) {
                this.passInputs[inputCount] = ping.textureId
                this.passAlphas[inputCount] = 1f
                passRects[inputCount * 4 + 0] = 0f
                passRects[inputCount * 4 + 1] = 0f
                // Example: a 256x256 fold gives the rect (0, 0, 1, 1).
                passRects[inputCount * 4 + 2] = width.toFloat() / 256
                passRects[inputCount * 4 + 3] = height.toFloat() / 256
                // The previous pass's output is read back as premultiplied,
                // normal blend, unclipped.
                this.passPremultiplied[inputCount] = 1f
                this.passBlends[inputCount] = 0
                this.passClipped[inputCount] = 0f
                inputCount++
            }
            // A later pass has at most 1 + 7 inputs, so inputCount never exceeds the eight staging
            // slots.
            for (i in 0 until group.freshCount) {
                val slot = group.firstParticipant + i
                this.passInputs[inputCount] = textureIds[slot]
                this.passAlphas[inputCount] = alphas[slot]
                this.passPremultiplied[inputCount] = premultiplied[slot]
                this.passBlends[inputCount] = blends[slot]
                this.passClipped[inputCount] = clipped[slot]
                // rects holds four floats per participant; slot 3 reads rects[12..15].
                val rSrc = slot * 4
                val rDst = inputCount * 4
                passRects[rDst + 0] = rects[rSrc + 0]
                passRects[rDst + 1] = rects[rSrc + 1]
                passRects[rDst + 2] = rects[rSrc + 2]
                passRects[rDst + 3] = rects[rSrc + 3]
                inputCount++
            }
            // Only the background-bearing pass gets the background color;
            // the others start from transparent.
            val passBackground = if (group.includesBackground) backgroundColor else Color.TRANSPARENT
            // One bit per non-normal blend mode in this pass; a mask of 0
            // uses the shared normal program.
            var modeMask = 0
            // Example: blends 2 and 5 give (1 shl 2) or (1 shl 5) = 36. Each distinct mask builds
            // and caches its own program.
            for (i in 0 until inputCount) {
                if (this.passBlends[i] != 0) modeMask = modeMask or (1 shl this.passBlends[i])
            }
            val program = if (modeMask == 0) normalProgram
                else modePrograms.getOrPut(modeMask) { ShaderProgram(TileShaderSource(Ref.IntRef().apply { element = modeMask })) }
            if (!program.build()) return false
            if (program.build()) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.fboId)
                GLES20.glViewport(0, 0, width, height)
                // Blending is off: the shader writes the final color.
                GLES20.glDisable(GLES20.GL_BLEND)
                GLES20.glUseProgram(program.program)
                GLES20.glUniform4f(
                    program.backgroundLocation,
                    Color.red(passBackground) / 255f,
                    Color.green(passBackground) / 255f,
                    Color.blue(passBackground) / 255f,
                    Color.alpha(passBackground) / 255f,
                )
                // Only the first inputCount entries of each staging array are uploaded, so values
                // left over from a longer earlier pass are not sent.
                GLES20.glUniform1i(program.countLocation, inputCount)
                GLES20.glUniform1fv(program.alphaLocation, inputCount, this.passAlphas, 0)
                GLES20.glUniform4fv(program.rectLocation, inputCount, this.passRects, 0)
                GLES20.glUniform1fv(program.premultipliedLocation, inputCount, this.passPremultiplied, 0)
                GLES20.glUniform1iv(program.blendLocation, inputCount, this.passBlends, 0)
                GLES20.glUniform1fv(program.clippedLocation, inputCount, this.passClipped, 0)
                for (i in 0 until inputCount) {
                    // The active-texture call takes GL_TEXTURE0 plus the unit, while the sampler
                    // uniform takes the plain unit number.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnits[i])
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.passInputs[i])
                    GLES20.glUniform1i(program.samplerLocations[i], textureUnits[i])
                }
                // A stride of 8 bytes is two floats per vertex.
                GLES20.glVertexAttribPointer(
                    program.positionHandle, 2, GLES20.GL_FLOAT, false, 8, positions,
                )
                GLES20.glVertexAttribPointer(
                    program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoords,
                )
                GLES20.glEnableVertexAttribArray(program.positionHandle)
                GLES20.glEnableVertexAttribArray(program.texCoordHandle)
                // Four strip vertices form two triangles that cover the whole viewport.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                // Blending is left enabled after each drawn pass, whatever its state was before.
                GLES20.glEnable(GLES20.GL_BLEND)
            }
            // This target is read back in slot 0 by the next pass.
            ping = target
        }
        return true
    }

    override fun release() {
        // Forgets the shared normal program and every cached blend-mode program without building one.
        normalProgram.release()
        modePrograms.values.forEach { it.release() }
        modePrograms.clear()
    }
}
