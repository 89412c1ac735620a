/*
 * Calls coloringFrames on this engine with null inputs and zero numbers.
 */
package gartevo.sketchar.pictureedit.style

suspend fun SketchifyEngine.coloringFramesContinuation() =
    coloringFrames(
        null,
        null,
        0f,
        0,
        0,
    )
