/*
 * Reports whether two bundles hold equal values under a given key; a key missing from both counts
 * as equal.
 */
package gartevo.sketchar.purchase

import android.os.Bundle

internal class BundleValueComparator(private val firstBundle: Bundle, private val secondBundle: Bundle) : (String) -> Boolean {
    override fun invoke(key: String): Boolean {
        return firstBundle[key] == secondBundle[key]
    }
}
