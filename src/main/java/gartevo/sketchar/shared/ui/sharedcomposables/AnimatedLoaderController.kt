/*
 * Supplies a Fresco controller builder that loads the bundled raw animated loader resource and
 * starts its animation automatically once it loads.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import gartevo.sketchar.R

internal object AnimatedLoaderController : () -> PipelineDraweeControllerBuilder {
    override fun invoke(): PipelineDraweeControllerBuilder {
        val builder = Fresco.newDraweeControllerBuilder()
        builder.setUri("res://gartevo.sketchar/${R.raw.sketchar_animated_loader}")
        builder.setAutoPlayAnimations(true)
        return builder
    }
}
