/*
 * No-argument back action that calls handleBack with the shared pages state, coroutine scope and
 * navigation callback.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

/**
 * handleBack gets the MutableState itself, so it can read and replace the current page list.
 */
internal class PagesNavigationHandler(private val pagesState: MutableState<java.util.ArrayList<Int>>, private val scope: CoroutineScope, private val onNavigationEvent: suspend (NavAction) -> Unit) : () -> Unit { override fun invoke() = handleBack(pagesState, scope, onNavigationEvent) }
