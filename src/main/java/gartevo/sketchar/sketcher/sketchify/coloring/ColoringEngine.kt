/*
 * Turns a bitmap and an optional analysis (faces, subject masks, instance map) into
 * paint-by-numbers layers: line art, numbers, palette, preview and an optional filled picture.
 * generate drives the pipeline while holding the object's lock: getBase scales and filters the
 * bitmap, computeZones gives every pixel a zone, quantize clusters colours per zone and builds a
 * RegionGraph, RegionGraph.merge folds small and thin regions, and detailPatches re-clusters faces
 * on their own crops and appends extra colours. The stages are cached in lastBase, lastZones,
 * recentQuantized and recentCells. A new detail value for the same bitmap and colour count
 * therefore reruns only the merge and the later steps. Everything after the cached stage runs at
 * the requested output size and uses Components for the regions enclosed by lines and for placing
 * numbers.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Typeface
import android.os.SystemClock
import android.util.Log
import java.nio.ByteBuffer
import gartevo.sketchar.sketcher.sketchify.FaceLandmarkType
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.SketchFace
import gartevo.sketchar.sketcher.sketchify.face.FaceSketchComposer
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

/**
 * Paint-by-numbers generation:
 *
 *  1. [getBase] scales the bitmap to the working size and keeps its
 *     colours, Lab values, edge mask and luminance levels. Cached by
 *     bitmap identity.
 *  2. [computeZones] assigns every pixel a subject zone and a "fineness"
 *     value around small faces. Cached per analysis.
 *  3. [quantize] reduces colours per zone with k-means and splits the
 *     result into connected regions. Cached by the colour count.
 *  4. [generate] merges undersized regions, adds face detail patches and
 *     draws the lines, numbers and previews.
 */
internal object ColoringEngine {

	/**
	 * Multiplies the tiny-region area inside person patches. At an output side of 2000, unit is 2,
	 * so the limit is 2*2*60*3 = 720 output pixels.
	 */
	private const val ABSORB_TINY_FACTOR = 3f

	private const val CANNY_HIGH = 110.0
	private const val CANNY_LOW = 40.0

	/** Entries kept in each of the recent-result caches. */
	private const val CELLS_CACHE_SIZE = 3

	/**
	 * quantize clamps the requested colour count into COLORS_MIN..COLORS_MAX; COLORS_DEFAULT sits
	 * inside that range.
	 */
	const val COLORS_DEFAULT = 32
	const val COLORS_MAX = 48
	const val COLORS_MIN = 12

	const val DETAIL_DEFAULT = 1f

	/** Edge pixels in windows denser than this share are dropped. */
	private const val EDGE_DENSITY_MAX = 0.12f
	/**
	 * Side of the box blur over the 0/255 Canny image. A blurred value below 255*0.12 (about 30.6)
	 * means fewer than about 12% of the 15x15 window are edge pixels.
	 */
	private const val EDGE_DENSITY_WINDOW = 15.0

	/** Edge components shorter than this share of the longest side are dropped. */
	private const val EDGE_MIN_LENGTH = 0.03f

	/**
	 * Extra numbers need depth max(10*textUnit, 0.45*deepest depth). They also sit at least 4
	 * times the larger of the two depths away from every earlier anchor of the same region.
	 */
	private const val EXTRA_NUMBER_DEPTH = 0.45f
	private const val EXTRA_NUMBER_MIN_DIST = 10f
	private const val EXTRA_NUMBER_SPACING = 4f

	/**
	 * Minimum eye cell, in squared output pixels, handed to buildPatch as minCellOut; large eyes
	 * get EYE_PATCH_COLORS clusters and smaller eyes get 2.
	 */
	private const val EYE_MIN_CELL_OUT = 120f
	private const val EYE_PATCH_COLORS = 3

	/**
	 * faceFactor = clamp(0.08 / faceShare, 1, 4) * 3. With faces covering 2% of the image, that
	 * gives 4*3 = 12, so face-majority regions may shrink to minArea/12 before they are merged.
	 */
	private const val FACE_AREA_FACTOR = 3f
	/**
	 * A zone's faceWeight = clamp(zonePixels * 0.25 / facePixels, 1, 4). A zone of 10000 pixels
	 * with 500 face pixels gives 5, clamped to 4.
	 */
	private const val FACE_COLOR_SHARE = 0.25f
	private const val FACE_COLOR_WEIGHT_MAX = 4f

	/**
	 * Budget of palette colours the face-contour and person patches may append, with their squared
	 * Lab match distance. 400 means a patch colour within 20 byte units of an existing colour
	 * reuses it.
	 */
	private const val FACE_NEW_COLORS_MAX = 32
	private const val FACE_NEW_COLOR_DIST2 = 400f

	/**
	 * Face-contour patches use 12 clusters, are at most 420 patch cells wide (the PatchSpec
	 * default maxSide), and are scaled 1.25 times about the outline's centroid.
	 */
	private const val FACE_PATCH_COLORS = 12
	private const val FACE_PATCH_MAX_SIDE = 420
	private const val FACE_PATCH_SCALE = 1.25f

	/**
	 * Eyes and lips may append up to 24 colours and need a squared distance above 60 (about 7.7
	 * units) to add one, so small features more readily get their own colours.
	 */
	private const val FEATURE_NEW_COLORS_MAX = 24
	private const val FEATURE_NEW_COLOR_DIST2 = 60f

	/**
	 * Number size inside patches: max(5, minText * 0.6).
	 */
	private const val FEATURE_TEXT_SHARE = 0.6f

	private const val FINENESS_FACTOR = 12f
	/**
	 * Fineness t = (1.3 - d/r) / (1.3 - 0.6), clamped to 0..1. At d = 0.6r it is 1, at 0.95r it is
	 * 0.5, and at 1.3r or beyond it is 0.
	 */
	private const val FINENESS_FADE_END = 1.3f
	private const val FINENESS_FADE_START = 0.6f

	/** Forehead is raised above the eyebrows by this share of the face height. */
	private const val FOREHEAD_SHARE = 0.3f

	/** Instances below this share of the image get no zone of their own. */
	private const val INSTANCE_MIN_SHARE = 0.01f

	/**
	 * quantize samples every stride-th pixel of a zone, with stride = max(1, pixels / 30000). A
	 * zone of 90000 pixels gives stride 3.
	 */
	private const val KMEANS_SAMPLES = 30000
	private const val KMEANS_SEED = 24301

	/**
	 * Eye width, in output pixels, from which eyes and lips get their larger cluster counts.
	 */
	private const val LARGE_EYE_OUT = 60f

	/**
	 * Deferred numbers search rings out to 6 times their text size for a spot outside their
	 * region.
	 */
	private const val LEADER_MAX_RADIUS = 6f

	/**
	 * One percent of the pixels is clipped at each end of the value histogram before the stretch.
	 */
	private const val LEVELS_CLIP = 0.01f

	/**
	 * Only the first four faces of the analysis are detailed, and at most six instance ids get
	 * their own zone (ids 5..10).
	 */
	private const val MAX_DETAILED_FACES = 4
	private const val MAX_INSTANCES = 6
	private const val MAX_NUMBERS_PER_CELL = 4

	/** Faces with a narrower eye than this (in output px) count as small. */
	private const val MEDIUM_EYE_OUT = 45f

	/**
	 * Minimum region share of the working image, for detail 0 and detail 1.
	 */
	private const val MIN_AREA_COARSE = 0.004f
	private const val MIN_AREA_FINE = 0.0003f

	/** Regions thinner than this merge into a neighbour. */
	private const val MIN_THICKNESS = 3f

	private const val MOUTH_PATCH_COLORS = 4

	/**
	 * Used both for the line pixels and for the digits and leader lines.
	 */
	private const val NUMBER_COLOR = Color.BLACK

	/**
	 * Default minCellOut for patches that set none (the lip patches).
	 */
	private const val PATCH_MIN_CELL_OUT = 250f

	/**
	 * Converts working pixels into the output-pixel units used by eyeWidth and by buildPatch's
	 * stepOut.
	 */
	private const val PATCH_OUT_PER_WORK = 2.2222223f

	/**
	 * Settings for person patches built over small-face zones: a minimum cell of 300 output px²,
	 * two passes of a 5x5 mode filter, up to 48 added colours, 24 clusters, and crops up to 900
	 * cells wide.
	 */
	private const val PERSON_MIN_CELL_OUT = 300f
	private const val PERSON_MODE_PASSES = 2
	private const val PERSON_MODE_RADIUS = 2
	private const val PERSON_NEW_COLORS_MAX = 48
	private const val PERSON_PATCH_COLORS = 24
	private const val PERSON_PATCH_MAX_SIDE = 900

	/**
	 * Longest side of the palette preview bitmap.
	 */
	private const val PREVIEW_SIDE = 256

	/**
	 * Gain applied to the saturation channel. OpenCV's convertTo saturates 8-bit results at 255.
	 */
	private const val SATURATION_BOOST = 1.35

	/**
	 * Faces narrower than MEDIUM_EYE_OUT widen their zone's cluster count to at least 12 when
	 * their zone is in smallFaceZones.
	 */
	private const val SMALL_FACE_FACTOR_MAX = 4f
	private const val SMALL_FACE_PERSON_COLORS = 12
	private const val SMALL_FACE_SHARE = 0.08f

	/**
	 * Zones other than ZONE_OTHER count double when colours are shared among zones.
	 */
	private const val SUBJECT_COLOR_WEIGHT = 2f

	private const val TAG = "PaintByNumbers"

	/** A number is not shrunk below this share of its size to fit the canvas. */
	private const val TEXT_FIT_MIN_SHARE = 0.4f
	/**
	 * Text sizes per 1000 output pixels. At a side of 2000: minText = max(7, 14) = 14 and maxText
	 * = 40.
	 */
	private const val TEXT_MAX_PER_1000 = 20f
	private const val TEXT_MIN_PER_1000 = 7f

	/**
	 * At an output side of 2000 the tiny limit is 2*2*60 = 240 pixels, 240/3 = 80 inside patches,
	 * and 6 pixels inside eye patches.
	 */
	private const val TINY_REGION_AREA = 60f
	private const val TINY_REGION_EYE_PX = 6
	private const val TINY_REGION_FACE_FACTOR = 3

	/** Longest side of the working quantization image. */
	private const val WORK_SIDE = 900

	// zone ids: 0 other, 1 skin, 2 features, 3 hair, 4 subject, 5.. instances
	private const val ZONE_COUNT = 11
	/**
	 * ZONE_COUNT is 11 because instances start at 5 and there are at most MAX_INSTANCES = 6 of
	 * them. quantize indexes arrays by zone id, so every zone id must stay below it.
	 */
	private const val ZONE_FEATURES = 2
	private const val ZONE_HAIR = 3
	private const val ZONE_INSTANCE_FIRST = 5
	private const val ZONE_OTHER = 0
	private const val ZONE_SKIN = 1
	private const val ZONE_SUBJECT = 4

	/**
	 * Single-entry cache of the last base image; it is read and replaced only under baseLock.
	 */
	private var lastBase: BaseImage? = null

	/**
	 * Single-entry cache of the last zones; it is touched only from generate while generate holds
	 * the object's lock.
	 */
	private var lastZones: Zones? = null

	/**
	 * An access-ordered LinkedHashMap. Reads move an entry to the end, and inserting a fourth
	 * entry evicts the least recently used one, so at most three Cells stay alive.
	 */
	private val recentCells = object : LinkedHashMap<List<Any?>, Cells>(4, 0.75f, true) {
		override fun removeEldestEntry(eldest: MutableMap.MutableEntry<List<Any?>, Cells>?): Boolean =
			size > CELLS_CACHE_SIZE
	}

	/**
	 * A lock of its own, so warmUp can fill lastBase without the object lock. generate takes the
	 * object lock first and baseLock second.
	 */
	private val baseLock = Any()

	/**
	 * Keyed by the zones key plus the colour count, so quantized results outlive changes of
	 * detail.
	 */
	private val recentQuantized = object : LinkedHashMap<List<Any?>, Quantized>(4, 0.75f, true) {
		override fun removeEldestEntry(eldest: MutableMap.MutableEntry<List<Any?>, Quantized>?): Boolean =
			size > CELLS_CACHE_SIZE
	}

	/**
	 * Four directions; quantize steps three pixels along each of them when it samples around an
	 * eyebrow.
	 */
	private val NEIGHBOURS = arrayOf(1 to 0, -1 to 0, 0 to 1, 0 to -1)

