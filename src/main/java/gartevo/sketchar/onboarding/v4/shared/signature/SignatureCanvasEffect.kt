/*
 * Calls setupLayers once for each view model instance, and again whenever vm changes.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun SignatureCanvasEffect(vm: SignatureViewModel) {
    LaunchedEffect(vm) {
        vm.setupLayers()
    }
}
