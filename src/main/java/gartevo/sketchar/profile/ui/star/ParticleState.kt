/*
 * Holds random size and timing for one particle and drives its fade and outward drift through two
 * caller-supplied Animatables. animatePosition stores start and end points, runs positionAnimation
 * to 1 and resets it to 0, while animateAlpha uses the same duration and delay.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import kotlin.math.sqrt
import kotlin.random.Random

class ParticleState (
    private val random: Random,
    val alphaAnimation: Animatable<Float, AnimationVector1D>,
    val positionAnimation: Animatable<Float, AnimationVector1D>,
    private val density: Float
) {
    internal val size: Double = random.nextDouble(from = 1.0, until = 5.0) * density

    /**
     * Duration and start delay are drawn once and shared by both animations.
     */
    private val duration = random.nextInt(
        from = 1000,
        until = 3000,
    )
    private val offsetDuration = random.nextInt(
        until = 3000
    )

    internal var startX: Double = 0.0
    internal var startY: Double = 0.0

    internal var endX: Double = 0.0
    internal var endY: Double = 0.0

    fun getStartX(): Double {
        return startX
    }
    fun getStartY(): Double {
        return startY
    }
    fun getEndX(): Double {
        return endX
    }
    fun getEndY(): Double {
        return endY
    }
    fun getSize(): Double {
        return size
    }

    suspend fun animateAlpha() {
        alphaAnimation.animateTo(
            targetValue = 0f,
            animationSpec = keyframes {
                // With duration 2000, the particle fades in over 400 ms and fades out over the
                // last 400 ms.
                0f at 0 // 0f - beginning
                1f at (duration * 0.2).toInt()
                1f at (duration * 0.8).toInt()
                0f at duration // 0f - end
                durationMillis = duration
                delayMillis = offsetDuration
            },
        )
    }

    suspend fun animatePosition(width: Double, height: Double) {
        // Width and height must exceed twice size, or nextDouble throws.
        startX = random.nextDouble(
            size,
            width - size
        )

        startY = random.nextDouble(
            size,
            height - size
        )

        val centerX = startX - width / 2
        val centerY = startY - height / 2
        val vectorLength = sqrt(centerY * centerY + centerX * centerX)

        val speed = random.nextDouble(40.0, 80.0) // Random movement speed

        // Example: width 200, height 100 and start (150, 50) give direction (1, 0), so speed 60
        // gives end (210, 50).
        val normalizedX = centerX / vectorLength
        val normalizedY = centerY / vectorLength

        // Calculate the end position
        endX = normalizedX * speed + startX
        endY = normalizedY * speed + startY

        positionAnimation.animateTo(
            targetValue = 1.0f,
            animationSpec = tween(
                durationMillis = duration,
                delayMillis = offsetDuration,
                easing = LinearOutSlowInEasing,
            )
        )
        // Resetting lets the next call run the full 0 to 1 range again.
        positionAnimation.snapTo(0f)
    }
}