	/**
	 * Index of the colour in [labs] nearest to [lab]; a new colour is added
	 * when none is within [maxDist2] and the budget of [kind] is not used up.
	 */
	private fun matchOrAddColor(
		labs: MutableList<FloatArray?>,
		added: IntArray,
		ownLab: ArrayList<FloatArray>,
		lab: FloatArray,
		photoLab: FloatArray,
		maxDist2: Float,
		kind: Int,
	): Int {
		// Linear scan over the palette built so far; null entries (empty clusters) are skipped.
		val size = labs.size
		var best = -1
		var bestDist = Float.MAX_VALUE
		for (i in 0 until size) {
			val other = labs[i] ?: continue
			val dist = colorDistSq(lab, other)
			if (dist < bestDist) {
				best = i
				bestDist = dist
			}
		}
		// kind 0 is used for face contours, 1 for eyes and lips, and 2 for person patches, each
		// with its own budget and count in added.
		val limit = when (kind) {
			1 -> FEATURE_NEW_COLORS_MAX
			2 -> PERSON_NEW_COLORS_MAX
			else -> FACE_NEW_COLORS_MAX
		}
		// The && binds tighter than ||, so the nearest colour is reused when it is close enough or
		// when this kind's budget is exhausted.
		if (best >= 0 && bestDist <= maxDist2 || added[kind] >= limit) return best
		// New colours are appended after all existing ones. Their Lab goes to labs and their photo
		// Lab to ownLab in the same order, so generate finds colour c's photo Lab at ownLab[c -
		// firstOwn].
		val index = labs.size
		labs.add(lab)
		ownLab.add(photoLab)
		added[kind]++
		return index
	}

	private fun getBase(bitmap: Bitmap, checkCancel: () -> Unit): BaseImage {
		synchronized(baseLock) {
			// The key is the bitmap's identity together with its generation id. Any change to the
			// pixels gives the same object a new key.
			val key = listOf(System.identityHashCode(bitmap), bitmap.generationId)
			lastBase?.let { if (it.key == key) return it }

			// Cancellation is checked only on a cache miss, before the expensive work.
			checkCancel()
			val started = SystemClock.elapsedRealtime()
			// Loads the OpenCV native library before the first Mat is created.
			org.opencv.android.OpenCVLoader.initDebug()
			// The scale never exceeds 1, so small bitmaps are not enlarged. A 3000x2000 photo
			// gives scale 0.3 and a 900x600 working image.
			val scale = min(1f, WORK_SIDE.toFloat() / max(bitmap.width, bitmap.height))
			val w = max(1, (bitmap.width * scale).roundToInt())
			val h = max(1, (bitmap.height * scale).roundToInt())
			// Works on an ARGB_8888 copy, which bitmapToMat can read whatever the source config.
			val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
			val scaled = Bitmap.createScaledBitmap(copy, w, h, true)
			// createScaledBitmap may return its input when the size is unchanged, so the copy is
			// recycled only when a new bitmap came back.
			if (scaled !== copy) copy.recycle()
			val rgb = Mat()
			val rgba = Mat()
			Utils.bitmapToMat(scaled, rgba)
			scaled.recycle()
			Imgproc.cvtColor(rgba, rgb, 1)
			rgba.release()
			// Stretches the working image in place before the filter and keeps the levels, which
			// buildPatch reuses for its crops.
			val levels = luminanceLevels(rgb, null)

			val filtered = Mat()
			// Mean-shift filtering with spatial window 8, colour window 16 and one pyramid level
			// flattens texture into uniform patches before clustering.
			Imgproc.pyrMeanShiftFiltering(rgb, filtered, 8.0, 16.0, 1, org.opencv.core.TermCriteria(3, 5, 1.0))
			rgb.release()
			val labMat = Mat()
			Imgproc.cvtColor(filtered, labMat, 45)
			// Three bytes per pixel, read straight out of the continuous w x h Mats.
			val bytes = w * h * 3
			val rgbBytes = ByteArray(bytes)
			filtered.get(0, 0, rgbBytes)
			val lab = ByteArray(bytes)
			labMat.get(0, 0, lab)
			// Edges are taken from the filtered image, so fine texture contributes fewer edges.
			val edges = detectEdgeMask(filtered, w, h)
			filtered.release()
			labMat.release()
			Log.d(TAG, "base ${w}x$h: ${SystemClock.elapsedRealtime() - started} ms")

			// Replaces the previous entry; only one base image is cached at a time.
			return BaseImage(key, w, h, scale, rgbBytes, lab, edges, levels).also { lastBase = it }
		}
	}

	/**
	 * Boosts saturation and stretches the value channel between its clipped
	 * percentiles (or the given [levels]) in place; returns the levels used.
	 */
	private fun luminanceLevels(mat: Mat, levels: IntArray?): IntArray {
		val hsv = Mat()
		// The saturation boost and the value stretch both act on the HSV copy, which is converted
		// back into mat at the end.
		Imgproc.cvtColor(mat, hsv, 41)
		val channels = ArrayList<Mat>()
		Core.split(hsv, channels)
		channels[1].convertTo(channels[1], -1, SATURATION_BOOST, 0.0)

		val rows = mat.rows()
		val pixels = mat.cols() * rows
		val value = ByteArray(pixels)
		channels[2].get(0, 0, value)

		val hist = IntArray(256)
		// 256-bin histogram of the value channel, used to find the clipped percentiles.
		for (i in 0 until pixels) hist[value[i].toInt() and 0xFF]++
		val clip = (pixels * LEVELS_CLIP).toInt()

		// low is the first bin at which the running count exceeds the clip. With 100000 pixels the
		// clip is 1000, so the darkest 1% are ignored.
		var low = 0
		var sum = 0
		while (low < 255) {
			sum += hist[low]
			if (sum > clip) break
			low++
		}
		// high is found the same way from the top. It never drops below low.
		var high = 255
		sum = 0
		while (high > low) {
			sum += hist[high]
			if (sum > clip) break
			high--
		}

		// Given levels replace the measured ones, so a crop can be stretched like the image it
		// came from.
		if (levels != null) {
			low = levels[0]
			high = levels[1]
		}

		val range = high - low
		// Ranges of 10 or less leave the value channel alone. For low 20 and high 220, alpha is
		// 1.275 and v becomes (v - 20) * 1.275, clipped to 0..255.
		if (range > 10) {
			val alpha = 255.0 / range
			channels[2].convertTo(channels[2], -1, alpha, -low * alpha)
		}
		Core.merge(channels, hsv)
		Imgproc.cvtColor(hsv, mat, 55)
		hsv.release()
		for (channel in channels) channel.release()
		// Returns the levels actually applied: the given ones if any, otherwise the measured ones.
		return intArrayOf(low, high)
	}

	private fun centroid(points: List<PointF>): PointF {
		// Mean of the vertices, not the area centroid. Callers pass outlines of at least three
		// points.
		val x = points.sumOf { it.x.toDouble() }.toFloat() / points.size
		val y = points.sumOf { it.y.toDouble() }.toFloat() / points.size
		return PointF(x, y)
	}

	/** Mean Lab colour per cluster, null for empty clusters. */
	private fun clusterMeans(lab: ByteArray, clusters: IntArray, count: Int): Array<FloatArray?> {
		// Every value in clusters must be below count; clusters without pixels yield null.
		val sums = Array(count) { FloatArray(3) }
		val counts = IntArray(count)
		for (p in clusters.indices) {
			val c = clusters[p]
			counts[c]++
			for (k in 0 until 3) sums[c][k] += (lab[p * 3 + k].toInt() and 0xFF).toFloat()
		}
		return Array(count) { c ->
			if (counts[c] == 0) null else FloatArray(3) { k -> sums[c][k] / counts[c] }
		}
	}

	internal fun colorDistSq(a: FloatArray, b: FloatArray): Float {
		// Squared Euclidean distance in byte Lab units. Callers compare it with squared
		// thresholds, so no square root is taken.
		var sum = 0f
		for (k in 0 until 3) {
			val d = a[k] - b[k]
			sum += d * d
		}
		return sum
	}

	/** Draws `index + 1` centred at (x, y), shrinking it until it fits the canvas. */
	private fun drawNumber(canvas: Canvas, paint: Paint, index: Int, x: Float, y: Float, size: Float) {
		val text = (index + 1).toString()
		// Shrinks by 10% per try until the text fits or reaches 40% of the request. A size of 20
		// tries 20, 18, 16.2 and so on, stopping at the first fit or once it is at most 8.
		var textSize = size
		while (true) {
			paint.textSize = textSize
			val halfW = paint.measureText(text) / 2f
			val halfH = (paint.descent() - paint.ascent()) / 2f
			if (x - halfW >= 0f && x + halfW <= canvas.width && y - halfH >= 0f && y + halfH <= canvas.height ||
				textSize <= TEXT_FIT_MIN_SHARE * size
			) {
				// The centre is clamped so that text too big to fit still stays inside the canvas.
				val cx = x.coerceIn(halfW, canvas.width - halfW)
				val cy = y.coerceIn(halfH, canvas.height - halfH)
				val descent = paint.descent()
				// Ascent is negative, so subtracting half of ascent+descent moves the baseline
				// until the glyphs are centred vertically on cy.
				canvas.drawText(text, cx, cy - (paint.ascent() + descent) / 2f, paint)
				return
			}
			textSize *= 0.9f
		}
	}

	/** Widest eye of the face, in output pixels. */
	private fun eyeWidth(face: SketchFace, scale: Float): Float {
		// Takes the wider horizontal extent of the two eye outlines. A missing eye, or one with
		// fewer than three points, counts as 0.
		val width = listOf(FaceLandmarkType.LEFT_EYE, FaceLandmarkType.RIGHT_EYE).maxOf { type ->
			val points = face.landmarks[type]?.takeIf { it.size >= 3 }
			if (points != null) points.maxOf { it.x } - points.minOf { it.x } else 0f
		}
		return width * scale * PATCH_OUT_PER_WORK
	}

