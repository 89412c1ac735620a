/*
 * Builds Bundle parameters for Sketchify analytics and sends two events, draw tapped and lesson
 * step. buildLessonBundle creates a lesson context with the style keys, the step count, flags and
 * a private step_kinds list. Both log methods copy that context, strip step_kinds and add the
 * drawing mode and step details. logEvent turns each bundle into a string map and passes both the
 * map and the bundle to the tracker.
 */
package gartevo.sketchar.events

import android.os.Bundle

import java.util.LinkedHashMap

import gartevo.sketchar.pictureedit.style.PictureStyle
import gartevo.sketchar.sketcher.sketchify.SketchStage

/**
 * Логирование аналитики Sketchify.
 */
internal object SketchifyEventLogger {
    private const val DRAW_TAPPED = "sketchify_draw_tapped"
    private const val LESSON_STEP = "sketchify_lesson_step"

    // служебный параметр: список видов шагов, перед отправкой события удаляется
    private const val STEP_KINDS = "step_kinds"

    fun logDrawTapped(analytics: AnalyticsTracker, canvas: Boolean, style: PictureStyle, lessonInfo: Bundle?, stepsFailed: Boolean) {
        val bundle = Bundle().apply {
            putString("drawing_mode", if (canvas) "canvas" else "AR")
            // A lesson context is used instead of the plain style keys; one built by
            // buildLessonBundle already contains them.
            if (lessonInfo != null) putAll(lessonInfo) else putAll(buildStyleBundle(style))
            // Also strips the list carried in lessonInfo, so step_kinds never reaches the tracker.
            remove(STEP_KINDS)
            if (stepsFailed) putString("steps_failed", "true")
        }
        logEvent(analytics, DRAW_TAPPED, bundle)
    }

    /** Контекст шагового урока */
    fun buildLessonBundle(style: PictureStyle, kinds: List<SketchStage>): Bundle = Bundle().apply {
        putAll(buildStyleBundle(style))
        putString("lesson_source", "sketchify_steps")
        putString("steps_total", kinds.size.toString())
        // контур фона был отдельным шагом или нет
        putString("subject_split", (SketchStage.BACKGROUND_LINES in kinds).toString())
        // портретные шаги были в плане или нет
        if (SketchStage.PORTRAIT_PART in kinds) putString("portrait_steps", "true")
        // Lower-cased stage names in plan order, so step index i maps to entry i in logLessonStep.
        putStringArrayList(STEP_KINDS, ArrayList(kinds.map { it.name.lowercase() }))
    }

    /** Шаг урока с индексом index */
    fun logLessonStep(analytics: AnalyticsTracker, lessonInfo: Bundle, canvas: Boolean, index: Int) {
        val kinds = lessonInfo.getStringArrayList(STEP_KINDS)
        val bundle = Bundle(lessonInfo).apply {
            remove(STEP_KINDS)
            putString("drawing_mode", if (canvas) "canvas" else "AR")
            putString("step_index", index.toString())
            // An index outside the list just omits step_kind, for example index 5 with three
            // kinds.
            kinds?.getOrNull(index)?.let { putString("step_kind", it) }
        }
        logEvent(analytics, LESSON_STEP, bundle)
    }

    private fun logEvent(analytics: AnalyticsTracker, name: String, bundle: Bundle) {
        // Values are read with getString, so only string entries keep their value in the map; any
        // other type becomes null.
        analytics.logEvent(
            name,
            LinkedHashMap<String, String?>().apply { bundle.keySet().forEach { put(it, bundle.getString(it)) } },
            bundle,
            false,
        )
    }

    fun buildStyleBundle(style: PictureStyle): Bundle = Bundle().apply {
        when (style) {
            PictureStyle.ORIGINAL -> putString("sketch_style", "original")
            PictureStyle.SIMPLE -> putString("sketch_style", "simple")
            PictureStyle.PENCIL -> putString("sketch_style", "pencil")
            PictureStyle.COLOR -> putString("sketch_style", "color_pencil")
            // LESSON reports the color pencil style plus a portrait look.
            PictureStyle.LESSON -> {
                putString("sketch_style", "color_pencil")
                putString("sketch_look", "portrait")
            }
            PictureStyle.COLORING -> putString("sketch_style", "coloring")
        }
    }
}
