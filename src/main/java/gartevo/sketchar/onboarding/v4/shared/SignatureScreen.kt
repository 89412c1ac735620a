/*
 * Shows the onboarding signature page: a hint area inside a titled SimplePage, a green arrow
 * button once SignatureCapture reports a drawing, and a dimmed progress overlay during capture.
 * Pressing the arrow launches SignatureCaptureCoroutine in a coroutine scope tied to the
 * composition, and hands it onNextClick and the capturing flag. While capturing is true the arrow
 * is hidden and the overlay is drawn, so the two never show together.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.v4.shared.signature.SignatureCapture
import gartevo.sketchar.onboarding.v4.shared.signature.SignatureHintContent

@Composable
fun showSignatureScreen(onNextClick: () -> Unit) {
    DisposableEffect(Unit) {
        onDispose {
        }
    }

    // Its value is read during composition below to decide whether the arrow button appears.
    val hasDrawn = SignatureCapture.hasDrawn
    val scope = rememberCoroutineScope()

    // True while the drawn signature is being captured
    val capturing = remember { mutableStateOf(false) }

    SimplePage(
        titleRes = R.string.onboarding_v4_signature_title,
        subtitleRes = R.string.onboarding_v4_signature_subtitle,
        visible = true,
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Height left over in the column is split 0.3 to 1 between the two spacers. For
            // example, 130dp left gives 30dp above the hint and 100dp below it.
            Spacer(modifier = Modifier.weight(0.3f))

            SignatureHintContent(
                modifier = Modifier.fillMaxHeight()
            )

            Spacer(modifier = Modifier.weight(1f))
        }

        // The capturing check keeps a second tap from starting another capture while one is still
        // running.
        if (hasDrawn.value && !capturing.value) {
            GreenArrowButton(
                onClick = {
                    scope.launch {
                        // The scope from rememberCoroutineScope is cancelled when this composable
                        // leaves the composition, which also cancels a capture that is still
                        // running.
                        SignatureCaptureCoroutine(onNextClick, capturing)
                    }
                }
            )
        }

        // Dimmed overlay with a progress indicator during capture
        if (capturing.value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(NavContentColors.black.copy(alpha = 0.2f), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = NavContentColors.black)
            }
        }
    }
}
