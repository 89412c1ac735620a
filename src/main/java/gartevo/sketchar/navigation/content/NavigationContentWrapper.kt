/*
 * Wraps LoaderPreview as a composable lambda, capturing the navigation callback and the shared
 * loaderInCenter state so it can be passed as slot content.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.navigation.NavAction

class NavigationContentWrapper(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val loaderInCenter: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() { LoaderPreview(onNavigationEvent, loaderInCenter) }
}
