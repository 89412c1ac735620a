/*
 * Wraps CollabScreenContent in a full-screen Material 3 Surface and passes the collab id and the
 * activity through unchanged.
 */
package gartevo.sketchar.onecollab

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CollabScreen(
    destination: Long,
    activity: CollabActivity
) = Surface(modifier = Modifier.fillMaxSize()) {
    CollabScreenContent(destination, activity)
}