	/** Re-quantizes small faces, faces, eyes and lips at their own resolution. */
	private fun detailPatches(
		analysis: SketchAnalysis?,
		source: Bitmap,
		base: BaseImage,
		zones: Zones,
		clusters: IntArray,
		clusterCount: Int,
	): PatchSet {
		// Without faces or small-face zones the set is empty and colorCount equals clusterCount.
		val faces = analysis?.faces?.take(MAX_DETAILED_FACES) ?: emptyList()
		if (faces.isEmpty() && zones.smallFaceZones.isEmpty()) return PatchSet(emptyList(), clusterCount, emptyList())

		// Starts the palette from the merged cluster means; matchOrAddColor appends new colours
		// after them.
		val labs = clusterMeans(base.lab, clusters, clusterCount).toMutableList()
		val added = IntArray(3)
		val ownLab = ArrayList<FloatArray>()
		val patches = ArrayList<Patch>()

		// Each small-face zone gets one person patch over the bounding box of all pixels in that
		// zone. Finding the box scans the whole working image.
		for (zone in zones.smallFaceZones) {
			val inZone: (Int) -> Boolean = { p -> zones.zones[p] == zone }
			var minX = base.w
			var minY = base.h
			var maxX = -1
			var maxY = -1
			for (p in zones.zones.indices) {
				if (inZone(p)) {
					val x = p % base.w
					val y = p / base.w
					if (x < minX) minX = x
					if (x > maxX) maxX = x
					if (y < minY) minY = y
					if (y > maxY) maxY = y
				}
			}
			// maxX stays -1 when the zone has no pixels, and such zones are skipped.
			if (maxX >= minX) {
				// The box is converted from working pixels to source pixels, because buildPatch
				// crops the full-resolution source.
				val inv = 1f / base.scale
				val left = minX * inv
				val top = minY * inv
				val right = (maxX + 1) * inv
				val bottom = (maxY + 1) * inv
				val outline = listOf(PointF(left, top), PointF(right, top), PointF(right, bottom), PointF(left, bottom))
				// Person patches never keep base pixels, but they are limited to their zone
				// through inside, which also turns on mode filtering and later tiny-region
				// absorption.
				val patch = buildPatch(
					source, base, outline,
					PatchSpec(FaceLandmarkType.FACE_CONTOUR, 1f, 1f, PERSON_PATCH_COLORS, PERSON_MIN_CELL_OUT, maxSide = PERSON_PATCH_MAX_SIDE),
					{ lab, photoLab -> matchOrAddColor(labs, added, ownLab, lab, photoLab, FACE_NEW_COLOR_DIST2, 2) },
					{ _, _ -> false },
					inZone,
				)
				if (patch != null) {
					patches.add(patch)
					// Writes the patch labels back into the merged labels, so later patches match
					// against them and generate sees the result.
					forEachPatchPixel(patch, 1f, base.w, base.h) { p, label -> clusters[p] = label }
				}
			}
		}

		for (face in faces) {
			val eye = eyeWidth(face, base.scale)
			val large = eye >= LARGE_EYE_OUT
			// Large eyes get 3 eye and 4 lip clusters; all others get 2 of each.
			val eyeColors = if (large) EYE_PATCH_COLORS else 2
			val lipColors = if (large) MOUTH_PATCH_COLORS else 2
			Log.d(TAG, "face: eye ${eye.roundToInt()} px on canvas -> eye colors $eyeColors")
			// The contour spec has minCellOut 0, so its minimum cell falls back to 4 patch cells;
			// eyes also stretch their lightness and keep their darkest and lightest colours.
			val specs = listOf(
				PatchSpec(FaceLandmarkType.FACE_CONTOUR, FACE_PATCH_SCALE, FACE_PATCH_SCALE, FACE_PATCH_COLORS, 0f, keepInside = true),
				PatchSpec(FaceLandmarkType.LEFT_EYE, 1f, 1f, eyeColors, EYE_MIN_CELL_OUT, stretch = true),
				PatchSpec(FaceLandmarkType.RIGHT_EYE, 1f, 1f, eyeColors, EYE_MIN_CELL_OUT, stretch = true),
				PatchSpec(FaceLandmarkType.OUTER_LIPS, 1f, 1f, lipColors),
			)
			for (spec in specs) {
				// The face contour is extended by the forehead; outlines with fewer than three
				// points skip the spec.
				val outline = (if (spec.region == FaceLandmarkType.FACE_CONTOUR) foreheadContour(face) else face.landmarks[spec.region])
					?.takeIf { it.size >= 3 } ?: continue
				val patch = buildPatch(
					source, base, outline, spec,
					{ lab, photoLab ->
						if (spec.region == FaceLandmarkType.FACE_CONTOUR) {
							matchOrAddColor(labs, added, ownLab, lab, photoLab, FACE_NEW_COLOR_DIST2, 0)
						} else {
							matchOrAddColor(labs, added, ownLab, lab, photoLab, FEATURE_NEW_COLOR_DIST2, 1)
						}
					},
					{ p, label ->
						// darker base colours (hair, brows) stay under the patch margin
						val baseLab = labs[clusters[p]]
						val patchLab = labs[label]
						// labels here and clusters hold palette indices, so both lookups go into
						// the same growing labs list.
						baseLab != null && patchLab != null && baseLab[0] < patchLab[0]
					},
					null,
				) ?: continue
				patches.add(patch)
				forEachPatchPixel(patch, 1f, base.w, base.h) { p, label -> clusters[p] = label }
			}
		}

		Log.d(
			TAG,
			"face detail: ${patches.size} patches, own colors face ${added[0]}/32, eyes and lips ${added[1]}/24, people ${added[2]}/48"
		)
		// firstOwn is the original cluster count, so own colours are numbered from clusterCount
		// upward.
		return PatchSet(patches, clusterCount, ownLab)
	}

	/** Face contour extended upwards by the raised eyebrows, as a convex hull. */
	private fun foreheadContour(face: SketchFace): List<PointF>? {
		// Without a usable contour there is no forehead outline and callers skip the face.
		val contour = face.landmarks[FaceLandmarkType.FACE_CONTOUR]?.takeIf { it.size >= 3 } ?: return null
		val left = face.landmarks[FaceLandmarkType.LEFT_EYEBROW] ?: emptyList()
		val brows = (face.landmarks[FaceLandmarkType.RIGHT_EYEBROW] ?: emptyList()) + left
		// Each eyebrow point is raised by 30% of the face box height. A box 200 px high lifts the
		// brows 60 px.
		val raised = brows.map { PointF(it.x, it.y - face.box.height() * FOREHEAD_SHARE) }
		// With no eyebrow landmarks the hull is formed from the contour alone.
		return FaceSketchComposer.convexHull(ArrayList(raised + (brows + contour)))
	}

	/**
	 * Quantizes the area around [outline] on its own crop of [bitmap].
	 *
	 * @param colorOf maps a patch colour (filtered Lab, photo Lab) to a palette index
	 * @param keepBase true where the base pixel keeps its colour instead of the patch's
	 * @param inside limits the patch to matching base pixels; such patches are also mode-filtered
	 */
	private fun buildPatch(
		bitmap: Bitmap,
		base: BaseImage,
		outline: List<PointF>,
		spec: PatchSpec,
		colorOf: (FloatArray, FloatArray) -> Int,
		keepBase: (Int, Int) -> Boolean,
		inside: ((Int) -> Boolean)?,
	): Patch? {
		var source = bitmap
		val center = centroid(outline)
		// Outline points are scaled about their vertex centroid, so scale 1.25 widens the crop
		// evenly around the face.
		val scaled = outline.map {
			PointF((it.x - center.x) * spec.scaleX + center.x, (it.y - center.y) * spec.scaleY + center.y)
		}
		// The crop is clamped to the bitmap. Crops narrower or shorter than 4 source pixels give
		// no patch.
		val left = floor(scaled.minOf { it.x }).toInt().coerceAtLeast(0)
		val top = floor(scaled.minOf { it.y }).toInt().coerceAtLeast(0)
		val width = min(ceil(scaled.maxOf { it.x }).toInt(), bitmap.width) - left
		val height = min(ceil(scaled.maxOf { it.y }).toInt(), bitmap.height) - top
		if (width < 4 || height < 4) return null

		// The step depends on the width only. A crop 1260 px wide with maxSide 420 gets step 3 and
		// a 420-cell-wide grid, with the height divided by the same step.
		val step = max(1f, width.toFloat() / spec.maxSide)
		val pw = max(1, (width / step).roundToInt())
		val ph = max(1, (height / step).roundToInt())
		// Bitmaps in HARDWARE config are copied to ARGB_8888 before cropping.
		if (bitmap.config == Bitmap.Config.HARDWARE) source = bitmap.copy(Bitmap.Config.ARGB_8888, false)
		val crop = Bitmap.createBitmap(source, left, top, width, height)
		// createBitmap may return its source when nothing is cropped. Temporary bitmaps are
		// recycled only when a distinct result exists, and the caller's bitmap is never recycled.
		if (source !== bitmap && crop !== source) source.recycle()
		val small = Bitmap.createScaledBitmap(crop, pw, ph, true)
		if (small !== crop && crop !== bitmap) crop.recycle()

		val rgba = Mat()
		Utils.bitmapToMat(small, rgba)
		if (small !== bitmap) small.recycle()
		val rgb = Mat()
		Imgproc.cvtColor(rgba, rgb, 1)
		rgba.release()
		val photoLabMat = Mat()
		// The photo Lab is read before the levels and the filter, so colours added to the palette
		// keep the unfiltered look of the photo.
		Imgproc.cvtColor(rgb, photoLabMat, 45)
		val count = pw * ph
		val photoLab = ByteArray(count * 3)
		photoLabMat.get(0, 0, photoLab)
		photoLabMat.release()
		// Reuses the base image's high level but a third of its low level. Base levels (30, 230)
		// become (10, 230), so shadows in the crop are lifted less.
		luminanceLevels(rgb, intArrayOf(base.levels[0] / 3, base.levels[1]))
		val filtered = Mat()
		// A lighter mean-shift filter than the base image gets: windows 3 and 12, no pyramid
		// levels.
		Imgproc.pyrMeanShiftFiltering(rgb, filtered, 3.0, 12.0, 0, org.opencv.core.TermCriteria(3, 5, 1.0))
		rgb.release()
		val labMat = Mat()
		Imgproc.cvtColor(filtered, labMat, 45)
		filtered.release()
		val lab = ByteArray(count * 3)
		labMat.get(0, 0, lab)
		labMat.release()

		// mask covers the scaled outline and core the original outline; the ring between them is
		// the margin where keepBase applies.
		val mask = rasterizeMask(ph, pw, left, step, top, scaled)
		val core = rasterizeMask(ph, pw, left, step, top, outline)
		if (inside != null) {
			for (i in mask.indices) {
				// Maps the centre of patch cell i to a working pixel. Column 10, step 2, left 100
				// and scale 0.5 give x = (10.5*2 + 100)*0.5 = 60.5, which becomes 60.
				val x = (((i % pw + 0.5f) * step + left) * base.scale).toInt().coerceIn(0, base.w - 1)
				val p = (((i / pw + 0.5f) * step + top) * base.scale).toInt().coerceIn(0, base.h - 1) * base.w + x
				if (!inside(p)) {
					mask[i] = 0
					core[i] = 0
				}
			}
		}

		val labels = IntArray(count) { -1 }
		val protectedNumbers = HashSet<Int>()
		val colors = spec.colors
		val pixels = (0 until count).filter { mask[it] != 0.toByte() }
		// k-means needs at least as many samples as clusters; crops with fewer masked cells give
		// no patch.
		if (pixels.size < colors) return null

		val lightness = FloatArray(pixels.size) { (lab[pixels[it] * 3].toInt() and 0xFF).toFloat() }
		// Stretches L between its 2nd and 98th percentiles for clustering only. With low 40 and
		// high 140, an L of 90 becomes 127.5. The cluster means below still use the unstretched
		// filtered Lab.
		if (spec.stretch) {
			val sorted = lightness.sorted()
			val low = sorted[(sorted.size * 0.02f).toInt()]
			val range = sorted[((sorted.size - 1) * 0.98f).toInt()] - low
			if (range > 4f) {
				for (i in lightness.indices) lightness[i] = ((lightness[i] - low) * 255f / range).coerceIn(0f, 255f)
			}
		}

		val data = Mat(pixels.size, 3, 5)
		val samples = FloatArray(pixels.size * 3) { i ->
			val k = i % 3
			if (k == 0) lightness[i / 3] else (lab[pixels[i / 3] * 3 + k].toInt() and 0xFF).toFloat()
		}
		data.put(0, 0, samples)
		val bestLabels = Mat()
		val centers = Mat()
		// Fixing OpenCV's random seed before each k-means keeps labels reproducible for the same
		// input.
		Core.setRNGSeed(0)
		Core.kmeans(data, colors, bestLabels, org.opencv.core.TermCriteria(3, 20, 1.0), 3, Core.KMEANS_PP_CENTERS, centers)
		val assign = IntArray(pixels.size)
		bestLabels.get(0, 0, assign)
		data.release()
		bestLabels.release()
		centers.release()

		val labSums = FloatArray(colors * 3)
		val photoSums = FloatArray(colors * 3)
		val members = IntArray(colors)
		pixels.forEachIndexed { j, p ->
			members[assign[j]]++
			for (k in 0 until 3) {
				val at = assign[j] * 3 + k
				val src = p * 3 + k
				labSums[at] += (lab[src].toInt() and 0xFF).toFloat()
				photoSums[at] += (photoLab[src].toInt() and 0xFF).toFloat()
			}
		}
		for (c in 0 until colors) {
			for (k in 0 until 3) {
				val at = c * 3 + k
				// max(1, …) keeps empty clusters from dividing by zero; their means stay 0.
				labSums[at] /= max(1, members[c]).toFloat()
				photoSums[at] /= max(1, members[c]).toFloat()
			}
		}
		// colorOf may append palette entries as a side effect, in cluster order, so this order
		// decides the indices of new colours.
		val numbers = IntArray(colors) { c ->
			val mean = FloatArray(3) { labSums[c * 3 + it] }
			val photoMean = FloatArray(3) { photoSums[c * 3 + it] }
			colorOf(mean, photoMean)
		}

		// the darkest and lightest colours of a stretched patch are never absorbed
		if (spec.stretch) {
			// Only clusters with members count; the darkest and the lightest by mean filtered L
			// are protected.
			val used = (0 until colors).filter { members[it] > 0 }
			used.minByOrNull { labSums[it * 3] }?.let { protectedNumbers.add(numbers[it]) }
			used.maxByOrNull { labSums[it * 3] }?.let { protectedNumbers.add(numbers[it]) }
		}

		pixels.forEachIndexed { j, p ->
			val number = numbers[assign[j]]
			// Pixels inside the core take the patch colour unconditionally. Margin pixels, and
			// every pixel of keepInside patches, ask keepBase, and when it says keep they stay -1
			// so the base label shows.
			if (spec.keepInside || core[p] == 0.toByte()) {
				val x = (((p % pw + 0.5f) * step + left) * base.scale).toInt().coerceIn(0, base.w - 1)
				val basePixel = (((p / pw + 0.5f) * step + top) * base.scale).toInt().coerceIn(0, base.h - 1) * base.w + x
				if (!keepBase(basePixel, number)) labels[p] = number
			} else {
				labels[p] = number
			}
		}

		// Output pixels spanned by one patch cell along each axis.
		val stepOut = step * base.scale * PATCH_OUT_PER_WORK
		if (inside != null) {
			// mode filter against noisy labels in person patches
			repeat(PERSON_MODE_PASSES) {
				// Votes are read from the previous pass's copy, so relabelling does not cascade
				// within a pass. Unlabelled cells neither vote nor change.
				val previous = labels.copyOf(count)
				val votes = HashMap<Int, Int>()
				for (y in 0 until ph) {
					for (x in 0 until pw) {
						val p = y * pw + x
						if (previous[p] < 0) continue
						votes.clear()
						for (dy in -PERSON_MODE_RADIUS..PERSON_MODE_RADIUS) {
							val yy = y + dy
							if (yy < 0 || yy >= ph) continue
							for (dx in -PERSON_MODE_RADIUS..PERSON_MODE_RADIUS) {
								val xx = x + dx
								if (xx < 0 || xx >= pw) continue
								val v = previous[yy * pw + xx]
								if (v >= 0) votes[v] = (votes[v] ?: 0) + 1
							}
						}
						labels[p] = votes.entries.maxByOrNull { it.value }?.key ?: previous[p]
					}
				}
			}
		}

		// absorb cells smaller than the minimum cell size into their main neighbour
		val minCell = max(4, (spec.minCellOut / (stepOut * stepOut)).roundToInt())
		val region = IntArray(count)
		val stack = IntArray(count)
		val cells = ArrayList<IntArray>()
		// Up to four rounds of flood fill and absorption; a round that moves nothing ends the
		// loop.
		for (pass in 0 until 4) {
			region.fill(-1)
			cells.clear()
			for (start in 0 until count) {
				val label = labels[start]
				// Cells are marked when pushed, so each one enters the stack once and a stack of
				// count entries is enough.
				if (label < 0 || region[start] >= 0) continue
				stack[0] = start
				region[start] = cells.size
				val cell = ArrayList<Int>()
				var depth = 1
				while (depth > 0) {
					val p = stack[--depth]
					cell.add(p)
					val x = p % pw
					if (x + 1 < pw) {
						val n = p + 1
						if (region[n] < 0 && labels[n] == label) {
							region[n] = cells.size
							stack[depth++] = n
						}
					}
					if (x > 0) {
						val n = p - 1
						if (region[n] < 0 && labels[n] == label) {
							region[n] = cells.size
							stack[depth++] = n
						}
					}
					val below = p + pw
					if (below < count && region[below] < 0 && labels[below] == label) {
						region[below] = cells.size
						stack[depth++] = below
					}
					if (p >= pw) {
						val above = p - pw
						if (region[above] < 0 && labels[above] == label) {
							region[above] = cells.size
							stack[depth++] = above
						}
					}
				}
				cells.add(cell.toIntArray())
			}

			var changed = false
			// Cells are visited from smallest to largest, so the first one that meets minCell ends
			// the round.
			for (cell in cells.sortedBy { it.size }) {
				if (cell.size >= minCell) break
				// A protected colour survives if its cell has at least a quarter of minCell: with
				// minCell 30, cells of 8 or more stay.
				if (labels[cell[0]] in protectedNumbers && cell.size * 4 >= minCell) continue
				val votes = HashMap<Int, Int>()
				val own = labels[cell[0]]
				for (p in cell) {
					val x = p % pw
					val right = if (x + 1 < pw) p + 1 else -1
					val leftOf = if (x > 0) p - 1 else -1
					// Right and left are cut off at row ends; the cells above and below are
					// range-checked in the loop.
					val around = intArrayOf(right, leftOf, p + pw, p - pw)
					for (n in around) {
						if (n < 0 || n >= count) continue
						val v = labels[n]
						if (v >= 0 && v != own) votes[v] = (votes[v] ?: 0) + 1
					}
				}
				val best = votes.entries.maxByOrNull { it.value }
				if (best != null) {
					val target = best.key
					// The relabelling is visible immediately to later cells of the same round when
					// they count votes; a cell with only unlabelled or same-colour neighbours
					// stays.
					for (p in cell) labels[p] = target
					changed = true
				}
			}
			if (!changed) break
		}

		// Origin and step are converted from source to working pixels. thinLines follows stretch
		// (eyes), and absorbTiny is set for zone-limited person patches.
		return Patch(left * base.scale, top * base.scale, step * base.scale, pw, ph, labels, spec.stretch, inside != null)
	}

