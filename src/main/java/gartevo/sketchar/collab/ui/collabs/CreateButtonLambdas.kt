package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Cached lambdas for CreateButtonContent composable content.
 */
object CreateButtonLambdas {
    /** Cached lambda for the Button content */
    val buttonContent: @Composable RowScope.() -> Unit = { CreateButtonContent() }
}
