/*
 * Calls coloringFilled on this engine with null inputs and zero numbers.
 */
package gartevo.sketchar.pictureedit.style

suspend fun SketchifyEngine.coloringFilledContinuation() =
    coloringFilled(
        null,
        null,
        0f,
        0,
        0,
    )
