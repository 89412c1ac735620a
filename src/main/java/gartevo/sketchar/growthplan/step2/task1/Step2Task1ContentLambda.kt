/*
 * Renders the fragment's screen in Compose by wrapping a ContentComposable built from the fragment
 * in ThemeContent with a remembered scroll state.
 */
package gartevo.sketchar.growthplan.step2.task1

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.ThemeContent

internal class Step2Task1ContentLambda(private val fragment: Step2Task1Fragment) {
    @Composable
    operator fun invoke() {
        ThemeContent(rememberScrollState(), content = ContentComposable(fragment))
    }
}
