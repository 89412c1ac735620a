package gartevo.sketchar.sketches

import android.graphics.Bitmap

/**
 * Receives the sketch picked in a feed list: a mutable copy of its bitmap, its id, and whether
 * it was unlocked as a reward.
 */
fun interface SketchCallback {
    fun onSketchLoaded(image: Bitmap, id: Long, reward: Boolean)
}
