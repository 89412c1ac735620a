/*
 * Assembles a SketchifyEngine from an ML Kit face analyzer, a renderer and a lesson steps builder,
 * after hooking SketchifyDiagnostics output into analytics.
 */
package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.pictureedit.style.SketchifyEngine
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.services.AnalyticsLogger
import gartevo.sketchar.sketcher.sketchify.face.MlKitFaceAnalyzer
import gartevo.sketchar.sketcher.sketchify.lesson.SketchifyLessonStepsBuilder
import gartevo.sketchar.sketcher.sketchify.look.SketchRenderer
import gartevo.sketchar.sketcher.sketchify.look.SketchifyDiagnostics

object StyleModule {

internal fun createStyleHelper(context: Context): SketchifyEngine {
    // Route diagnostics log messages and keys to analytics
    val analytics = AnalyticsLogger.create(context.applicationContext)
    // The hooks are set on SketchifyDiagnostics itself, so each call replaces those from any
    // earlier call; a message "x" is logged under tag "Sketchify" as "Sketchify: x".
    SketchifyDiagnostics.setLog {
        analytics.logMessage("Sketchify", "Sketchify: $it")
    }
    SketchifyDiagnostics.setKey { name, value ->
        analytics.setCustomStringKey(name, value)
    }

    // Both blocklists are passed as lambdas, so FBConfig is read whenever the renderer invokes
    // them, not once here.
    val renderer = SketchRenderer(context, {
        FBConfig.sketchifyPencilBlocklist
    }) { FBConfig.sketchifyBlocklist }

    return SketchifyEngine(context, MlKitFaceAnalyzer(context), renderer, SketchifyLessonStepsBuilder())
}
}