	/** Fills [outline] (in source pixels) into a w x h mask with the patch's origin and step. */
	private fun rasterizeMask(h: Int, w: Int, left: Int, step: Float, top: Int, outline: List<PointF>): ByteArray {
		// Vertices are mapped into patch-grid units by (x - left) / step. Filled cells read back
		// as 255 in row-major order; all others stay 0.
		val mat = Mat.zeros(h, w, CvType.CV_8UC1)
		val points = outline.map {
			org.opencv.core.Point(((it.x - left) / step).toDouble(), ((it.y - top) / step).toDouble())
		}.toTypedArray()
		val polygon = org.opencv.core.MatOfPoint(*points)
		Imgproc.fillPoly(mat, listOf(polygon), org.opencv.core.Scalar(255.0))
		polygon.release()
		val bytes = ByteArray(w * h)
		mat.get(0, 0, bytes)
		mat.release()
		return bytes
	}

	/** Zone per pixel from the instance map: the largest instances get their own zones. */
	private fun instanceZones(w: Int, h: Int, bitmap: Bitmap?): IntArray? {
		if (bitmap == null) return null
		val bw = bitmap.width
		val bh = bitmap.height
		// The pixels are copied raw and indexed one byte per pixel with a rowBytes stride, so each
		// byte is taken as one instance id.
		val buffer = ByteBuffer.allocate(bitmap.byteCount)
		bitmap.copyPixelsToBuffer(buffer)
		val bytes = buffer.array()
		val total = w * h
		val ids = IntArray(total)
		val counts = IntArray(256)
		for (y in 0 until h) {
			// Nearest-neighbour sampling from the working size onto the map's size, clamped to the
			// last row and column.
			val sy = min(bh - 1, y * bh / h)
			for (x in 0 until w) {
				val row = bitmap.rowBytes * sy
				val v = bytes[min(bw - 1, x * bw / w) + row].toInt() and 0xFF
				ids[y * w + x] = v
				counts[v]++
			}
		}
		// Ids 1..255 covering at least 1% of the image qualify (5400 pixels at 900x600); the six
		// largest become zones 5..10 in order of size.
		val largest = (1 until 256).filter { counts[it] >= total * INSTANCE_MIN_SHARE }
			.sortedByDescending { counts[it] }
			.take(MAX_INSTANCES)
		// A map without any nonzero id returns null and is treated like a missing map.
		if (largest.isEmpty() && (1 until 256).none { counts[it] > 0 }) return null

		val zoneOf = IntArray(256) { -1 }
		// Other nonzero ids fall into ZONE_SUBJECT, while id 0 maps to -1, meaning no instance.
		for (v in 1 until 256) if (counts[v] > 0) zoneOf[v] = ZONE_SUBJECT
		largest.forEachIndexed { i, v -> zoneOf[v] = ZONE_INSTANCE_FIRST + i }
		return IntArray(total) { zoneOf[ids[it]] }
	}

	private fun labToArgb(lab: FloatArray): Int {
		val mat = Mat(1, 1, CvType.CV_8UC3)
		// Lab values are rounded and clamped to bytes before the one-pixel conversion back to
		// colour.
		val bytes = ByteArray(3) { lab[it].roundToInt().coerceIn(0, 255).toByte() }
		mat.put(0, 0, bytes)
		Imgproc.cvtColor(mat, mat, 57)
		val rgb = ByteArray(3)
		mat.get(0, 0, rgb)
		mat.release()
		return Color.rgb(rgb[0].toInt() and 0xFF, rgb[1].toInt() and 0xFF, rgb[2].toInt() and 0xFF)
	}

	/** Calls [action] with (pixel index, label) for every output pixel covered by a labelled patch pixel. */
	private fun forEachPatchPixel(patch: Patch, scale: Float, outW: Int, outH: Int, action: (Int, Int) -> Unit) {
		// Output rectangle covered by the patch, clamped to the image. Grid position, step and
		// origin are in working pixels, and scale maps them to the target image.
		val x0 = floor(patch.left * scale).toInt().coerceAtLeast(0)
		val y0 = floor(patch.top * scale).toInt().coerceAtLeast(0)
		val left = patch.left
		val x1 = ceil((patch.pw * patch.step + left) * scale).toInt().coerceAtMost(outW - 1)
		val top = patch.top
		val y1 = ceil((patch.ph * patch.step + top) * scale).toInt().coerceAtMost(outH - 1)
		for (y in y0..y1) {
			// Samples the patch at each pixel centre. With scale 2, top 10 and step 0.5, output
			// row 25 maps to ((25.5/2) - 10)/0.5 = 5.5, which is row 5.
			val py = (((y + 0.5f) / scale - patch.top) / patch.step).toInt()
			if (py < 0 || py >= patch.ph) continue
			for (x in x0..x1) {
				val px = (((x + 0.5f) / scale - patch.left) / patch.step).toInt()
				if (px < 0 || px >= patch.pw) continue
				val label = patch.labels[patch.pw * py + px]
				// Unlabelled cells (-1) leave the target pixel alone.
				if (label >= 0) action(y * outW + x, label)
			}
		}
	}

	/**
	 * 1 for pixels on long edge components that are not in dense edge
	 * clutter (texture, text).
	 */
	private fun detectEdgeMask(mat: Mat, w: Int, h: Int): ByteArray {
		val gray = Mat()
		Imgproc.cvtColor(mat, gray, 7)
		val edges = Mat()
		// Canny with fixed thresholds 50 and 150 on the grayscale filtered image.
		Imgproc.Canny(gray, edges, 50.0, 150.0)
		gray.release()

		val labels = Mat()
		val stats = Mat()
		val centroids = Mat()
		// 8-connected edge components. Component 0 is the background and is never marked long
		// enough.
		val count = Imgproc.connectedComponentsWithStats(edges, labels, stats, centroids, 8)
		centroids.release()
		// A component must span 3% of the longer side in bounding-box width or height: 27 pixels
		// on a 900-pixel working image.
		val minLength = max(w, h) * EDGE_MIN_LENGTH
		val longEnough = BooleanArray(count)
		for (i in 1 until count) {
			longEnough[i] = max(stats.get(i, 2)[0], stats.get(i, 3)[0]) >= minLength
		}
		stats.release()

		val total = w * h
		val label = IntArray(total)
		labels.get(0, 0, label)
		labels.release()

		val density = Mat()
		// The 0/255 edge image is box-blurred so that each value becomes the local edge density
		// times 255.
		Imgproc.blur(edges, density, org.opencv.core.Size(EDGE_DENSITY_WINDOW, EDGE_DENSITY_WINDOW))
		density.convertTo(density, CvType.CV_32F) // read as floats below
		edges.release()
		val densityValues = FloatArray(total)
		density.get(0, 0, densityValues)
		density.release()

		return ByteArray(total) {
			val l = label[it]
			(if (l > 0 && longEnough[l] && densityValues[it] < 255f * EDGE_DENSITY_MAX) 1 else 0).toByte()
		}
	}

	fun warmUp(source: Bitmap) {
		// Fills lastBase ahead of time, so the first generate on this bitmap finds its base
		// cached; the lambda ignores cancellation.
		getBase(source) {}
	}

