package gartevo.sketchar.navigation

import gartevo.sketchar.base.IntCallback

/**
 * Takes any int, including zero and negatives, and ignores it.
 */
class NoOpIntListener : IntCallback {
    override fun onValue(value: Int) {
        // Intentionally ignores the value.
    }
}
