/*
 * Renders a signature pad with three parts: a drawing surface driven by a SignatureViewModel, an
 * animated hint stroke laid over it, and an undo button below it. The view model supplies the
 * surface callback and touch listener that the surface uses. The global SignatureCapture.hasDrawn
 * flag controls two things: it hides the hint Canvas once set, and it restarts the animation
 * effect each time it changes. Two remembered Animatables carry progress and alpha between that
 * effect and the stroke drawer.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import gartevo.sketchar.R
import gartevo.sketchar.engine.brush.compose.surface.SurfaceViewContent
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

// Normalized (x, y) points of the signature hint path.
val SIGNATURE_HINT_PATH: List<Pair<Float, Float>> = listOf(
    0.08f to 0.62f,
    0.12f to 0.40f,
    0.20f to 0.30f,
    0.26f to 0.40f,
    0.22f to 0.55f,
    0.18f to 0.62f,
    0.22f to 0.68f,
    0.30f to 0.62f,
    0.35f to 0.45f,
    0.40f to 0.62f,
    0.45f to 0.45f,
    0.50f to 0.62f,
    0.55f to 0.45f,
    0.60f to 0.62f,
    0.65f to 0.50f,
    0.70f to 0.42f,
    0.74f to 0.48f,
    0.70f to 0.55f,
    0.66f to 0.55f,
    0.72f to 0.62f,
    0.80f to 0.70f,
    0.88f to 0.72f,
    0.94f to 0.68f,
)

@Composable
fun SignatureHintContent(modifier: Modifier = Modifier) {
    // The cast throws ClassCastException if the current context is not itself an Activity.
    val activity = LocalContext.current as Activity
    // viewModel returns the existing instance from the current ViewModelStoreOwner on
    // recomposition; the factory only runs when no instance exists yet.
    val signatureViewModel: SignatureViewModel = viewModel(
        factory = SignatureViewModelFactory(activity),
    )

    // The effect inside is keyed on the view model, so layer setup runs once per instance.
    SignatureCanvasEffect(vm = signatureViewModel)

    // This delegated read subscribes the composable to the global flag, so any write, including
    // reset, recomposes it.
    val hasDrawn by SignatureCapture.hasDrawn

    // Both survive recomposition and are handed to the effect and the drawer alike; progress
    // starts at 0 and alpha at 1.
    val animateProgress = remember { Animatable(0f) }
    val animateVisibility = remember { Animatable(1f) }

    // When hasDrawn flips, the key changes and the effect's composition is discarded and
    // recreated, so anything it launched is cancelled and restarted.
    key(hasDrawn) {
        // This passes the state object rather than its value, so the effect can read the current
        // flag itself.
        SignatureAnimationEffect(
            progress = animateProgress,
            alpha = animateVisibility,
            hasDrawn = SignatureCapture.hasDrawn,
        )
    }

    Column(
        modifier = modifier
    ) {
        // The pad is fixed at 200dp. Because clip comes before border, the surface and its outline
        // share the same 12dp rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, NavContentColors.lightGray, RoundedCornerShape(12.dp))
                .semantics(mergeDescendants = false, properties = SignatureSemanticsBlock())
        ) {
            SurfaceViewContent(
                surfaceCallback = signatureViewModel.surfaceViewHelper.surfaceCallback,
                listener = signatureViewModel.touchHelper.listener,
                modifier = Modifier.fillMaxSize(),
            )

            // The hint is drawn over the surface only until something is drawn; after that the
            // Canvas leaves composition.
            if (!hasDrawn) {
                // The width is converted with the current density, so on a 3x screen 7dp becomes
                // 21px.
                val strokeWidthPx = with(LocalDensity.current) { 7.dp.toPx() }
                Canvas(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // A drawer is built with the shared Animatables and invoked on this DrawScope
                    // on each draw pass.
                    SignatureStrokeDrawer(
                        progress = animateProgress,
                        alpha = animateVisibility,
                        strokeWidthPx = strokeWidthPx,
                    )(this)
                }
            }
        }

        // Undo button below the drawing area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // A 44dp circular tap target surrounds the 24dp icon, and throttled clicks invoke
            // SignatureViewModelAction for this view model.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .throttledClickable(
                        onClick = SignatureViewModelAction(signatureViewModel),
                    ),
                contentAlignment = Alignment.Center
            ) {
                ResourceImage(
                    R.drawable.brush_undo_normal,
                    Modifier.size(24.dp)
                )
            }
        }
    }
}