	/**
	 * @param colorCount total colours the image may use, split between the
	 *   zones by their (face-weighted) area.
	 */
	private fun quantize(base: BaseImage, zones: Zones, analysis: SketchAnalysis?, colorCount: Int, checkCancel: () -> Unit): Quantized {
		// The key appends the colour count to the zones key, which holds the bitmap identity and
		// the analysis identity.
		val key = zones.key + colorCount
		recentQuantized[key]?.let { return it }

		checkCancel()
		val started = SystemClock.elapsedRealtime()
		val total = base.w * base.h
		val clusters = IntArray(total)
		val clusterZone = ArrayList<Int>()
		val lab = base.lab
		val zone = zones.zones
		val inFace = zones.inFace
		val smallFaceZones = zones.smallFaceZones
		// Requests outside 12..48 colours are clamped.
		val colors = colorCount.coerceIn(COLORS_MIN, COLORS_MAX)
		val n = zone.size

		val zonePixels = IntArray(ZONE_COUNT)
		val zoneFace = IntArray(ZONE_COUNT)
		for (i in 0 until n) {
			zonePixels[zone[i]]++
			if (inFace[i]) zoneFace[zone[i]]++
		}
		val used = (0 until ZONE_COUNT).filter { zonePixels[it] > 0 }

		// face pixels count more, so small faces still get enough colours
		val faceWeight = FloatArray(ZONE_COUNT) { z ->
			val face = zoneFace[z]
			// Zones with face pixels weigh them more, so small faces get a larger share of
			// colours.
			if (face == 0) 1f else (zonePixels[z] * FACE_COLOR_SHARE / face).coerceIn(1f, FACE_COLOR_WEIGHT_MAX)
		}
		// weighted = pixels + (faceWeight - 1) * facePixels. The zone of 10000 pixels with 500
		// face pixels and weight 4 counts as 11500.
		val weighted = FloatArray(ZONE_COUNT) { z ->
			val pixels = zonePixels[z].toFloat()
			val face = zoneFace[z].toFloat()
			(faceWeight[z] - 1f) * face + pixels
		}
		val zoneWeight = FloatArray(ZONE_COUNT) { z -> if (z == ZONE_OTHER) 1f else SUBJECT_COLOR_WEIGHT }
		val sum = used.sumOf { (zoneWeight[it] * weighted[it]).toDouble() }.toFloat()

		var clusterOffset = 0
		for (z in used) {
			// Each zone gets its proportional share of colours, but at least 2, or 12 for
			// small-face zones. The shares therefore can add up to more than the requested count:
			// 32 colours and a quarter share give 8.
			var k = max(
				if (z in smallFaceZones) SMALL_FACE_PERSON_COLORS else 2,
				(colors * weighted[z] * zoneWeight[z] / sum).roundToInt()
			)
			val pixels = zonePixels[z]
			// k never exceeds the zone's pixel count, so tiny zones get at most one cluster per
			// pixel.
			if (k > pixels) k = pixels
			val stride = max(1, pixels / KMEANS_SAMPLES)
			// Face pixels are sampled more densely: stride 3 with weight 4 gives face stride
			// round(0.75) = 1, so every face pixel is sampled.
			val faceStride = max(1, (stride / faceWeight[z]).roundToInt())
			val sample = ArrayList<Int>(zonePixels[z] / stride + 1)
			var outside = 0
			var insideFace = 0
			for (i in 0 until n) {
				if (zone[i] != z) continue
				if (inFace[i]) {
					// Separate counters keep each stride even within its own group, however face
					// and non-face pixels interleave.
					if (insideFace % faceStride == 0) sample.add(i)
					insideFace++
				} else {
					if (outside % stride == 0) sample.add(i)
					outside++
				}
			}

			val data = Mat(sample.size, 3, 5)
			val values = FloatArray(sample.size * 3)
			for (j in 0 until sample.size) {
				for (c in 0 until 3) values[j * 3 + c] = (lab[sample[j] * 3 + c].toInt() and 0xFF).toFloat()
			}
			data.put(0, 0, values)
			val bestLabels = Mat()
			val centers = Mat()
			val clusterCount = min(k, sample.size)
			Core.setRNGSeed(0)
			Core.kmeans(data, clusterCount, bestLabels, org.opencv.core.TermCriteria(3, 20, 1.0), 3, Core.KMEANS_PP_CENTERS, centers)
			val means = FloatArray(clusterCount * 3)
			centers.get(0, 0, means)
			data.release()
			bestLabels.release()
			centers.release()

			// Every pixel of the zone, sampled or not, is assigned to its nearest centre by
			// squared Lab distance.
			for (i in 0 until n) {
				if (zone[i] != z) continue
				val at = i * 3
				val l = (lab[at].toInt() and 0xFF).toFloat()
				val a = (lab[at + 1].toInt() and 0xFF).toFloat()
				val b = (lab[at + 2].toInt() and 0xFF).toFloat()
				var best = 0
				var bestDist = Float.MAX_VALUE
				for (c in 0 until clusterCount) {
					val c3 = c * 3
					val dl = l - means[c3]
					val da = a - means[c3 + 1]
					val db = b - means[c3 + 2]
					val dist = db * db + (da * da + dl * dl)
					if (dist < bestDist) {
						best = c
						bestDist = dist
					}
				}
				// Offsetting by earlier zones' cluster counts keeps ids unique across zones;
				// clusterZone records each id's zone.
				clusters[i] = best + clusterOffset
			}
			clusterOffset += clusterCount
			repeat(clusterCount) { clusterZone.add(z) }
		}

		// eyebrows take the nearest colour that differs from their surroundings
		val scale = base.scale
		val w = base.w
		val h = base.h
		val labBytes = base.lab
		val faces = analysis?.faces?.take(MAX_DETAILED_FACES)
		if (faces != null) {
			val brows = listOf(FaceLandmarkType.LEFT_EYEBROW, FaceLandmarkType.RIGHT_EYEBROW)
			// Means are computed once, before any eyebrow is recoloured, and are not updated
			// afterwards.
			val means = clusterMeans(labBytes, clusters, clusterOffset)
			for (face in faces) {
				for (type in brows) {
					val outline = face.landmarks[type]?.takeIf { it.size >= 3 } ?: continue
					// Each eyebrow outline is rasterized in working pixels by scaling its source
					// coordinates.
					val mask = Mat.zeros(h, w, CvType.CV_8UC1)
					val points = outline.map {
						org.opencv.core.Point((it.x * scale).toDouble(), (it.y * scale).toDouble())
					}.toTypedArray()
					val polygon = org.opencv.core.MatOfPoint(*points)
					Imgproc.fillPoly(mask, listOf(polygon), org.opencv.core.Scalar(255.0))
					val area = w * h
					val bytes = ByteArray(area)
					mask.get(0, 0, bytes)
					mask.release()
					polygon.release()
					val inside = (0 until area).filter { bytes[it] != 0.toByte() }
					if (inside.isEmpty()) continue

					val votes = HashMap<Int, Int>()
					for (p in inside) {
						val x = p % w
						val y = p / w
						// Clusters three pixels away in each direction vote, and the winner is
						// taken as the colour around the brow.
						for ((dx, dy) in NEIGHBOURS) {
							val nx = dx * 3 + x
							val ny = dy * 3 + y
							if (nx >= 0 && ny >= 0 && nx < w && ny < h) {
								val c = clusters[ny * w + nx]
								votes[c] = (votes[c] ?: 0) + 1
							}
						}
					}
					val surrounding = votes.entries.maxByOrNull { it.value }?.key ?: -1

					val mean = FloatArray(3)
					for (p in inside) {
						for (c in 0 until 3) mean[c] += (labBytes[p * 3 + c].toInt() and 0xFF).toFloat()
					}
					for (c in 0 until 3) mean[c] /= inside.size.toFloat()

					// The brow gets the cluster whose mean is nearest to the brow's mean Lab,
					// excluding the surrounding one, so it stays visible against the skin.
					var best = -1
					var bestDist = Float.MAX_VALUE
					for (c in 0 until clusterOffset) {
						if (c == surrounding) continue
						val other = means[c] ?: continue
						val dist = colorDistSq(mean, other)
						if (dist < bestDist) {
							best = c
							bestDist = dist
						}
					}
					if (best >= 0) for (p in inside) clusters[p] = best
				}
			}
		}

		// Ids pass through a byte image for a 3x3 median blur that removes isolated pixels; this
		// round trip keeps them only while they stay below 256.
		val bytes = ByteArray(total) { clusters[it].toByte() }
		val mat = Mat(base.h, base.w, 0)
		mat.put(0, 0, bytes)
		Imgproc.medianBlur(mat, mat, 3)
		mat.get(0, 0, bytes)
		mat.release()
		for (i in 0 until total) clusters[i] = bytes[i].toInt() and 0xFF

		checkCancel()
		// The graph is built from the smoothed clusters; the boundary distances supply each
		// region's thickness.
		val graph = RegionGraph.build(
			clusters, base.w, base.h, zones.inFace, zones.fineness,
			clusterBoundaryDistance(clusters, base.w, base.h)
		)
		val cells = graph.count
		val elapsed = SystemClock.elapsedRealtime() - started
		Log.d(TAG, "quantize $colorCount: $cells cells, $elapsed ms")
		val quantized = Quantized(key, clusterZone.toIntArray(), clusterOffset, graph)
		// Cached in the LRU map, so later detail changes reuse this graph.
		recentQuantized[key] = quantized
		return quantized
	}

	/** Distance of every pixel to the nearest cluster boundary. */
	private fun clusterBoundaryDistance(clusters: IntArray, w: Int, h: Int): FloatArray {
		val total = w * h
		val interior = ByteArray(total)
		for (y in 0 until h) {
			for (x in 0 until w) {
				val p = y * w + x
				val c = clusters[p]
				// A pixel is interior only if it is off the image border and its four neighbours
				// share its cluster.
				val boundary = !(x != 0 && y != 0 && x != w - 1 && y != h - 1 &&
					clusters[p - 1] == c && clusters[p + 1] == c && clusters[p - w] == c && clusters[p + w] == c)
				interior[p] = (if (boundary) 0 else 1).toByte()
			}
		}
		val mat = Mat(h, w, 0)
		mat.put(0, 0, interior)
		val dist = Mat()
		// Each pixel's distance to the nearest boundary pixel. The centre of a 7-pixel-wide band
		// gets 3 and passes MIN_THICKNESS; a 5-wide band peaks at 2 and is merged as thin.
		Imgproc.distanceTransform(mat, dist, Imgproc.DIST_L2, 3)
		mat.release()
		val values = FloatArray(total)
		dist.get(0, 0, values)
		dist.release()
		return values
	}

	private fun computeZones(base: BaseImage, analysis: SketchAnalysis?): Zones {
		// The key adds the analysis identity (or null) to the base key, so a new analysis object
		// recomputes zones.
		val key = base.key + (if (analysis != null) System.identityHashCode(analysis) else null)
		lastZones?.let { if (it.key == key) return it }

		val w = base.w
		val h = base.h
		val total = w * h
		val zone = IntArray(total)
		if (analysis != null) {
			// Without masks every pixel stays ZONE_OTHER.
			val subject = analysis.masks
			if (subject != null) {
				val instances = instanceZones(w, h, analysis.instances)
				val mw = subject.bitmap.width
				val mh = subject.bitmap.height
				val colors = IntArray(mw * mh)
				subject.bitmap.getPixels(colors, 0, mw, 0, 0, mw, mh)
				for (y in 0 until h) {
					val sy = min(mh - 1, y * mh / h)
					for (x in 0 until w) {
						// Nearest-neighbour lookup into the mask bitmap.
						val color = colors[min(mw - 1, x * mw / w) + sy * mw]
						val p = y * w + x
						// Channel tests are taken in order: features, then skin, then hair (face
						// channels only when the mask has a face), then instance, then alpha for
						// the subject.
						zone[p] = when {
							subject.hasFace && Color.green(color) > 127 -> ZONE_FEATURES
							subject.hasFace && Color.red(color) > 127 -> ZONE_SKIN
							subject.hasFace && Color.blue(color) > 127 -> ZONE_HAIR
							instances != null && instances[p] >= 0 -> instances[p]
							Color.alpha(color) > 127 -> ZONE_SUBJECT
							else -> ZONE_OTHER
						}
					}
				}
			}
		}

		// This is computed before face zones are remapped. It is true only for ZONE_SKIN and
		// ZONE_FEATURES.
		val inFace = BooleanArray(total) { zone[it] == ZONE_SKIN || zone[it] == ZONE_FEATURES }

		// face parts belong to the instance they are on
		val instances = instanceZones(base.w, base.h, analysis?.instances)
		for (p in 0 until total) {
			val z = zone[p]
			if (z == ZONE_SKIN || z == ZONE_FEATURES || z == ZONE_HAIR) {
				// Face parts take the instance zone under them, or ZONE_SKIN when there is none.
				// ZONE_FEATURES and ZONE_HAIR are not left in the result.
				zone[p] = instances?.get(p)?.takeIf { it >= 0 } ?: ZONE_SKIN
			}
		}

		val faces = analysis?.faces?.take(MAX_DETAILED_FACES) ?: emptyList()
		// A face is small if it has a left-eye landmark and its widest eye is under 45 output
		// pixels.
		val smallFaces = faces.filter {
			it.landmarks.containsKey(FaceLandmarkType.LEFT_EYE) && eyeWidth(it, base.scale) < MEDIUM_EYE_OUT
		}
		// The zone under each small face's box centre marks a small-face zone; centres outside the
		// image are dropped, and the zone may be ZONE_OTHER.
		val smallFaceZones = smallFaces.mapNotNull { face ->
			val x = (face.box.centerX() * base.scale).toInt()
			val y = (face.box.centerY() * base.scale).toInt()
			if (x >= 0 && x < base.w && y >= 0 && y < base.h) zone[y * base.w + x] else null
		}.toSet()

		// fineness fades out from 1 inside small faces to 0 beyond 1.3 radii
		val scale = base.scale
		val fw = base.w
		val fh = base.h
		val fineness = FloatArray(fw * fh)
		for (face in faces) {
			// The fineness loop checks only eye width, so faces without eye landmarks (width 0)
			// also get fineness here.
			if (eyeWidth(face, scale) >= MEDIUM_EYE_OUT) continue
			val contour = foreheadContour(face) ?: continue
			val points = contour.map { PointF(it.x * scale, it.y * scale) }
			val center = centroid(points)
			// The radius is the farthest hull point from the vertex centroid; faces under one
			// pixel are skipped.
			val radius = points.maxOf { hypot(it.x - center.x, it.y - center.y) }
			if (radius < 1f) continue
			val reach = radius * FINENESS_FADE_END
			val x0 = (center.x - reach).toInt().coerceAtLeast(0)
			val x1 = (center.x + reach).toInt().coerceAtMost(fw - 1)
			val y0 = (center.y - reach).toInt().coerceAtLeast(0)
			val y1 = (center.y + reach).toInt().coerceAtMost(fh - 1)
			for (y in y0..y1) {
				for (x in x0..x1) {
					val t = ((FINENESS_FADE_END - hypot(x - center.x, y - center.y) / radius) /
						(FINENESS_FADE_END - FINENESS_FADE_START)).coerceIn(0f, 1f)
					val p = y * fw + x
					// Overlapping faces keep the larger fineness per pixel.
					if (t > fineness[p]) fineness[p] = t
				}
			}
		}
		return Zones(key, zone, inFace, fineness, smallFaceZones).also { lastZones = it }
	}

