/*
 * Turns the frame already in a SketchBuffers source into a sketch texture through a fixed chain of
 * compute dispatches: luma, a line flow field and stroke texture, guided tone with its histogram,
 * the pencil field and face histogram, the face zone, flow-guided DoG lines, an optional subject
 * gate and short strokes, compose, the ink histogram and a final output pass. Stages that depend
 * only on the frame or on one input set run while their ready flags are unset. Those flags are all
 * set together after the last dispatch, so later renders reuse the stored results. Pencil,
 * line-stroke and subject targets are allocated on first need and kept in SketchBuffers. set.fine
 * and set.coarse are reused as scratch by several stages, so the order of the stages matters.
 */
package gartevo.sketchar.sketcher.sketchify.look

import android.opengl.GLES32
import gartevo.sketchar.sketcher.sketchify.SketchMode
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * The GPU sketch pipeline.
 *
 * Every pass dispatches a named compute program into the textures owned by
 * [SketchBuffers]. One-off stages run only until their ready flag has been set.
 */
internal class SketchPipeline(
    private val gl: GlFilterRenderer,
    private val resources: PaperTextures,
) {

    /** Coverage lookup table, loaded on first use. */
    internal val coverage: FloatArray by lazy { gl.loadCoverageLut() }

    /**
     * sampleCurve is shared by render for the ink deviation, and PENCIL_OBJECT is the define map
     * that compiles the object-hatch variant of sketch_compose_pencil.
     */
    companion object {
        private val PENCIL_OBJECT = mapOf("SKETCH_PENCIL_OBJECT" to "1")

        /** Samples the grain level curve at the fractional level [x]. */
        fun sampleCurve(x: Float): Float {
            val curve = SketchTuning.grainLevelDeviations
            // Both indices clamp to the last entry, so levels past the end of the curve read its
            // final values. For example, x = 2.3 on a five-entry curve reads entries 2 and 3 with
            // fraction 0.3.
            val i = min(x.toInt(), curve.size - 1)
            val i1 = min(i + 1, curve.size - 1)
            return lerp(curve[i], curve[i1], x - i)
        }
    }

    /** Renders [look] at [amount] from the frame already in [set]'s source. */
    @Suppress("LongParameterList")
    fun render(
        set: SketchBuffers,
        look: SketchMode,
        amount: Float,
        inputs: LookInputs?,
        target: GlTextureSpec?,
    ): GlTextureSpec {
        val t = SketchTuning
        // Every look except SIMPLE takes the pencil path, which allocates PencilBuffers and runs
        // the field, level and colour-output stages.
        val multiScale = look != SketchMode.SIMPLE
        val w = set.width
        val h = set.height
        val frameMin = minOf(w, h).toFloat()
        val paper = resources.grain
        val neutral = resources.neutral
        // With no inputs or no masks, the neutral texture is bound in place of the masks.
        val masks = inputs?.masks ?: neutral
        val pencil = if (multiScale) set.pencil ?: run {
            // Pencil buffers are reduced by the short side, and max(1, …) keeps at least one
            // texel. A 1920x1080 frame gets divisor 4 and 480x270 buffers, while a 300x200 frame
            // gets divisor 1.
            val divisor = if (minOf(w, h) >= 512) 4 else if (minOf(w, h) >= 256) 2 else 1
            PencilBuffers(gl, max(1, w / divisor), max(1, h / divisor)).also { set.pencil = it }
        } else null
        val strokeAtlas = resources.strokeTile

        // Two piecewise remaps of the amount: head weights the lower half, grain the upper half.
        val warm = amount.coerceIn(0f, 1f)
        // The amount is clamped to 0..1 first. Amount 0.25 gives head 0.375 and grain 0.1875, and
        // amount 0.75 gives head 0.875 and grain 0.8125. The midpoint 0.5 maps to head 0.75.
        val head = if (warm <= 0.5f) (warm / 0.5f) * 0.75f else 0.75f + ((warm - 0.5f) / 0.5f) * 0.25f
        val grain = if (head <= 0.5f) (head / 0.5f) * 0.25f else 0.25f + ((head - 0.5f) / 0.5f) * 0.75f
        val toneReady = set.isGrayReady
        val lines = set.lineStrokes ?: run {
            // Line strokes are allocated once per buffer set. The flow texture is halved when the
            // short side is at least 1024, and the strokes texture stays at full resolution.
            val divisor = if (minOf(w, h) >= 1024) 2 else 1
            LineStrokes(
                flow = gl.allocSingleLevelTexture(GLES32.GL_RGBA16F, max(1, w / divisor), max(1, h / divisor)),
                strokes = gl.allocSingleLevelTexture(GLES32.GL_RGBA8, w, h),
            ).also { set.lineStrokes = it }
        }
        val lineReady = lines.isReady
        // The guided tone and its histogram are built only for multi-scale looks, and only until
        // set.isToneReady is marked.
        val guiding = multiScale && !set.isToneReady
        val paintingReady = pencil?.isFieldReady == true
        // The face histogram is rebuilt when it has never been built or when the masks texture is
        // a different object (compared by identity, not by content).
        val resetHistogram = pencil != null && !(
            pencil.isFaceHistogramReady &&
                pencil.faceHistogramMasks === inputs?.masks
            )

        if (!toneReady) {
            gl.dispatchProgram("sketch_luma", w, h) {
                image(0, set.source)
                image(1, set.gray)
                uniforms(floatArrayOf(0f), 0)
            }
        }

        // Line stage: blur gray at flow resolution, build and blur a tensor, derive flow, then
        // draw strokes at full resolution. For a 960x540 flow texture, flowMin is 540, the gray
        // blur radius is 0.81 and the tensor blur radius is 3.24.
        if (!lineReady) {
            val flowW = lines.flow.width
            val flowH = lines.flow.height
            val flowMin = minOf(flowW, flowH).toFloat()
            val lineTmpA = gl.scratchTexture(GLES32.GL_RGBA16F, flowW, flowH, "lineBlurred")
            val lineTmpB = gl.scratchTexture(GLES32.GL_RGBA16F, flowW, flowH, "lineTensor")
            val lineTmpC = gl.scratchTexture(GLES32.GL_RGBA16F, flowW, flowH, "lineTensorBlurred")
            blurInto(set.gray, lineTmpA, flowMin * 0.0015f)
            gl.dispatchProgram("sketch_line_tensor", flowW, flowH) {
                image(0, lineTmpA)
                image(1, lineTmpB)
            }
            gl.blurByRadius(lineTmpB, lineTmpC, max(flowMin * 0.006f, 0.5f))
            gl.dispatchProgram("sketch_line_flow", flowW, flowH) {
                image(0, lineTmpC)
                image(1, lines.flow)
            }
            val lineW = lines.strokes.width
            val lineH = lines.strokes.height
            val lineMin = minOf(lineW, lineH).toFloat()
            // For a 1080-pixel short side, the radius is floor(12.96) = 12 and the step is 2.16.
            // The step never drops below 1.
            val lineRadius = floor(0.012f * lineMin)
            val lineStep = max(1f, lineMin * 0.002f)
            gl.dispatchProgram("sketch_line_strokes", lineW, lineH) {
                image(0, lines.flow)
                image(1, lines.strokes)
                uniforms(floatArrayOf(lineRadius, lineMin, lineStep), 0)
                uniforms(coverage, 1)
            }
        }

        // Within this block, set.fine and set.coarse hold squared and blurred intermediates before
        // sketch_guided_tone writes set.tone. The stages after this block treat them as free
        // scratch.
        if (guiding) {
            val gW = w; val gH = h
            val meanTex = gl.scratchTexture(GLES32.GL_RGBA16F, gW, gH, "guidedA")
            val bTex = gl.scratchTexture(GLES32.GL_RGBA16F, gW, gH, "guidedB")
            // The window is always odd and at least 5. A 1080-pixel short side gives round(8.64) =
            // 9, so r = 19.
            val r = max(2, (0.008f * frameMin).roundToInt()) * 2 + 1
            gl.dispatchProgram("sketch_guided_square", gW, gH) {
                image(0, set.gray)
                image(1, set.fine)
            }
            gl.blurWide(set.fine, set.coarse, r)
            gl.blurWide(set.gray, set.fine, r)
            gl.dispatchProgram("sketch_guided_coefficients", gW, gH) {
                image(0, set.fine)
                image(1, set.coarse)
                image(2, meanTex)
                image(3, bTex)
            }
            gl.blurWide(meanTex, set.fine, r)
            gl.blurWide(bTex, set.coarse, r)
            gl.dispatchProgram("sketch_guided_tone", gW, gH) {
                image(0, set.gray)
                image(1, set.fine)
                image(2, set.coarse)
                image(3, set.tone)
            }
            // The tone histogram must be zeroed before each accumulation, because the histogram
            // pass adds into it.
            gl.zeroBuffer(set.histogram, 1024)
            // With stride 2 at a 1080-pixel short side, the dispatch covers ceil(w/2) x ceil(h/2)
            // invocations. The round-up keeps edge pixels covered.
            val sample = max(1, (frameMin / 512f).toInt())
            gl.dispatchProgram("sketch_tone_histogram", (w + sample - 1) / sample, (h + sample - 1) / sample) {
                image(0, set.tone)
                buffer(0, set.histogram)
                uniforms(floatArrayOf(sample.toFloat()), 0)
            }
        }
        // The pencil field is built once, at field-grid resolution.
        if (pencil != null && !paintingReady) {
            val fW = pencil.fieldGrid.width
            val fH = pencil.fieldGrid.height
            val fMin = minOf(fW, fH).toFloat()
            var fG = set.gray
            var fT = set.tone
            val sameRes = fW == set.gray.width && fH == set.gray.height
            val gridTensor = gl.scratchTexture(GLES32.GL_RGBA32F, fW, fH, "fieldTensor")
            val smoothTensor = gl.scratchTexture(GLES32.GL_RGBA32F, fW, fH, "fieldTensorBlurred")
            val gridMoments = gl.scratchTexture(GLES32.GL_RGBA32F, fW, fH, "fieldMoments")
            val smoothMoments = gl.scratchTexture(GLES32.GL_RGBA32F, fW, fH, "fieldMomentsBlurred")
            // When the grid size differs from gray, gray and tone are Lanczos-resampled into
            // scratch textures first.
            if (!sameRes) {
                fG = gl.scratchTexture(GLES32.GL_RGBA16F, fW, fH, "fieldGray")
                fT = gl.scratchTexture(GLES32.GL_RGBA16F, fW, fH, "fieldTone")
                gl.lanczosResample(set.gray, fG)
                gl.lanczosResample(set.tone, fT)
            }
            gl.dispatchProgram("sketch_structure", fW, fH) {
                image(0, fG)
                image(1, gridTensor)
                image(2, gridMoments)
                uniforms(floatArrayOf(fMin), 0)
            }
            // The tensor, moments and tone blur radii are 2%, 3% and 0.5% of the grid's short
            // side.
            gl.blurByRadius(gridTensor, smoothTensor, 0.02f * fMin)
            gl.blurByRadius(gridMoments, smoothMoments, 0.03f * fMin)
            gl.blurByRadius(fT, pencil.field, fMin * 0.005f)
            gl.dispatchProgram("sketch_field", fW, fH) {
                image(0, smoothTensor)
                image(1, smoothMoments)
                image(2, pencil.field)
                image(3, pencil.fieldGrid)
                uniforms(t.grainLevelDeviations, 0)
            }
            blurInto(set.value, pencil.blurredLayers,
                min(pencil.blurredLayers.width, pencil.blurredLayers.height) * 0.004f)
        }
        // The histogram is zeroed even without masks, so a set with no face masks leaves it empty.
        // It is then marked ready with null masks until masks arrive.
        if (pencil != null && resetHistogram) {
            gl.zeroBuffer(pencil.faceHistogram, 2048)
            if (inputs != null) {
                val faceMasks = inputs.masks
                if (faceMasks != null) {
                    val faceGeometry = inputs.geometry
                    gl.dispatchProgram("sketch_face_histogram", pencil.field.width, pencil.field.height) {
                        image(0, faceMasks)
                        image(1, pencil.field)
                        buffer(0, pencil.faceHistogram)
                        uniforms(floatArrayOf(faceGeometry.hasFace, faceGeometry.widthFraction, faceGeometry.faceHeight), 0)
                    }
                }
            }
        }

        val fieldN = toneCurve(t.sigma, grain)
        // The DoG sigma has a floor of max(0.8, 0.07% of the short side). If fieldN were 0.001 at
        // frameMin 1080, sigmaDog would be 1.08, sigmaSpatial 2.7, and radius floor(max(3, 2.7)) =
        // 3.
        val sigmaDog = max(fieldN * frameMin, max(0.8f, frameMin * 0.0007f))
        val sigmaSpatial = sigmaDog * 2.5f
        val radius = floor(max(3f, sigmaSpatial))
        // Face geometry is ignored unless masks are present, even when inputs exist.
        val geometry = if (inputs?.masks == null) FaceGeometry.NONE else inputs.geometry

        // The face zone is seeded from the face masks, then grown and softened once per input set.
        val faceZoneSource = if (geometry.hasFace > 0.5f && geometry.faceHeight > 0f && inputs != null) inputs.masks else null
        if (faceZoneSource != null) {
            val faceInputs = inputs!!
            // The zone is cached on the LookInputs, so each input set pays for the seed, dilation
            // and blur once.
            if (faceInputs.faceZone == null) {
                val faceHeight = geometry.faceHeight
                val zoneW = faceZoneSource.width
                val zoneH = faceZoneSource.height
                val zoneSeed = gl.scratchTexture(GLES32.GL_RGBA8, zoneW, zoneH, "zoneSeed")
                val zoneGrown = gl.scratchTexture(GLES32.GL_RGBA8, zoneW, zoneH, "zoneGrown")
                val zone = gl.allocSingleLevelTexture(GLES32.GL_RGBA8, zoneW, zoneH)
                gl.dispatchProgram("sketch_face_zone_seed", zoneW, zoneH) {
                    image(0, faceZoneSource)
                    image(1, zoneSeed)
                }
                // facePx converts the face height fraction to zone pixels. A fraction of 0.3 on a
                // 640-high zone gives 192 px, a dilation kernel of 23*2+1 = 47 and a blur radius
                // of 15.36.
                val facePx = faceHeight * zoneH
                gl.dilate(zoneSeed, zoneGrown, (0.12f * facePx).roundToInt() * 2 + 1)
                gl.blurByRadius(zoneGrown, zone, max(facePx * 0.08f, 0.5f))
                faceInputs.faceZone = zone
            }
        }
        // When faceZoneSource is non-null, inputs is non-null and faceZone has been set by the
        // block above.
        val faceZoneOut = if (faceZoneSource == null) neutral else inputs!!.faceZone!!

        // Faces get thinner lines, bounded by the face height in pixels.
        val faceHeightPx = geometry.faceHeight * h
        // At a 1080-pixel frame height with face height 0.3, faceHeightPx is 324 and the cap of
        // 1.296 leaves sigmaDog 1.08 as is. At 150 px the cap is 0.6, so sigmaDogFace becomes 0.6.
        val sigmaDogFace = if (faceZoneSource == null) sigmaDog else max(0.6f, min(sigmaDog, faceHeightPx * 0.004f))
        val radiusFace = if (faceZoneSource == null) radius else min(radius, max(1.5f, faceHeightPx * 0.005f))
        // The lerp fraction grows as the face sigma shrinks, and the result is clamped to 1..1.4.
        // For sigmas 1.08 and 0.6 the fraction is 0.889, and for equal sigmas it is 0, giving 1.
        val faceWidthScale = min(max(lerp(1f, 1.4f, (sigmaDog - sigmaDogFace) * 2f / sigmaDog), 1f), 1.4f)
        // Subject targets are allocated only when the inputs carry an object weight, and are then
        // kept on the buffer set.
        val subject = inputs?.objectWeight?.let { set.subject ?: RenderTargets(gl, w, h).also { set.subject = it } }
        val objectFraction = if (subject != null) 1f else 0f
        val objectSource = inputs?.objectWeight ?: neutral
        // True when a subject exists whose gate gray has not yet been resampled from gray.
        val gateReady = subject != null && !subject.gateGrayReady

        // Flow-guided DoG lines, with separate widths for faces and objects.
        val sigmaDogObject = max(sigmaDog * 0.8f, 0.8f)
        val objectWidthScale = min(max(lerp(1f, 1.4f, (sigmaDog - sigmaDogObject) * 2f / sigmaDog), 1f), 1.4f)
        // The layout is positional and shared with sketch_fdog_pencil through uniform slot 1. With
        // sigmaDog 1.08, the third entry is ceil(5.184) = 6. The object sigma is max(0.864, 0.8) =
        // 0.864, with radius floor(max(3, 2.16)) = 3.
        val lineParams = floatArrayOf(
            sigmaDog, 1.6f, ceil(3 * sigmaDog * 1.6f), radius,
            sigmaDogFace, radiusFace, objectFraction,
            sigmaDogObject, floor(max(3f, sigmaDogObject * 2.5f)),
        )
        gl.dispatchProgram("sketch_fdog_across", w, h) {
            image(0, set.gray)
            image(1, lines.flow)
            image(2, faceZoneOut)
            image(3, objectSource)
            uniforms(lineParams, 0)
        }
        if (subject != null) {
            val gateFlow = lines.flow
            val gateGrainRef = resources.neutral
            val gW = subject.gate.width; val gH = subject.gate.height
            if (gateReady) gl.lanczosResample(set.gray, subject.gateGray)
            // Scale the line width to the gate resolution.
            val gateSigma = gW * sigmaSpatial / set.gray.width
            val gateRadius = floor(max(3f, gateSigma * 2.5f))
            gl.dispatchProgram("sketch_fdog_across", gW, gH) {
                image(0, subject.gateGray)
                image(1, gateFlow)
                image(2, gateGrainRef)
                uniforms(floatArrayOf(gateSigma, gateRadius), 0)
            }
            gl.dispatchProgram("sketch_main_gate", gW, gH) {
                image(0, gateFlow)
                image(1, subject.gateFine)
                uniforms(floatArrayOf(gateRadius), 0)
            }
            val gateBlur = min(gW, gH) * 0.002f
            // gateBlur is 0.54 for a 270-pixel short side. toInt gives 0, max lifts it to 1, and
            // the dilation kernel is 3.
            gl.dilate(subject.gateFine, subject.gateGrown, max(1, gateBlur.toInt()) * 2 + 1)
            gl.blurByRadius(subject.gateGrown, subject.gate, max(gateBlur, 0.5f))
        }

        val epsilon = toneCurve(t.epsilon, grain)
        val faceNorm = if (geometry.hasFace > 0.5f) 1.6f else 1f
        // The face and object entries are sigma ratios raised to 1.5. The object ratio is capped
        // at 1 before scaling by 0.7.
        val mainLines = floatArrayOf(
            epsilon, 1.6f, 25f, 0.08f, 1.6f, 0.45f, faceNorm,
            (sigmaDogFace / sigmaDog).pow(1.5f), objectFraction,
            min(sigmaDogObject / sigmaDog, 1f).pow(1.5f) * 0.7f, 0.6f, 1.3f,
        )
        gl.dispatchProgram("sketch_fdog_pencil", w, h) {
            image(0, set.gray)
            image(1, lines.flow)
            image(2, masks)
            image(3, faceZoneOut)
            image(4, objectSource)
            image(5, subject?.gate ?: neutral)
            image(6, set.lineMask)
            uniforms(mainLines, 0)
            uniforms(lineParams, 1)
            uniforms(coverage, 2)
        }
        // With sigmaDog 1.08, round(2.16) = 2 gives a kernel of 5.
        val lineDilate = (sigmaDog * 2f).roundToInt() * 2 + 1
        gl.dilate(set.lineMask, set.lineMaskWide, lineDilate)
        // The ink histogram stride is 2 at a 1080-pixel short side and 1 below 1024.
        val inkStep = max(1, frameMin.toInt() / 512)
        if (subject != null) {
            gl.dilate(subject.objectLines, subject.objectLinesWide, lineDilate)
            // set.fine and set.coarse are scratch again here; nothing after the guided stage reads
            // the values it left in them.
            gl.dispatchProgram("sketch_object_ink", w, h) {
                image(0, set.lineMaskWide)
                image(1, set.fine)
            }
            gl.blurByRadius(set.fine, set.coarse, 0.7f)
            gl.dispatchProgram("sketch_ink_gradient", w, h) {
                image(0, set.coarse)
                image(1, set.ink)
            }
            gl.blurByRadius(set.ink, subject.inkBlurred, 1.5f)
            gl.dispatchProgram("sketch_short_strokes", w, h) {
                image(0, set.ink)
                image(1, subject.inkBlurred)
                image(2, objectSource)
                image(3, faceZoneOut)
                image(4, subject.shortStrokes)
                uniforms(floatArrayOf(frameMin), 0)
                uniforms(t.grainLevelDeviations, 1)
            }
            // With sigmaDog 1.08, round(3.66) = 4 gives a kernel of 9.
            val strokeDilate = (2f * sigmaDog + 1.5f).roundToInt() * 2 + 1
            gl.dilate(subject.shortStrokes, subject.shortStrokesWide, strokeDilate)
            gl.zeroBuffer(set.inkHistogram, 1024)
        }

        // At frameMin 1080, inkScale is 0.22 and inkLevel is log2(4.55) ≈ 2.18. Below about 982
        // pixels, the scale stays at 0.2 and the level at log2(5) ≈ 2.32. The level is clamped to
        // the curve's index range, so sampleCurve stays in bounds.
        val inkScale = max(frameMin * 0.0002037037f, 0.2f)
        val inkLevel = min(max(log2(1 / inkScale), 0f), (t.grainLevelDeviations.size - 1).toFloat())
        // At frameMin 1080, hatchWidth is 0.75 and shadeWidth is 0.5, and neither falls below
        // 0.35.
        val hatchWidth = max(frameMin * 0.00069444446f, 0.35f)
        val shadeWidth = max(frameMin * 0.00046296295f, 0.35f)
        val density = lerp(t.pencilDensityRange.low, t.pencilDensityRange.high, head)
        val faceConfidence = geometry.hasFace
        val faceWidth = geometry.widthFraction
        val faceHeight = geometry.faceHeight
        val toneLow = t.pencilToneRange.low
        val toneHigh = t.pencilToneRange.high
        val shadeLow = t.pencilShadeRange.low
        val shadeHigh = t.pencilShadeRange.high
        val inkDeviation = sampleCurve(inkLevel)
        // The layout is positional; the last two entries are the COLOR flag and the ink stride.
        val composeParams = floatArrayOf(
            0f, 0f, 0f, 0f, 0.97f, 0.85f, density, hatchWidth, shadeWidth, 0.2981f, 0.1046f,
            faceConfidence, faceWidth, faceHeight, 0.6f, 1.5f, 0.95f, 0.35f, 0.9f,
            toneLow, toneHigh, shadeLow, shadeHigh, inkScale, inkLevel, inkDeviation,
            0.62f, 0.3f, 0.7f, faceWidthScale, 0.5f, objectFraction, objectWidthScale,
            0.6f, 1.6f, 1.45f, 1.3f, 0.7f, 1.15f,
            if (look == SketchMode.COLOR) 1f else 0f, inkStep.toFloat(),
        )
        if (pencil != null) {
            val levelCurve = evaluateCurve(t.pencilLevelCurve, head)
            // A single invocation reads both histograms; the tone histogram was filled in this
            // render or an earlier one.
            gl.dispatchProgram("sketch_pencil_levels", 1, 1) {
                buffer(0, set.histogram)
                buffer(1, pencil.faceHistogram)
                uniforms(floatArrayOf(levelCurve, head), 0)
                uniforms(t.grainLevelDeviations, 1)
            }
        }

        // Bindings shared by every compose pass.
        val bindCompose: GlFilterRenderer.Dispatch.() -> Unit = {
            image(0, set.gray)
            image(1, set.lineMaskWide)
            image(2, masks)
            image(3, strokeAtlas)
            image(4, paper)
            image(5, lines.strokes)
            image(6, faceZoneOut)
            image(7, objectSource)
            image(8, pencil?.field ?: neutral)
            image(9, subject?.shortStrokesWide ?: neutral)
            uniforms(composeParams, 0)
            uniforms(coverage, 1)
        }
        // The lines-only path composes straight into set.sketch.
        if (pencil == null) {
            gl.dispatchProgram("sketch_compose_lines", w, h) {
                bindCompose()
                image(10, set.sketch)
            }
        } else {
            // strokes is reassigned to the object hatch for Color with a subject, so the face pass
            // reads whichever layer came last.
            var strokes = gl.scratchTexture(GLES32.GL_RGBA16F, w, h, "pencilHatch")
            gl.dispatchProgram("sketch_compose_pencil", w, h) {
                bindCompose()
                image(10, strokes)
            }
            // Color Pencil draws object edges as their own hatch layer.
            if (subject != null && look == SketchMode.COLOR) {
                val objectHatch = gl.scratchTexture(GLES32.GL_RGBA16F, w, h, "pencilObjectHatch")
                gl.dispatchCompute(
                    gl.compileProgram("sketch_compose_pencil", PENCIL_OBJECT),
                    w, h,
                ) {
                    bindCompose()
                    image(10, strokes)
                    image(11, objectHatch)
                }
                strokes = objectHatch
            }
            gl.dispatchProgram("sketch_compose_pencil_face", w, h) {
                bindCompose()
                image(10, strokes)
                image(11, set.sketch)
            }
        }

        if (subject == null) {
            // Without a subject the ink histogram is cleared here, after compose.
            // With a subject it was cleared before compose. Either way it is filled below.
            gl.zeroBuffer(set.inkHistogram, 1024)
        }
        run {
            // The same round-up stride as the compose parameters, so the histogram pass and
            // compose agree on inkStep.
            gl.dispatchProgram("sketch_ink_histogram", (w + inkStep - 1) / inkStep, (h + inkStep - 1) / inkStep) {
                image(0, set.ink)
                buffer(0, set.inkHistogram)
                uniforms(floatArrayOf(inkStep.toFloat()), 0)
            }
        }

        // Runs once over the freshly filled ink histogram together with the tone histogram.
        gl.dispatchProgram("sketch_ink_level", 1, 1) {
            buffer(0, set.inkHistogram)
            buffer(1, set.histogram)
        }
        if (pencil != null) {
            // The ink is blurred at pencil resolution, resampling first when sizes differ, for the
            // colour output pass.
            blurInto(set.ink, pencil.blurredInk,
                min(pencil.blurredInk.width, pencil.blurredInk.height) * 0.006f)
        }

        // Entries 2 and 3 differ between the pencil and lines paths, and entry 19 is the COLOR
        // flag.
        val outputParams = floatArrayOf(
            0f, 0.97f, if (pencil == null) 0.101960786f else 0.16862746f, if (pencil == null) 1f else 0.85f,
            1.15f, 0.3f, 0.35f, 0.7f, t.inkToneRange.low, t.inkToneRange.high, hatchWidth * 0.55f,
            0.34906584f, 1f, 0.3f, 0.9f, 1.15f, shadeWidth, 0.2981f, 0.1046f,
            if (look != SketchMode.COLOR) 0f else 1f, objectFraction, 0.8f, 1.2f, 1.05f, 0.88f,
            t.paperToneRange.low, t.paperToneRange.high, 0.6f, inkScale, inkLevel, sampleCurve(inkLevel),
        )
        if (pencil != null) {
            gl.dispatchProgram("sketch_output_color", w, h) {
                image(0, set.sketch)
                image(1, pencil.blurredInk)
                image(2, pencil.blurredLayers)
                image(3, strokeAtlas)
                image(4, paper)
                image(5, objectSource)
                image(6, faceZoneOut)
                buffer(0, set.inkHistogram)
                uniforms(outputParams, 0)
            }
        } else {
            // Without a target, the neutral texture is bound in its place.
            gl.dispatchProgram("sketch_output_lines", w, h) {
                image(0, set.sketch)
                image(1, paper)
                image(2, target ?: neutral)
                image(3, objectSource)
                uniforms(outputParams, 0)
            }
        }
        // Ready flags are set only after every dispatch has been issued. A render that throws
        // earlier repeats these stages on the next call.
        if (!toneReady) set.markGrayReady()
        if (guiding) set.markToneReady()
        if (!lineReady) lines.markReady()
        if (gateReady && subject != null) subject.markGateGrayReady()
        if (pencil != null) {
            if (!paintingReady) pencil.markFieldReady()
            if (resetHistogram) {
                pencil.markFaceHistogramReady()
                // The masks identity is recorded here for the next resetHistogram check.
                pencil.faceHistogramMasks = inputs?.masks
            }
        }
        // The result always lands in set.sketch; target is only read as an input to the lines
        // output.
        return set.sketch
    }

    /**
     * Blurs [source] into [dst] with [radius], resampling first when the
     * resolutions differ.
     */
    fun blurInto(
        source: GlTextureSpec,
        dst: GlTextureSpec,
        @Suppress("SameParameterValue") radius: Float
    ) {
        // A source of a different size is Lanczos-resampled into a scratch texture that takes
        // dst's format and size.
        val src = if (source.width == dst.width && source.height == dst.height) source else {
            val resized = gl.scratchTexture(dst.format, dst.width, dst.height, "reduced")
            gl.lanczosResample(source, resized)
            resized
        }
        // The radius is raised to at least 0.5, so a 0.004 factor on a 100-pixel side still blurs
        // at 0.5.
        gl.blurByRadius(src, dst, max(radius, 0.5f))
    }
}
