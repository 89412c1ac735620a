/*
 * Composable that hands its navigation callback straight to LearnScaffold and adds nothing else.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.NavAction

@Composable
fun OneCollabContentComposable(onNavigationEvent: suspend (NavAction) -> Unit) {

    LearnScaffold(onNavigationEvent)
}