	/**
	 * @param detail 0 (coarse) .. 1 (fine) minimum region size
	 * @param colorCount total colours of the picture
	 * @param outputSide longest side of the line and number bitmaps
	 * @param colored also render the filled picture
	 * @param numbers also draw the numbers
	 */
	fun generate(
		source: Bitmap,
		analysis: SketchAnalysis?,
		detail: Float,
		colorCount: Int,
		outputSide: Int,
		checkCancel: () -> Unit,
		colored: Boolean,
		numbers: Boolean,
	): ColoringLayers {
		// The whole cached stage runs under the object's lock; rendering below runs without it, on
		// the cached Cells.
		val cells = synchronized(this) {
			val key = listOf(
				System.identityHashCode(source),
				source.generationId,
				if (analysis != null) System.identityHashCode(analysis) else null,
				detail,
				colorCount,
			)
			recentCells[key] ?: run {
				val base = getBase(source, checkCancel)
				val zones = computeZones(base, analysis)
				val quantized = quantize(base, zones, analysis, colorCount, checkCancel)
				checkCancel()
				val started = SystemClock.elapsedRealtime()
				val w = base.w
				val h = base.h
				val total = w * h
				val pixels = total.toFloat()
				// Interpolates between 0.004 (detail 0) and 0.0003 (detail 1) of the working area.
				// Detail 0.5 on 900x600 gives 0.00215 * 540000 ≈ 1161 pixels.
				val minArea = (MIN_AREA_COARSE - 0.0037000002f * detail.coerceIn(0f, 1f)) * pixels
				val faceShare = zones.inFace.count { it } / pixels
				val faceFactor = (if (faceShare > 0f) (SMALL_FACE_SHARE / faceShare).coerceIn(1f, SMALL_FACE_FACTOR_MAX) else 1f) *
					FACE_AREA_FACTOR
				// Returns one cluster id per working pixel; detailPatches then overwrites parts of
				// that array with patch colours.
				val labels = quantized.graph.merge(minArea, minArea / faceFactor, quantized.clusterZone)
				val patchSet = detailPatches(analysis, source, base, zones, labels, quantized.clusterCount)

				val colorTotal = patchSet.colorCount
				// Counts, mean L and mean filtered colour per colour index, over the pixels that
				// still use it.
				val lightSums = LongArray(colorTotal)
				val rgbSums = Array(colorTotal) { LongArray(3) }
				val counts = IntArray(colorTotal)
				for (p in 0 until total) {
					val c = labels[p]
					counts[c]++
					val at = p * 3
					lightSums[c] += (base.lab[at].toInt() and 0xFF).toLong()
					for (k in 0 until 3) rgbSums[c][k] += (base.rgb[at + k].toInt() and 0xFF).toLong()
				}
				// base colours first, then patch colours, each from dark to light
				val order = (0 until colorTotal).filter { counts[it] > 0 }.sortedWith { a, b ->
					val ownA = a >= patchSet.firstOwn
					val ownB = b >= patchSet.firstOwn
					if (ownA != ownB) {
						ownA.compareTo(ownB)
					} else {
						(lightSums[a].toDouble() / counts[a]).compareTo(lightSums[b].toDouble() / counts[b])
					}
				}
				val numberOf = IntArray(colorTotal) { -1 }
				order.forEachIndexed { n, c -> numberOf[c] = n }

				val ownColors = patchSet.ownLab.map { labToArgb(it) }
				val palette = IntArray(order.size) { n ->
					val c = order[n]
					// Own colours take their photo Lab converted back; a negative offset makes
					// getOrNull return null, so base colours use their mean filtered colour.
					ownColors.getOrNull(c - patchSet.firstOwn) ?: run {
						val sums = rgbSums[c]
						val count = counts[c].toLong()
						Color.rgb((sums[0] / count).toInt(), (sums[1] / count).toInt(), (sums[2] / count).toInt())
					}
				}
				Log.d(TAG, "merge detail $detail: ${SystemClock.elapsedRealtime() - started} ms")
				Cells(key, labels, w, h, numberOf, palette, base.edges, patchSet.patches).also { recentCells[key] = it }
			}
		}

		// Working-to-output scale. A 900x600 image at output side 2000 gives scale 2.22 and a
		// 2000x1333 output.
		val outScale = outputSide.toFloat() / max(cells.w, cells.h)
		val outW = max(1, (cells.w * outScale).roundToInt())
		val outH = max(1, (cells.h * outScale).roundToInt())

		// Labels go through a float Mat for the resize and then to bytes, so out keeps one
		// byte-sized colour index per output pixel.
		val labelMat = Mat(cells.h, cells.w, 4)
		labelMat.put(0, 0, cells.labels)
		val labelFloat = Mat()
		labelMat.convertTo(labelFloat, 5)
		labelMat.release()
		val resized = Mat()
		Imgproc.resize(labelFloat, resized, org.opencv.core.Size(outW.toDouble(), outH.toDouble()), 0.0, 0.0, 0)
		labelFloat.release()
		val resizedBytes = Mat()
		resized.convertTo(resizedBytes, 0)
		resized.release()
		// The 3x3 median smooths the stair-steps that enlarging the label image leaves.
		Imgproc.medianBlur(resizedBytes, resizedBytes, 3)
		val total = outW * outH
		val out = ByteArray(total)
		resizedBytes.get(0, 0, out)
		resizedBytes.release()

		// Patches are redrawn at output resolution from their own finer grids, replacing the
		// enlarged working labels.
		for (patch in cells.facePatches) {
			forEachPatchPixel(patch, outScale, outW, outH) { p, label -> out[p] = label.toByte() }
		}
		// Person patches mark their pixels for tiny-region absorption; eye patches, drawn later,
		// clear the mark where they overlap.
		val absorb = BooleanArray(total)
		for (patch in cells.facePatches) {
			if (patch.absorbTiny) forEachPatchPixel(patch, outScale, outW, outH) { p, _ -> absorb[p] = true }
		}
		for (patch in cells.facePatches) {
			if (patch.thinLines) forEachPatchPixel(patch, outScale, outW, outH) { p, _ -> absorb[p] = false }
		}

		// tiny regions of absorbing patches take their main neighbour's colour
		val unit = max(outW, outH) / 1000f
		val tinyArea = (unit * unit * TINY_REGION_AREA * ABSORB_TINY_FACTOR).toInt()
		val visited = BooleanArray(total)
		val stack = IntArray(total)
		val region = ArrayList<Int>()
		// The fill follows equal labels without checking absorb, so a region that starts in a
		// patch may extend beyond it and is measured in full.
		for (start in 0 until total) {
			if (!absorb[start] || visited[start]) continue
			val label = out[start]
			region.clear()
			stack[0] = start
			visited[start] = true
			var depth = 1
			while (depth > 0) {
				val p = stack[--depth]
				region.add(p)
				val x = p % outW
				if (x + 1 < outW) {
					val n = p + 1
					if (!visited[n] && out[n] == label) {
						visited[n] = true
						stack[depth++] = n
					}
				}
				if (x > 0) {
					val n = p - 1
					if (!visited[n] && out[n] == label) {
						visited[n] = true
						stack[depth++] = n
					}
				}
				val below = p + outW
				if (below < total && !visited[below] && out[below] == label) {
					visited[below] = true
					stack[depth++] = below
				}
				if (p >= outW) {
					val above = p - outW
					if (!visited[above] && out[above] == label) {
						visited[above] = true
						stack[depth++] = above
					}
				}
			}
			// Regions under tinyArea take the most common different neighbour label; ties go to
			// the lowest index, and later regions see the change.
			if (region.size < tinyArea) {
				val votes = IntArray(256)
				for (p in region) {
					val x = p % outW
					if (x + 1 < outW && out[p + 1] != label) votes[out[p + 1].toInt() and 0xFF]++
					if (x > 0 && out[p - 1] != label) votes[out[p - 1].toInt() and 0xFF]++
					if (p + outW < total && out[p + outW] != label) votes[out[p + outW].toInt() and 0xFF]++
					if (p >= outW && out[p - outW] != label) votes[out[p - outW].toInt() and 0xFF]++
				}
				var best = -1
				for (v in 0 until 256) {
					val n = votes[v]
					if (n > 0 && (best < 0 || n > votes[best])) best = v
				}
				if (best >= 0) {
					for (p in region) out[p] = best.toByte()
				}
			}
		}

		val photoEdges = cells.photoEdges
		val edgeMat = Mat(cells.h, cells.w, 0)
		// Edge pixels become 255; after resizing, values above 90 count as lines again.
		val edgeBytes = ByteArray(cells.w * cells.h) { (if (photoEdges[it] != 0.toByte()) -1 else 0).toByte() }
		edgeMat.put(0, 0, edgeBytes)
		val edgeResized = Mat()
		Imgproc.resize(edgeMat, edgeResized, org.opencv.core.Size(outW.toDouble(), outH.toDouble()), 0.0, 0.0, 1)
		edgeMat.release()
		Imgproc.threshold(edgeResized, edgeResized, 90.0, 255.0, Imgproc.THRESH_BINARY)
		val photoLines = ByteArray(total)
		edgeResized.get(0, 0, photoLines)
		edgeResized.release()

		val inPatch = BooleanArray(total)
		val thin = BooleanArray(total)
		// Patches suppress photo edges inside them and mark where patch and thin-line rules apply
		// below.
		for (patch in cells.facePatches) {
			forEachPatchPixel(patch, outScale, outW, outH) { p, _ ->
				photoLines[p] = 0
				inPatch[p] = true
				if (patch.thinLines) thin[p] = true
			}
		}

		val lines = ByteArray(total)
		for (y in 0 until outH) {
			for (x in 0 until outW) {
				val p = y * outW + x
				// A pixel is a line if it has a photo edge or differs from its right or lower
				// neighbour, so each colour boundary is marked once.
				if (photoLines[p] != 0.toByte() || x + 1 < outW && out[p + 1] != out[p] || y + 1 < outH && out[p + outW] != out[p]) {
					lines[p] = -1
				}
			}
		}
		// The undilated copy is kept for eye patches, whose lines stay one pixel thin.
		val thinLines = lines.copyOf(total)
		val lineMat = Mat(outH, outW, 0)
		lineMat.put(0, 0, lines)
		// Line thickness is max(2, longest side / 1000): 2 at 2000, 4 at 4000.
		val thickness = max(2, max(outW, outH) / 1000)
		val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_ELLIPSE, org.opencv.core.Size(thickness.toDouble(), thickness.toDouble()))
		Imgproc.dilate(lineMat, lineMat, kernel)
		kernel.release()
		lineMat.get(0, 0, lines)
		lineMat.release()
		val edge = BooleanArray(total) { (if (thin[it]) thinLines[it] else lines[it]) != 0.toByte() }

