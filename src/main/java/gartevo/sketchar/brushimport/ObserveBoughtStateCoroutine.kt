/*
 * Suspends while collecting boughtState, syncing the import alias on every value.
 */
package gartevo.sketchar.brushimport

import android.content.Context
import gartevo.sketchar.NavigationHelper

internal suspend fun Context.observeBoughtState() {
    NavigationHelper.boughtState.collect(BoughtStateCollector(this@observeBoughtState))
}
