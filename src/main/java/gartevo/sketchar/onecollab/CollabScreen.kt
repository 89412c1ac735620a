package gartevo.sketchar.onecollab

import androidx.compose.foundation.layout.U0
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Hosts the collab content inside a Material3 Surface.
 */
@Composable
fun CollabScreen(
    destination: Long,
    activity: CollabActivity
) = Surface(modifier = U0.d(Modifier, 1f)) {
    CollabScreenContent(destination, activity)
}
