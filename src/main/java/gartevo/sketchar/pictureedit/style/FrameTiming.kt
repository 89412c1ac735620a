/*
 * Holds the millisecond durations StepFramesAnimation uses for frame holds and fades.
 */
package gartevo.sketchar.pictureedit.style

internal class FrameTiming(
    val stepMs: Long,
    val finishedMs: Long,
    val fadeMs: Int,
)
