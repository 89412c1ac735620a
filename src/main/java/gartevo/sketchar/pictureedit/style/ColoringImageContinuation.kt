/*
 * Calls coloringImage with null inputs, zero numbers and a false flag.
 */
package gartevo.sketchar.pictureedit.style

suspend fun SketchifyEngine.coloringImageContinuation() =
    coloringImage(
        null,
        null,
        0f,
        0,
        0,
        false,
    )
