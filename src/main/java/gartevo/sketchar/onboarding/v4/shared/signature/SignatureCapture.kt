/*
 * Process-wide signature state: captured bitmap, observable drawn flag and capture callback; reset
 * clears flag and bitmap only.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf

object SignatureCapture {

    var bitmap: Bitmap? = null

    val hasDrawn = mutableStateOf(false)

    var captureCallback: (suspend () -> Unit)? = null

    fun reset() {
        hasDrawn.value = false
        bitmap = null
    }
}
