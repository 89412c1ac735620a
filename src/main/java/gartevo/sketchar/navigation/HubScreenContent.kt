/*
 * Composable entry point that wraps the hub content for the given activity in the app theme.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.SketcharTheme

class HubScreenContent(private val activity: HubActivityV2) {
    @Composable
    operator fun invoke() {
        SketcharTheme {
            HubContentLambda(activity)
        }
    }
}