		// regions too small to paint are filled with line colour
		val areaUnit = max(outW, outH) / 1000f
		val minRegion = (areaUnit * TINY_REGION_AREA * areaUnit).toInt()
		val components = Components.fromMask(edge, outW, outH)
		for (c in 0 until components.count) {
			// The first pixel of a component decides which limit applies: eye, other patch, or
			// plain image.
			val first = if (components.size(c) > 0) components.pixel(components.start(c)) else 0
			val limit = if (thin[first]) TINY_REGION_EYE_PX else if (inPatch[first]) minRegion / TINY_REGION_FACE_FACTOR else minRegion
			if (components.size(c) < limit) {
				// Regions below the limit are turned into line pixels, so no unpaintable specks
				// remain.
				for (i in components.start(c) until components.end(c)) edge[components.pixel(i)] = true
			}
		}

		// Line pixels are NUMBER_COLOR; all others are 0 (transparent).
		val linePixels = IntArray(total) { if (edge[it]) NUMBER_COLOR else 0 }
		val config = Bitmap.Config.ARGB_8888
		val lineBitmap = Bitmap.createBitmap(linePixels, outW, outH, config)
		val numberBitmap = Bitmap.createBitmap(outW, outH, config)

		if (numbers) {
			// Recomputed because the filled tiny regions changed the mask; dist is the distance to
			// the nearest line or image border.
			val regions = Components.fromMask(edge, outW, outH)
			val numberOf = cells.number
			val longest = max(outW, outH)
			val dist = regions.dist
			val rw = regions.w
			val canvas = Canvas(numberBitmap)
			val textUnit = longest / 1000f
			val minText = max(TEXT_MIN_PER_1000, textUnit * TEXT_MIN_PER_1000)
			val maxText = max(minText, TEXT_MAX_PER_1000 * textUnit)
			val patchText = max(5f, minText * FEATURE_TEXT_SHARE)
			val paint = Paint(Paint.ANTI_ALIAS_FLAG)
			paint.color = NUMBER_COLOR
			paint.textAlign = Paint.Align.CENTER
			paint.typeface = Typeface.DEFAULT
			val leaderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
			leaderPaint.color = NUMBER_COLOR
			leaderPaint.strokeWidth = max(1f, textUnit * 1.2f)

			val votes = IntArray(256)
			val anchors = IntArray(MAX_NUMBERS_PER_CELL)
			val placed = ArrayList<FloatArray>()
			val deferred = ArrayList<IntArray>()
			for (c in 0 until regions.count) {
				votes.fill(0)
				var deepest = -1
				for (i in regions.start(c) until regions.end(c)) {
					val p = regions.pixel(i)
					votes[out[p].toInt() and 0xFF]++
					if (deepest < 0 || dist[p] > dist[deepest]) deepest = p
				}
				if (deepest < 0) continue
				var label = 0
				// The majority colour under the region picks its number; ties go to the lower
				// index.
				for (v in 0 until 256) if (votes[v] > votes[label]) label = v
				val number = numberOf.getOrNull(label)?.takeIf { it >= 0 } ?: continue
				val size = if (inPatch[deepest]) patchText else minText
				val depth = dist[deepest]
				// Needs a free radius of half the text size: a size of 14 needs depth 7, otherwise
				// the number is deferred.
				if (2f * depth < size) {
					// too narrow for its number: placed outside with a leader line below
					deferred.add(intArrayOf(c, number, deepest))
					continue
				}

				// extra numbers for large regions, spaced apart
				anchors[0] = deepest
				// With depth 40 and textUnit 2, extra anchors need depth max(20, 18) = 20; each
				// round picks the deepest pixel far enough from all earlier anchors.
				val minDepth = max(EXTRA_NUMBER_MIN_DIST * textUnit, depth * EXTRA_NUMBER_DEPTH)
				var found = 1
				while (found < MAX_NUMBERS_PER_CELL) {
					var best = -1
					for (i in regions.start(c) until regions.end(c)) {
						val p = regions.pixel(i)
						val d = dist[p]
						if (d < minDepth || best >= 0 && d <= dist[best]) continue
						val px = p % rw
						val py = p / rw
						var far = true
						for (j in 0 until found) {
							val q = anchors[j]
							val dx = (px - q % rw).toFloat()
							val dy = (py - q / rw).toFloat()
							val spacing = max(d, dist[q]) * EXTRA_NUMBER_SPACING
							if (dy * dy + dx * dx < spacing * spacing) {
								far = false
								break
							}
						}
						if (far) best = p
					}
					if (best < 0) break
					anchors[found] = best
					found++
				}
				for (j in 0 until found) {
					val p = anchors[j]
					// Text grows to 90% of the local depth, clamped between the base size and
					// maxText.
					val textSize = (dist[p] * 0.9f).coerceIn(size, maxText)
					val x = (p % rw).toFloat()
					val y = (p / rw).toFloat()
					drawNumber(canvas, paint, number, x + 0.5f, y + 0.5f, textSize)
					// Placed numbers are recorded so that deferred numbers avoid overlapping them;
					// deferred ones run only after every region has been numbered.
					placed.add(floatArrayOf(x, y, textSize))
				}
			}

			// Searches square rings around the narrow region's deepest pixel, from radius size up
			// to 6*size in steps of size/4: for size 14, rings 14, 17, … up to 84.
			for (entry in deferred) {
				val c = entry[0]
				val number = entry[1]
				val p = entry[2]
				val x = p % rw
				val y = p / rw
				val size = if (inPatch[p]) patchText else minText

				// nearest roomy spot of another region, searched on growing squares
				val gw = regions.w
				val gh = regions.h
				val gridDist = regions.dist
				val minDepth = 0.7f * size
				val maxRadius = (LEADER_MAX_RADIUS * size).toInt()
				val radiusStep = max(1, (size / 4).toInt())
				var spot: Int? = null
				var radius = size.toInt()
				while (radius <= maxRadius) {
					var best = -1
					for (t in -radius..radius step radiusStep) {
						for (side in 0 until 4) {
							val sx = when (side) {
								0, 1 -> x + t
								2 -> x - radius
								else -> x + radius
							}
							val sy = when (side) {
								0 -> y - radius
								1 -> y + radius
								else -> y + t
							}
							if (sx < 0 || sy < 0 || sx >= gw || sy >= gh) continue
							val q = sy * gw + sx
							// A candidate must be at least 0.7*size deep, lie in another region
							// and be deeper than the ring's best so far.
							if (gridDist[q] < minDepth || regions.label[q] == c || best >= 0 && gridDist[q] <= gridDist[best]) continue
							// Candidates closer to a placed number than that number's size plus
							// this one are rejected.
							val overlaps = placed.any {
								val dx = it[0] - sx
								val dy = it[1] - sy
								val reach = it[2] + size
								dy * dy + dx * dx < reach * reach
							}
							if (overlaps) continue
							best = q
						}
					}
					// The first ring with any candidate wins, so the spot is the deepest on the
					// nearest usable ring.
					if (best >= 0) {
						spot = best
						break
					}
					radius += radiusStep
				}

				if (spot == null) {
					// With no spot found, the number is drawn inside its narrow region at its base
					// size.
					drawNumber(canvas, paint, number, x + 0.5f, y + 0.5f, size)
				} else {
					val sx = spot % rw
					val sy = spot / rw
					val dx = (x - sx).toFloat()
					val dy = (y - sy).toFloat()
					val length = sqrt(dy * dy + dx * dx)
					if (length > 0f) {
						val gap = 0.75f * size
						val ex = x + 0.5f
						val ey = y + 0.5f
						// The leader starts 0.75*size from the number's centre towards the region
						// and ends in a dot at the region's deepest pixel.
						canvas.drawLine(dx / length * gap + sx, dy / length * gap + sy, ex, ey, leaderPaint)
						canvas.drawCircle(ex, ey, leaderPaint.strokeWidth * 1.5f, leaderPaint)
					}
					val fx = sx.toFloat()
					val fy = sy.toFloat()
					drawNumber(canvas, paint, number, fx + 0.5f, fy + 0.5f, size)
					placed.add(floatArrayOf(fx, fy, size))
				}
			}
		}

		val labels = cells.labels
		val numberOf = cells.number
		val palette = cells.palette
		val cw = cells.w
		val ch = cells.h
		// The preview samples the working labels, including the patch colours written by
		// detailPatches, with nearest-neighbour scaling to 256 px.
		val previewScale = PREVIEW_SIDE.toFloat() / max(cw, ch)
		val previewW = max(1, (cw * previewScale).roundToInt())
		val previewH = max(1, (ch * previewScale).roundToInt())
		val previewPixels = IntArray(previewW * previewH)
		for (y in 0 until previewH) {
			for (x in 0 until previewW) {
				val sx = (x / previewScale).toInt().coerceAtMost(cw - 1)
				val sy = (y / previewScale).toInt().coerceAtMost(ch - 1)
				val n = numberOf[labels[sy * cw + sx]]
				previewPixels[y * previewW + x] = if (n >= 0) palette[n] else Color.WHITE
			}
		}
		val preview = Bitmap.createBitmap(previewPixels, previewW, previewH, Bitmap.Config.ARGB_8888)

