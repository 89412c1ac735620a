/*
 * Waits up to 2000 ms for the registered signature capture while keeping capturing true. It then
 * advances even if the capture timed out or no callback was registered.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.withTimeoutOrNull
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.onboarding.v4.shared.signature.SignatureCapture

suspend fun SignatureCaptureCoroutine(onNextClick: () -> Unit, capturing: MutableState<Boolean>) {
    capturing.value = true
    try {
        // Null both on timeout and when no capture callback is registered
        val result = withTimeoutOrNull(2000) {
            SignatureCapture.captureCallback?.invoke()
        }
        if (result == null) TimberLogger.logInfo(
            "SignaturePage",
            "capture timed out, proceeding without bitmap"
        )
    } finally {
        // Cleared in finally so that an exception or cancellation never leaves the flag stuck at
        // true.
        capturing.value = false
    }
    onNextClick()
}
