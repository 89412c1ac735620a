/*
 * Composable function object that places the school sub-course screen on a full-width Surface
 * painted with the theme background colour. Inside the Surface it builds a SchoolContentLambda
 * from the four captured values and calls it at once.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import kotlinx.coroutines.CoroutineScope

internal class ContentScaffoldLambda(private val navKey: Destination.SubCourses, private val viewModel: SchoolViewModel, private val scope: CoroutineScope, private val onNavigationEvent: suspend (NavAction) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(modifier = Modifier.fillMaxWidth(), color = ContentTheme.colors.background) {
            // Construction and call happen together, so each recomposition of the Surface content
            // makes a fresh SchoolContentLambda from the same captured values.
            SchoolContentLambda(navKey, viewModel, scope, onNavigationEvent)()
        }
    }
}
