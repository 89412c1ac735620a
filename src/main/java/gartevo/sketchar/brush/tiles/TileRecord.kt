package gartevo.sketchar.brush.tiles

import android.graphics.Color

/**
 * Growable record of captured tiles: parallel arrays of tile ids, alphas and
 * packed traits, plus the background color and a live key. Keyed stamps are
 * stored under the negative id `-(captureId + 1)`. Two records are compared
 * with [sameAs].
 */
class TileRecord {

    /** Capacity doubles on overflow and is then kept. */
    private var tileIds = LongArray(INITIAL_CAPACITY)
    private var alphas = FloatArray(INITIAL_CAPACITY)
    /** Packed (slot << 1) | premultipliedFlag. */
    private var traits = IntArray(INITIAL_CAPACITY)

    private var backgroundColor: Int = Color.TRANSPARENT

    /** Order-sensitive fold of the keyed stamps' live values, 0 when none
        were appended since the last [reset]. */
    private var liveKey: Long = 0L

    var size: Int = 0
        private set

    /** Record one tile. */
    fun append(alpha: Float, slot: Int, tileId: Long, premultiplied: Boolean) {
        // When full, all three arrays double together, for example from 8 to 16, and never shrink.
        if (size == tileIds.size) {
            val newCapacity = tileIds.size * 2
            tileIds = tileIds.copyOf(newCapacity)
            alphas = alphas.copyOf(newCapacity)
            traits = traits.copyOf(newCapacity)
        }
        tileIds[size] = tileId
        alphas[size] = alpha
        // Example: slot 3, premultiplied, packs to 7.
        traits[size] = (slot shl 1) or if (premultiplied) 1 else 0
        size++
    }

    /** Records a keyed stamp under `-(captureId + 1)` and folds [liveTag]
        and [liveStamp] into the live key. */
    fun appendKeyed(
        alpha: Float, captureId: Long, liveTag: Int, liveStamp: Long, slot: Int, premultiplied: Boolean,
    ) {
        // captureId 0 is stored as -1, so keyed ids stay negative for non-negative capture ids.
        append(alpha, slot, -(captureId + 1), premultiplied)
        // Wraps on Long overflow, and order matters: tag 2 and stamp 5 folded from 0 give 67.
        liveKey = (liveKey * 31 + liveTag) * 31 + liveStamp
    }

    /** Clear for the next capture (capacity is kept). */
    fun reset(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        size = 0
        liveKey = 0L
    }

    fun copyFrom(source: TileRecord) {
        // Old contents are dropped on growth because every entry up to source.size is overwritten;
        // the new capacity is exactly source.size.
        if (tileIds.size < source.size) {
            // Grow to the source's size.
            tileIds = LongArray(source.size)
            alphas = FloatArray(source.size)
            traits = IntArray(source.size)
        }
        System.arraycopy(source.tileIds, 0, tileIds, 0, source.size)
        System.arraycopy(source.alphas, 0, alphas, 0, source.size)
        System.arraycopy(source.traits, 0, traits, 0, source.size)
        size = source.size
        backgroundColor = source.backgroundColor
        liveKey = source.liveKey
    }

    /** Exact record equality (entries + background + liveKey). */
    fun sameAs(other: TileRecord): Boolean {
        // Alphas compare by IEEE value: NaN never matches, so a record holding a NaN alpha is
        // never sameAs any record.
        if (size != other.size) return false
        if (backgroundColor != other.backgroundColor) return false
        if (liveKey != other.liveKey) return false
        // Entries past size are stale and are not compared.
        for (i in 0 until size) {
            if (tileIds[i] != other.tileIds[i]) return false
            if (alphas[i] != other.alphas[i]) return false
            if (traits[i] != other.traits[i]) return false
        }
        return true
    }

    companion object {
        private const val INITIAL_CAPACITY = 8

        const val FIRST_LIVE_STAMP = 0L
    }
}
