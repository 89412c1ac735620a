/*
 * Gives range and clamping utilities JVM static entry points on the companion. Each method passes
 * its arguments unchanged to h_2 and returns that result, except rangeTo, which goes to g_2. The
 * private constructor prevents instances, although the class extends h_2.
 */
package kotlin.ranges

import kotlin.random.Random

/**
 * Static facade that forwards to the split range helpers.
 */
class RangesKt private constructor() : h_2() {
    /**
     * The overloads differ only in parameter types, so the compiler picks the Float, Int, Long or
     * Comparable version from the argument types.
     */
    companion object {
        @JvmStatic
        fun coerceAtLeast(value: Float, minimumValue: Float): Float = h_2.coerceAtLeast(value, minimumValue)

        @JvmStatic
        fun coerceAtLeast(value: Int, minimumValue: Int): Int = h_2.coerceAtLeast(value, minimumValue)

        @JvmStatic
        fun coerceAtLeast(value: Long, minimumValue: Long): Long = h_2.coerceAtLeast(value, minimumValue)

        @JvmStatic
        fun coerceAtMost(value: Float, maximumValue: Float): Float = h_2.coerceAtMost(value, maximumValue)

        @JvmStatic
        fun coerceAtMost(value: Int, maximumValue: Int): Int = h_2.coerceAtMost(value, maximumValue)

        @JvmStatic
        fun coerceAtMost(value: Long, maximumValue: Long): Long = h_2.coerceAtMost(value, maximumValue)

        @JvmStatic
        fun coerceAtMost(value: Comparable<*>?, maximumValue: Comparable<*>?): Comparable<*>? =
            h_2.coerceAtMost(value, maximumValue)

        /**
         * These coerceIn overloads take explicit bounds. The ClosedRange overloads further down
         * take their bounds from a range object.
         */
        @JvmStatic
        fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double =
            h_2.coerceIn(value, minimumValue, maximumValue)

        @JvmStatic
        fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float =
            h_2.coerceIn(value, minimumValue, maximumValue)

        @JvmStatic
        fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int =
            h_2.coerceIn(value, minimumValue, maximumValue)

        @JvmStatic
        fun coerceIn(value: Int, range: ClosedRange<*>?): Int = h_2.coerceIn(value, range)

        @JvmStatic
        fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long =
            h_2.coerceIn(value, minimumValue, maximumValue)

        @JvmStatic
        fun coerceIn(value: Long, range: ClosedRange<*>?): Long = h_2.coerceIn(value, range)

        /**
         * This Comparable overload takes a floating-point range, not separate bounds.
         */
        @JvmStatic
        fun coerceIn(value: Comparable<*>?, range: ClosedFloatingPointRange<*>?): Comparable<*>? =
            h_2.coerceIn(value, range)

        /**
         * downTo, until, reversed and step return nullable progressions or ranges, so Kotlin
         * callers must handle null.
         */
        @JvmStatic
        fun downTo(from: Int, to: Int): IntProgression? = h_2.downTo(from, to)

        @JvmStatic
        fun random(range: IntRange?, random: Random?): Int = h_2.random(range, random)

        @JvmStatic
        fun rangeTo(from: Float, that: Float): ClosedFloatingPointRange<*>? = g_2.rangeTo(from, that)

        @JvmStatic
        fun reversed(progression: IntProgression?): IntProgression? = h_2.reversed(progression)

        @JvmStatic
        fun step(progression: IntProgression?, step: Int): IntProgression? = h_2.step(progression, step)

        @JvmStatic
        fun until(from: Int, to: Int): IntRange? = h_2.until(from, to)
    }
}