		val coloredBitmap = if (colored) {
			// Line pixels are drawn as lines; all others take their colour's palette entry, or
			// white when the label has no number.
			val pixels = IntArray(total) { p ->
				if (edge[p]) {
					NUMBER_COLOR
				} else {
					cells.number.getOrNull(out[p].toInt() and 0xFF)?.takeIf { it >= 0 }?.let { cells.palette[it] } ?: Color.WHITE
				}
			}
			Bitmap.createBitmap(pixels, outW, outH, Bitmap.Config.ARGB_8888)
		} else {
			null
		}
		return ColoringLayers(lineBitmap, numberBitmap, cells.palette, preview, coloredBitmap)
	}

	/** Everything here depends only on the bitmap contents. */
	class BaseImage(
		val key: List<Any?>,
		val w: Int,
		val h: Int,
		val scale: Float,
		val rgb: ByteArray,
		val lab: ByteArray,
		/** 1 = photo edge */
		val edges: ByteArray,
		/** working-image value percentiles used for the contrast stretch */
		val levels: IntArray,
	)

	/** Connected single-cluster regions with their statistics and adjacency (CSR). */
	class RegionGraph(
		/** per pixel, region id */
		private val comp: IntArray,
		val count: Int,
		private val cluster: IntArray,
		private val size: IntArray,
		/** per region, pixels inside faces */
		private val face: IntArray,
		/** per region, summed fineness */
		private val fine: FloatArray,
		/** per region, largest distance to its boundary */
		private val thick: FloatArray,
		private val adjStart: IntArray,
		private val adjTo: IntArray,
		/** shared border length per adjacency */
		private val adjLen: IntArray,
	) {
		/** Merges small and thin regions into neighbours; returns the cluster per pixel. */
		fun merge(minArea: Float, minFaceArea: Float, clusterZone: IntArray): IntArray {
			// Union-find runs on copies, so the cached graph can be merged again with other
			// limits.
			val parent = IntArray(count) { it }
			val clusterOf = cluster.copyOf()
			val sizes = size.copyOf()
			val faces = face.copyOf()
			val fines = fine.copyOf()
			val thicks = thick.copyOf()
			// Expands the CSR adjacency into one map per region from neighbour id to shared border
			// length.
			val neighbours = arrayOfNulls<HashMap<Int, Int>>(count)
			for (r in 0 until count) {
				val map = HashMap<Int, Int>(adjStart[r + 1] - adjStart[r])
				for (e in adjStart[r] until adjStart[r + 1]) map[adjTo[e]] = adjLen[e]
				neighbours[r] = map
			}
			// Scratch arrays for bestNeighbour, cleared after every call.
			val shared = IntArray(count)
			val touched = IntArray(count)

			// Folds from into into: sizes, face counts and fineness add up, thickness takes the
			// larger value, and the smaller neighbour map is merged into the larger. Keys may
			// still name merged regions, and bestNeighbour resolves them.
			fun union(from: Int, into: Int) {
				parent[from] = into
				sizes[into] += sizes[from]
				faces[into] += faces[from]
				fines[into] += fines[from]
				thicks[into] = max(thicks[into], thicks[from])
				var smaller = neighbours[into]!!
				var larger = neighbours[from]!!
				if (larger.size <= smaller.size) {
					val swap = larger
					larger = smaller
					smaller = swap
				}
				for ((key, length) in smaller) larger[key] = (larger[key] ?: 0) + length
				neighbours[into] = larger
				neighbours[from] = null
			}

			// neighbour with the longest shared border, preferring the same zone and face kind
			fun bestNeighbour(r: Int): Int {
				var touchedCount = 0
				for ((key, length) in neighbours[r]!!) {
					var root = key
					while (true) {
						val up = parent[root]
						if (up == root) break
						root = up
					}
					var node = key
					while (true) {
						val up = parent[node]
						if (up == root) break
						parent[node] = root
						node = up
					}
					if (root != r) {
						if (shared[root] == 0) {
							touched[touchedCount] = root
							touchedCount++
						}
						shared[root] += length
					}
				}
				val zone = clusterZone[clusterOf[r]]
				val faceMajority = faces[r] * 2 > sizes[r]
				var best = -1
				var sameKind = -1
				var sameZone = -1
				for (i in 0 until touchedCount) {
					val o = touched[i]
					if (best < 0 || shared[o] > shared[best]) best = o
					if (clusterZone[clusterOf[o]] == zone) {
						if (sameZone < 0 || shared[o] > shared[sameZone]) sameZone = o
						if ((faces[o] * 2 > sizes[o]) == faceMajority && (sameKind < 0 || shared[o] > shared[sameKind])) sameKind = o
					}
				}
				for (i in 0 until touchedCount) shared[touched[i]] = 0
				// Preference order: same zone with the same face majority, then same zone, then
				// any neighbour; -1 when there is none.
				if (sameKind >= 0) return sameKind
				if (sameZone >= 0) return sameZone
				return best
			}

			// the minimum area shrinks with the region's fineness
			fun absorbSmall() {
				for (pass in 0 until 12) {
					var changed = false
					for (r in 0 until count) {
						if (parent[r] != r) continue
						val s = sizes[r]
						val limit = if (faces[r] * 2 > s) minFaceArea else minArea
						val area = s.toFloat()
						// The threshold is limit / (11 * mean fineness + 1): at fineness 1 a
						// region needs only limit/12, at 0 the full limit.
						if (area >= limit / (fines[r] * 11f / area + 1f)) continue
						val target = bestNeighbour(r)
						if (target >= 0) {
							union(r, target)
							changed = true
						}
					}
					if (!changed) break
				}
			}

			// Small regions are merged first; then up to three rounds merge regions thinner than
			// MIN_THICKNESS, each followed by a new small pass.
			absorbSmall()
			for (round in 0 until 3) {
				var changed = false
				for (r in 0 until count) {
					if (parent[r] == r && thicks[r] < MIN_THICKNESS) {
						val target = bestNeighbour(r)
						if (target >= 0) {
							union(r, target)
							changed = true
						}
					}
				}
				if (changed) absorbSmall()
			}

			// Every region ends with its root's cluster, so absorbed regions take the colour of
			// the region they joined.
			val rootCluster = IntArray(count) { r ->
				var root = r
				while (true) {
					val up = parent[root]
					if (up == root) break
					root = up
				}
				var node = r
				while (true) {
					val up = parent[node]
					if (up == root) break
					parent[node] = root
					node = up
				}
				clusterOf[root]
			}
			return IntArray(comp.size) { rootCluster[comp[it]] }
		}

		companion object {
			/**
			 * 4-connected flood fill; each region records its cluster, size, face pixels, summed
			 * fineness and maximal boundary distance.
			 */
			fun build(clusters: IntArray, w: Int, h: Int, inFace: BooleanArray, fineness: FloatArray, dist: FloatArray): RegionGraph {
				val total = h * w
				val comp = IntArray(total) { -1 }
				val stack = IntArray(total)
				val sizes = ArrayList<Int>()
				val faces = ArrayList<Int>()
				val fines = ArrayList<Float>()
				val thicks = ArrayList<Float>()
				val clusterOf = ArrayList<Int>()
				var count = 0
				for (start in 0 until total) {
					if (comp[start] >= 0) continue
					val cluster = clusters[start]
					stack[0] = start
					comp[start] = count
					var fine = 0f
					var thick = 0f
					var size = 0
					var face = 0
					var depth = 1
					while (depth > 0) {
						val p = stack[--depth]
						size++
						if (inFace[p]) face++
						fine += fineness[p]
						val d = dist[p]
						if (d > thick) thick = d
						val x = p % w
						if (x + 1 < w) {
							val n = p + 1
							if (comp[n] < 0 && clusters[n] == cluster) {
								comp[n] = count
								stack[depth++] = n
							}
						}
						if (x > 0) {
							val n = p - 1
							if (comp[n] < 0 && clusters[n] == cluster) {
								comp[n] = count
								stack[depth++] = n
							}
						}
						val below = p + w
						if (below < total && comp[below] < 0 && clusters[below] == cluster) {
							comp[below] = count
							stack[depth++] = below
						}
						if (p >= w) {
							val above = p - w
							if (comp[above] < 0 && clusters[above] == cluster) {
								comp[above] = count
								stack[depth++] = above
							}
						}
					}
					sizes.add(size)
					faces.add(face)
					fines.add(fine)
					thicks.add(thick)
					clusterOf.add(cluster)
					count++
				}

				// each border pixel pair is one entry; equal entries are counted after sorting
				var edges = LongArray(65536)
				var edgeCount = 0
				fun addEdge(a: Int, b: Int) {
					// The key array doubles when full, starting at 65536 entries.
					if (edgeCount == edges.size) edges = edges.copyOf(edges.size * 2)
					edges[edgeCount++] = if (a < b) a.toLong() * count + b else b.toLong() * count + a
				}
				for (p in 0 until total) {
					val r = comp[p]
					if (p % w + 1 < w) {
						val o = comp[p + 1]
						if (o != r) addEdge(r, o)
					}
					val below = p + w
					if (below < total) {
						val o = comp[below]
						if (o != r) addEdge(r, o)
					}
				}
				edges.sort(0, edgeCount)
				val from = ArrayList<Int>()
				val to = ArrayList<Int>()
				val lengths = ArrayList<Int>()
				var i = 0
				// After sorting, equal keys are adjacent; the length of each run is the shared
				// border length.
				while (i < edgeCount) {
					val first = i
					while (i < edgeCount && edges[i] == edges[first]) i++
					from.add((edges[first] / count).toInt())
					to.add((edges[first] % count).toInt())
					lengths.add(i - first)
				}

				// Counts each region's degree into adjStart[r+1], takes prefix sums, then fills
				// both directions of every edge.
				val adjStart = IntArray(count + 1)
				for (e in from.indices) {
					adjStart[from[e] + 1]++
					adjStart[to[e] + 1]++
				}
				for (r in 0 until count) adjStart[r + 1] += adjStart[r]
				val fill = adjStart.copyOf(count + 1)
				val adjTo = IntArray(adjStart[count])
				val adjLen = IntArray(adjStart[count])
				for (e in from.indices) {
					val a = from[e]
					val b = to[e]
					adjTo[fill[a]] = b
					adjLen[fill[a]++] = lengths[e]
					adjTo[fill[b]] = a
					adjLen[fill[b]++] = lengths[e]
				}
				return RegionGraph(
					comp, count, clusterOf.toIntArray(), sizes.toIntArray(), faces.toIntArray(),
					fines.toFloatArray(), thicks.toFloatArray(), adjStart, adjTo, adjLen,
				)
			}
		}
	}

	/** Merged cells for one source, analysis, detail and colour count. */
	class Cells(
		private val key: List<Any?>,
		/** per working pixel, colour index */
		val labels: IntArray,
		val w: Int,
		val h: Int,
		/** per colour index, number (palette index) or -1 */
		val number: IntArray,
		val palette: IntArray,
		val photoEdges: ByteArray,
		val facePatches: List<Patch>,
	)

	/** Detail patches plus the colours they added after the base clusters. */
	class PatchSet(val patches: List<Patch>, val firstOwn: Int, val ownLab: List<FloatArray>) {
		/**
		 * Base clusters followed by the colours the patches appended.
		 */
		val colorCount: Int
			get() = firstOwn + ownLab.size
	}

	/** Labels of a patch on a grid with origin (left, top) and cell size step, in working pixels. */
	class Patch(
		val left: Float,
		val top: Float,
		val step: Float,
		val pw: Int,
		val ph: Int,
		val labels: IntArray,
		val thinLines: Boolean,
		val absorbTiny: Boolean = false,
	)

	/**
	 * Outline, scale about its centroid and cluster count of one patch; minCellOut is in squared
	 * output pixels, and maxSide bounds the grid width.
	 */
	class PatchSpec(
		val region: FaceLandmarkType,
		val scaleX: Float,
		val scaleY: Float,
		val colors: Int,
		val minCellOut: Float = PATCH_MIN_CELL_OUT,
		val stretch: Boolean = false,
		val keepInside: Boolean = false,
		val maxSide: Int = FACE_PATCH_MAX_SIDE,
	)

	/**
	 * clusterCount is the number of base clusters, and clusterZone maps each of them to its zone.
	 */
	class Quantized(
		private val key: List<Any?>,
		val clusterZone: IntArray,
		val clusterCount: Int,
		val graph: RegionGraph,
	)

	/** Connected components of the `false` pixels, as label image + CSR layout. */
	class Components(
		val w: Int,
		val h: Int,
		/** per pixel, component or -1 */
		val label: IntArray,
		val count: Int,
		/** per pixel, distance to the nearest boundary */
		val dist: FloatArray,
	) {
		/**
		 * CSR offsets: the pixels of component l sit in order[offsets[l]] until
		 * order[offsets[l+1]].
		 */
		private val offsets = IntArray(count + 1)

		/** Pixel indices grouped by component, in scan order. */
		private val order = IntArray(label.size)

		init {
			// A counting sort by label; line pixels (-1) are left out.
			for (l in label) if (l >= 0) offsets[l + 1]++
			for (i in 0 until count) offsets[i + 1] += offsets[i]
			val fill = offsets.copyOf(offsets.size)
			for (p in label.indices) {
				val l = label[p]
				if (l >= 0) order[fill[l]++] = p
			}
		}

		/**
		 * i runs from start(l) until end(l).
		 */
		fun pixel(i: Int) = order[i]

		fun end(l: Int) = offsets[l + 1]

		fun size(l: Int) = offsets[l + 1] - offsets[l]

		fun start(l: Int) = offsets[l]

		companion object {
			fun fromMask(edge: BooleanArray, w: Int, h: Int): Components {
				val total = w * h
				val open = ByteArray(total)
				// Open pixels are 1 and line pixels 0, so components are the spaces that lines
				// enclose.
				for (i in edge.indices) if (!edge[i]) open[i] = 1
				val mat = Mat(h, w, 0)
				mat.put(0, 0, open)
				val labels = Mat()
				// OpenCV counts the background as label 0, hence the -1; shifting the labels down
				// below turns line pixels into -1.
				val count = Imgproc.connectedComponents(mat, labels) - 1
				val label = IntArray(total)
				labels.get(0, 0, label)
				labels.release()
				// Zeroing the border makes dist also measure the distance to the image edge, so
				// numbers keep clear of it.
				Imgproc.rectangle(mat, org.opencv.core.Point(0.0, 0.0), org.opencv.core.Point(w - 1.0, h - 1.0), org.opencv.core.Scalar(0.0))
				val distMat = Mat()
				Imgproc.distanceTransform(mat, distMat, Imgproc.DIST_L2, 3)
				mat.release()
				val dist = FloatArray(total)
				distMat.get(0, 0, dist)
				distMat.release()
				for (i in 0 until total) label[i]--
				return Components(w, h, label, max(0, count), dist)
			}
		}
	}

	/**
	 * Zone ids per working pixel after face parts are remapped; inFace reflects the face channels
	 * before the remap.
	 */
	class Zones(
		val key: List<Any?>,
		val zones: IntArray,
		val inFace: BooleanArray,
		/** 0 away from small faces .. 1 inside them */
		val fineness: FloatArray,
		/** zone ids under small faces */
		val smallFaceZones: Set<Int>,
	)
}
