/*
 * Calls lessonSteps with two zero numbers followed by four null arguments.
 */
package gartevo.sketchar.pictureedit.style

suspend fun SketchifyEngine.lessonStepsContinuation() =
    lessonSteps(
        0f,
        0,
        null,
        null,
        null,
        null,
    )
