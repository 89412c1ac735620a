package gartevo.sketchar.draw

import android.app.Application
import android.content.Intent
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.build
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Starts an AR drawing of a single picture (a drawable or an image file) through
 * DrawingStartBuilder.
 */
class ArProjectBuilder(application: Application) {
    private val builder = DrawingStartBuilder(application)

    /** Where the drawing was started from; stored as the drawing's origin. */
    fun setSource(source: String): ArProjectBuilder = apply { builder.addFrom(source) }

    /** Project type label of the drawing, kept as its origin. */
    fun setProjectType(projectType: String): ArProjectBuilder = apply { builder.addFrom(projectType) }

    /** A zen drawing is recognised by the "zendraws" origin. */
    fun setZenDraw(isZenDraw: Boolean): ArProjectBuilder = apply { if (isZenDraw) builder.addFrom("zendraws") }

    /** Whether the picture is drawn on the screen instead of projected in AR. */
    fun setFlag(onScreen: Boolean): ArProjectBuilder = apply { builder.addOnScreen(onScreen) }

    fun setDrawableRes(resId: Int): ArProjectBuilder = apply { builder.setTemplateRes(resId) }

    fun setImagePath(path: String?): ArProjectBuilder = apply { builder.addTemplatePath(path) }

    suspend fun buildIntent(activity: BaseBaseActivity, api: SketchARApiKotlin?): Intent? = builder.build(activity, api)

    suspend fun createIntent(activity: BaseBaseActivity, api: SketchARApiKotlin?): Intent? = builder.build(activity, api)
}
