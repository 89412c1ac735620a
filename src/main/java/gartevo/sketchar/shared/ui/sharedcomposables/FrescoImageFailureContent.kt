/*
 * Renders the failure slot of a Fresco-backed landscapist image. While the caller's shared attempt
 * counter is below 4 it shows a blue spinner. From attempt 4 on it shows a broken-image icon and
 * launches an OnFailedSuspendLambda built from onFailed. attempt and newUrl belong to the caller
 * and are only read here.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.AppColors

internal class FrescoImageFailureContent(
    private val fitWidth: Boolean,
    private val newUrl: Ref.ObjectRef<String>,
    private val onFailed: () -> Unit,
    private val attempt: MutableState<Int>
): @Composable (BoxScope, com.skydoves.landscapist.fresco.FrescoImageState.Failure) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope, it: com.skydoves.landscapist.fresco.FrescoImageState.Failure) {
        // With fitWidth the box is full width and a fixed 180dp tall; otherwise it fills the
        // parent in both directions.
        val modifier = if (fitWidth) Modifier
            .fillMaxWidth()
            .height(180.dp)
        else Modifier.fillMaxSize()
        // Ref.ObjectRef is a plain holder, not Compose state, so a new URL is noticed only when
        // something else recomposes this slot. The value read then keys the effect below.
        val newUrlValue = newUrl.element
        Box(modifier = modifier) {
            // Attempts 0 to 3 show the spinner, for example 3 gives a spinner and 4 gives the
            // icon, so the failure action waits for the caller's retries.
            if (attempt.value < 4) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), AppColors.arBlueColor)
            } else {
                // Keyed on onFailed so the wrapper stays the same object across recompositions,
                // which keeps the LaunchedEffect key stable.
                val failedLambda = remember(onFailed) { OnFailedSuspendLambda(onFailed) }
                // Restarts only when the URL or the wrapper changes, so recomposing in the failure
                // state does not fire the failure action again.
                LaunchedEffect(newUrlValue, failedLambda) { failedLambda.invokeSuspend() }
                Image(painterResource(R.drawable.ic_action_broken_image), "error", Modifier.align(Alignment.Center).size(50.dp))
            }
        }
    }
}
