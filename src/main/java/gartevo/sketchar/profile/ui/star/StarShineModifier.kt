/*
 * Draws `particleCount` copies of a four-corner star drawable behind the modified content, each
 * one fading and moving between a start and end point. `onSizeChanged` writes the measured size
 * into two state holders, and once both are nonzero, one effect per particle keeps its alpha and
 * position animations running in a loop. `drawBehind` reads those animation values on every draw.
 */
package gartevo.sketchar.profile.ui.star

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import gartevo.sketchar.R
import kotlin.random.Random
import kotlinx.coroutines.launch

class StarShineModifier(
    private val particleCount: Int
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val density = LocalDensity.current.density
        // Held as state so the composable recomposes, and starts the animations, once the first
        // non-zero size arrives.
        val width = remember { mutableStateOf(0.0) }
        val height = remember { mutableStateOf(0.0) }
        val FourCornerStar: Drawable? = ContextCompat.getDrawable(LocalContext.current, R.drawable.profile_star_4corners)
        // Remembered so the seeds and animations survive recomposition, and adding the index to
        // the time gives each particle a different seed.
        val particles = remember {
            List(particleCount) { index ->
                ParticleState(
                    random = Random(System.currentTimeMillis() + index),
                    alphaAnimation = Animatable(0f),
                    positionAnimation = Animatable(0f),
                    density = density
                )
            }
        }

        // Keyed on `Unit`, the effects start once and are not restarted by later size changes, but
        // each loop pass reads the current width and height again.
        if (width.value != 0.0 && height.value != 0.0) {
            particles.forEach { particle ->
                LaunchedEffect(Unit) {
                    // Both animations repeat for as long as the effect is active
                    launch { while (true) particle.animateAlpha() }
                    launch { while (true) particle.animatePosition(width.value, height.value) }
                }
            }
        }

        // Remembering the lambda passes the same instance to `onSizeChanged` on every
        // recomposition.
        val onSizeChanged = remember<(IntSize) -> Unit> {
            {
                width.value = it.width.toDouble()
                height.value = it.height.toDouble()
            }
        }

        return modifier
            .onSizeChanged(onSizeChanged)
            .drawBehind {
                particles.forEach { particle ->
                    val size = particle.size * density
                    // Linear interpolation by progress: with startX 10, endX 110 and progress 0.5,
                    // x is 60.
                    val x = particle.startX + (particle.endX - particle.startX) * particle.positionAnimation.value
                    val y = particle.startY + (particle.endY - particle.startY) * particle.positionAnimation.value
                    val alpha = particle.alphaAnimation.value
                    // The star shrinks with its alpha and is pushed in by half the lost size so
                    // its center stays put: size 24 at alpha 0.5 draws 12 wide, offset by 6.
                    val actualSize = size * alpha
                    val offsetX = x + (size - actualSize) / 2
                    val offsetY = y + (size - actualSize) / 2
                    FourCornerStar?.setBounds(offsetX.toInt(), offsetY.toInt(), (
                            offsetX + actualSize).toInt(), (offsetY + actualSize).toInt())
                    // One drawable is shared by all particles, so its bounds are set again right
                    // before each draw. If the drawable is null, the safe calls draw nothing.
                    FourCornerStar?.draw(drawContext.canvas.nativeCanvas)
                }
            }
            .zIndex(100f)
    }
}
