/*
 * Coroutine body that re-reads the sketchify availability flag from FBConfig into Compose state
 * each time it runs. The lifecycle state is checked at that moment; when the screen is not
 * resumed, the previous value stays in place.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.remoteconfig.FBConfig

internal class SketchifyAvailabilityCoroutine(
    private val sketchifyAvailable: MutableState<Boolean>,
    private val appContext: Context,
    private val lifecycleState: State<Lifecycle.State>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only refresh the remote flag while the screen is resumed
        if (lifecycleState.value == Lifecycle.State.RESUMED) {
            sketchifyAvailable.value =
                FBConfig.sketchifyAvailable(appContext)
        }
    }
}
