/*
 * Compares the observed selection with one fixed tab; reading selected.value inside derivedStateOf
 * makes it track changes.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.runtime.State
import gartevo.sketchar.collab.CollabPagerTab

class IsTabSelected(
    private val selected: State<CollabPagerTab>,
    private val tab: CollabPagerTab,
) : () -> Boolean {
    override fun invoke(): Boolean = selected.value == tab
}
