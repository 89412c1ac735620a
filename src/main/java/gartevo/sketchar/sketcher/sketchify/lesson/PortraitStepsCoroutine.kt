/*
 * Builds the portrait steps for a lesson from the sketch result and face, and turns any failure
 * into a null result instead of an exception.
 */
package gartevo.sketchar.sketcher.sketchify.lesson

import android.util.Log
import gartevo.sketchar.sketcher.sketchify.SketchFace
import gartevo.sketchar.sketcher.sketchify.SketchResult
import gartevo.sketchar.sketcher.sketchify.SketchStep

internal fun portraitStepsCoroutine(
    lessonSteps: SketchifyLessonStepsBuilder,
    sources: SketchResult,
    face: SketchFace,
): List<SketchStep>? =
    runCatching { lessonSteps.createPortraitSteps(sources, face) }
        .onFailure { Log.e("SketchifyLessonSteps", "portrait steps failed", it) }
        .getOrNull()
