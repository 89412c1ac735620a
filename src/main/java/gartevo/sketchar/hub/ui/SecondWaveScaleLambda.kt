package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.e
import androidx.compose.animation.core.s
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class SecondWaveScaleLambda(
    private val wave2: e<Float, s>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        p1.apply {
            // Example: scale 0.2 passes 1.2 to k and u and 0.4 to c.
            wave2.e().let { scale ->
                k(scale + 1f)
                u(scale + 1f)
                c((1f - scale) / 2)
            }
        }
    }
}
