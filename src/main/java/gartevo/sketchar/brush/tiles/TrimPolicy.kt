package gartevo.sketchar.brush.tiles

/**
 * Holds running trim levels, a validity window in milliseconds, and two private fractions.
 */
object TrimPolicy {
    const val TRIM_RUNNING_MODERATE = 5
    const val TRIM_RUNNING_LOW = 10
    const val TRIM_RUNNING_CRITICAL = 15
    const val TRIM_VALID_MS = 10_000L

    private const val LOW_FRACTION = 0.12
    private const val CRITICAL_FRACTION = 0.06
}
