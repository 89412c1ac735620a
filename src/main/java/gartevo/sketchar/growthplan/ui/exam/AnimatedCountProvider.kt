/*
 * Wraps a State<Float> as a no-argument function that returns the state's current value each time
 * it is called.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda

internal class AnimatedCountProvider(private val animatedCount: State<Float>) :
    Lambda<Float>(0), Function0<Float> {
    override fun invoke(): Float {
        return animatedCount.value
    }
}
