/*
 * Click action that calls debounceClick with the same lastClick array on every call and a freshly
 * built SchoolsOptionTapAction each time.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

internal class DoubleTapGuardHandler(private val viewModel: SettingsViewModel, private val pagesState: MutableState<java.util.ArrayList<Int>>, private val lastClick: LongArray) : () -> Unit { override fun invoke() = debounceClick(lastClick, SchoolsOptionTapAction(viewModel, pagesState)) }
