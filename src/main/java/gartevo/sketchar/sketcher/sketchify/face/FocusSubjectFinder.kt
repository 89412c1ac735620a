/*
 * Picks the main subject of an image from a label mask and an optional people mask, and returns it
 * as a soft-edged ALPHA_8 bitmap. findCandidates turns each label covering enough pixels into a
 * region with its pixel set, bounding box and whether it covers a face box. buildSubjectBitmap
 * also labels the connected blobs of the people mask and feeds them through findCandidates.
 * Foreground regions win; person regions are used only when no foreground region survives, grown
 * into a group of people standing together. The union of the chosen regions must cover 4% to 98%
 * of the image before it is blurred and smoothstepped into the bitmap.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log
import java.nio.ByteBuffer
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Every mask handed in must hold exactly width*height entries, or findCandidates returns nothing;
 * faceBoxes are read in the same pixel grid and rounded to whole pixels.
 */
class FocusSubjectFinder(
    private val width: Int,
    private val height: Int,
    private val faceBoxes: List<RectF>
) {

    /**
     * pixels is a row-major width*height membership array and count is its number of set entries;
     * foreground candidates are always valid, person candidates only when they cover a face.
     */
    data class Candidate(
        val isPerson: Boolean,
        val id: Int,
        val pixels: BooleanArray,
        val count: Int,
        val box: Box,
        val confidence: Double,
        val hasFace: Boolean,
        val isValid: Boolean
    )

    /**
     * Edges are half-open: x1 and y1 lie one past the last covered column and row.
     */
    data class Box(val x0: Int, val y0: Int, val x1: Int, val y1: Int) {
        fun height() = y1 - y0
        /**
         * Chebyshev gap between two boxes, 0 when they overlap or touch; e.g. (0,0,10,10) and
         * (15,0,20,10) give dx 5, dy clamped to 0, result 5.
         */
        fun distanceTo(other: Box): Int {
            val dx = max(max(x0 - other.x1, other.x0 - x1), 0)
            val dy = max(max(y0 - other.y1, other.y0 - y1), 0)
            return max(dx, dy)
        }
    }

    private val count = width * height
    private val shortSide = min(width, height).toDouble()

    fun findCandidates(
        mask: ByteArray?,
        personVotes: Map<Int, Double>,
        usePeople: Boolean
    ): List<Candidate> {
        // A missing or wrongly sized mask yields no candidates rather than an index error.
        if (mask == null || mask.size != count) return emptyList()

        val histogram = IntArray(256)
        // Bytes are masked to 0..255 so labels above 127 do not index negatively.
        mask.forEach { histogram[it.toInt() and 0xFF]++ }

        val found = mutableListOf<Candidate>()
        // Label 0 is treated as background and never becomes a candidate.
        for (id in 1..255) {
            val size = histogram[id]
            // For 640x480 (307200 pixels) the limit is 307.2, so a label needs at least 308
            // pixels.
            if (size < count * MINIMUM_AREA) continue

            // Each surviving label gets its own full-size array, so memory grows with the number
            // of candidates.
            val mine = BooleanArray(count) { (mask[it].toInt() and 0xFF) == id }
            // The box starts inverted and shrinks onto the set pixels; the ends are exclusive,
            // hence x + 1 and y + 1.
            var x0 = width; var y0 = height; var x1 = 0; var y1 = 0
            for (y in 0 until height) for (x in 0 until width) {
                if (mine[y * width + x]) {
                    x0 = min(x0, x); y0 = min(y0, y)
                    x1 = max(x1, x + 1); y1 = max(y1, y + 1)
                }
            }

            // A region holds a face when it covers enough of a detected face box
            val hasFace = faceBoxes.any { box ->
                val bx = box.left.roundToInt(); val by = box.top.roundToInt()
                val bw = box.width().roundToInt(); val bh = box.height().roundToInt()
                // The face box is clipped to the image; a box lying fully outside counts as no
                // face.
                val cx0 = max(0, bx); val cy0 = max(0, by)
                val cx1 = min(width, bx + bw); val cy1 = min(height, by + bh)
                if (cx1 <= cx0 || cy1 <= cy0) return@any false
                // The region must own at least FACE_COVER (40%) of the clipped face box's pixels.
                var inside = 0
                for (y in cy0 until cy1) for (x in cx0 until cx1)
                    if (mine[y * width + x]) inside++
                inside.toDouble() / ((cx1 - cx0) * (cy1 - cy0)) >= FACE_COVER
            }
            // Labels without a vote default to 1.0; confidence only feeds the log line.
            val person = personVotes[id] ?: 1.0
            // Person regions are valid only when they hold a face; foreground regions are always
            // valid.
            found += Candidate(
                isPerson = usePeople,
                id = id,
                pixels = mine,
                count = size,
                box = Box(x0, y0, x1, y1),
                confidence = person,
                hasFace = hasFace,
                isValid = !usePeople || hasFace
            )
        }
        return found
    }

    fun buildSubjectBitmap(
        categoryMask: ByteArray?,
        foregroundConfidence: HashMap<Int, Double>,
        people: Mask?
    ): Bitmap? {
        val foreground = findCandidates(categoryMask, foregroundConfidence, usePeople = false)
        // Label the connected regions of the people mask, one id per region
        val fromPeople = people?.let { mask ->
            val grown = ByteArray(count); var newId = 1
            // A count-sized stack is enough because each pixel is labelled before it is pushed, so
            // it is pushed at most once.
            val stack = IntArray(count)
            for (start in 0 until count) {
                // People pixels are those above 127; pixels already labelled are skipped.
                if (mask.pixelAt(start) <= 127 || grown[start] != 0.toByte()) continue
                // Ids must fit in a byte, so blobs found after the 255th stay unlabelled and are
                // never candidates.
                if (newId > 255) break
                var top = 0; stack[top++] = start; grown[start] = newId.toByte()
                while (top > 0) {
                    val i = stack[--top]; val x = i % width; val y = i / width
                    // Flood fill over the 8-connected neighbourhood, clamped at the image borders.
                    for (ny in max(0, y - 1)..min(height - 1, y + 1)) for (nx in max(0, x - 1)..min(width - 1, x + 1)) {
                        val ni = ny * width + nx
                        if (mask.pixelAt(ni) > 127 && grown[ni] == 0.toByte()) {
                            grown[ni] = newId.toByte(); stack[top++] = ni
                        }
                    }
                }
                newId++
            }
            findCandidates(grown, emptyMap(), usePeople = true)
        }

        // People come first in this list; every index below refers to it.
        val candidates = (fromPeople.orEmpty() + foreground)

        // takeIf turns an empty choice into null so the person path runs instead.
        var chosen = candidates.indices
            .filter { !candidates[it].isPerson && candidates[it].isValid }
            .let { selectBest(it, candidates) }.takeIf { it.isNotEmpty() }
        if (chosen == null) {
            // Start from the best person and add people standing close by and tall enough
            val personIndices = candidates.indices
                .filter { candidates[it].isPerson && candidates[it].isValid }
            val pick = selectBest(personIndices, candidates).toMutableList()
            // Passes repeat until one adds nobody, so a chain of people, each near the last, is
            // picked up.
            var grew = pick.isNotEmpty()
            while (grew) {
                grew = false
                // The height bar is recomputed each pass, so adding a taller person raises it.
                val tallest = pick.maxOf { candidates[it].box.height() }
                // Any person region may join here, even one without a face.
                for (index in candidates.indices.filter { candidates[it].isPerson }) {
                    if (index !in pick) {
                        val gap = pick.minOf { candidates[index].box.distanceTo(candidates[it].box) }
                        // With a 480-pixel short side, a joiner must be within 48 pixels of a
                        // picked box and at least half as tall as the tallest picked person.
                        if (gap <= shortSide * TOGETHER_GAP &&
                            candidates[index].box.height() >= tallest * TOGETHER_HEIGHT) {
                            pick += index; grew = true
                        }
                    }
                }
            }
            chosen = pick
        }

        if (chosen.isEmpty()) return null

        // Union of the chosen regions' pixels.
        val cover = BooleanArray(count)
        for (index in chosen) {
            val pixels = candidates[index].pixels
            for (i in 0 until count) if (pixels[i]) cover[i] = true
        }
        val coveredCount = cover.count { it }
        val fraction = coveredCount.toDouble() / count
        // For 640x480 the union must span about 12288 to 301056 pixels.
        if (fraction !in COVERAGE) {
            Log.d(TAG, "subject rejected: cover=$fraction")
            return null
        }

        // Chosen indices all come from one source, so the first one's isPerson names it.
        Log.d(TAG, "subject: ${chosen.size} piece(s), cover=${"%.3f".format(fraction)}, " +
            "confidence=${"%.2f".format(chosen.minOf { candidates[it].confidence })}, " +
            "source=${if (candidates[chosen[0]].isPerson) "people" else "foreground"}")

        val alpha = ByteArray(count) { if (cover[it]) 0xFF.toByte() else 0 }
        val mask = Mask(width, height, alpha)
        // For a 480-pixel short side the radius is 0.72, which gives a 3-pixel box kernel in
        // Mask.blur.
        mask.blur((shortSide * SUBJECT_CLEAN_FRACTION).toFloat())

        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        // rowBytes can exceed width, so each row starts at its own stride; padding stays zero
        // because the direct buffer starts zeroed.
        val stride = out.rowBytes
        val bytes = ByteBuffer.allocateDirect(height * stride)
        for (y in 0 until height) {
            bytes.position(y * stride)
            for (x in 0 until width) {
                val raw = mask.pixelAt(y * width + x) / 255f
                // Smoothstep between the clean thresholds
                val t = ((raw - CLEAN_LOW) / (CLEAN_HIGH - CLEAN_LOW)).coerceIn(0f, 1f)
                bytes.put((t * t * (3 - 2 * t) * 255).roundToInt().toByte())
            }
        }
        // Rewind so the copy reads from the start of the buffer.
        bytes.rewind()
        out.copyPixelsFromBuffer(bytes)
        return out
    }

    /**
     * Area fraction scaled by a factor that falls from 1 at the image centre to 0.5 at a corner; a
     * 10% region centred scores 0.1, and the same region centred on a corner scores 0.05.
     */
    fun centralityScore(b: Candidate): Double {
        var sx = 0L; var sy = 0L
        for (y in 0 until height) for (x in 0 until width)
            if (b.pixels[y * width + x]) { sx += x; sy += y }
        // max(1, ...) keeps an empty region from dividing by zero.
        val weight = max(1, b.count).toDouble()
        val centerX = sx / weight; val centerY = sy / weight
        val distance = hypot(centerX - width / 2.0, centerY - height / 2.0)
        val reach = hypot(width.toDouble(), height.toDouble()) * 0.5
        return (1 - 0.5 * (distance / reach)) * (b.count.toDouble() / count)
    }

    /**
     * Returns every face-bearing index if any exist, else the single best-scoring one, else an
     * empty list; ties keep the earlier index because the comparison is strict.
     */
    fun selectBest(any: List<Int>, candidates: List<Candidate>): List<Int> {
        val withFaces = any.filter { candidates[it].hasFace }
        if (withFaces.isNotEmpty()) return withFaces
        if (any.isEmpty()) return emptyList()
        var bestIndex = any[0]
        var bestScore = centralityScore(candidates[bestIndex])
        for (i in any.drop(1)) {
            val score = centralityScore(candidates[i])
            if (bestScore < score) { bestIndex = i; bestScore = score }
        }
        return listOf(bestIndex)
    }

    private companion object {
        private const val TAG = "FocusSubjectFinder"
        private const val MINIMUM_AREA = 0.001
        private const val FACE_COVER = 0.4
        private val COVERAGE = 0.04..0.98
        private const val CLEAN_LOW = 0.35f
        private const val CLEAN_HIGH = 0.65f
        private const val TOGETHER_GAP = 0.10
        private const val TOGETHER_HEIGHT = 0.5
        private const val SUBJECT_CLEAN_FRACTION = 0.0015
    }
}
