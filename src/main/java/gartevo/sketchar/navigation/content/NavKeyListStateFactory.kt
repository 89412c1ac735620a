/*
 * Builds the initial page state for the settings destination: a mutable state holding a
 * one-element list with the nav key's start page, such as [startPage].
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import gartevo.sketchar.navigation.Destination

private class NavKeyListStateFactory(
    private val navKey: Destination.Settings
) : Function0<MutableState<ArrayList<Int>>> {

    override fun invoke(): MutableState<ArrayList<Int>> {
        val pages = arrayListOf(navKey.startPage)
        return mutableStateOf(pages)
    }
}
