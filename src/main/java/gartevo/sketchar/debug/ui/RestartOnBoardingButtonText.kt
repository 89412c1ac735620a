/*
 * Supplies the fixed label for the button that restarts and begins onboarding, as Compose Text
 * callable only inside a RowScope.
 */
package gartevo.sketchar.debug.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object RestartOnBoardingButtonText {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "Restart SketchAR and start OnBoarding",
            modifier = Modifier
        )
    }
}
