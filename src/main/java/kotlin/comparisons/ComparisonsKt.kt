/*
 * Gives comparison utilities JVM static entry points. Each method passes its arguments unchanged
 * to f_2 or g_2 and returns that result. Comparator builders and compareValues go to f_2, and the
 * maxOf and minOf overloads go to g_2.
 */
package kotlin.comparisons

import java.util.Comparator

/**
 * Static facade that forwards to the split comparison helpers.
 */
class ComparisonsKt private constructor() : h_2() {
    companion object {
        @JvmStatic
        fun compareBy(vararg functions: Function1<*, *>?): Comparator<*>? = f_2.compareBy(*functions)

        @JvmStatic
        fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int = f_2.compareValues(a, b)

        /**
         * The vararg is spread with *, so the array is passed on as the callee's vararg.
         */
        @JvmStatic
        fun maxOf(a: Float, vararg b: Float): Float = g_2.maxOf(a, *b)

        @JvmStatic
        fun maxOf(a: Int, vararg b: Int): Int = g_2.maxOf(a, *b)

        @JvmStatic
        fun maxOf(a: Comparable<*>?, b: Comparable<*>?): Comparable<*>? = g_2.maxOf(a, b)

        @JvmStatic
        fun minOf(a: Float, vararg b: Float): Float = g_2.minOf(a, *b)

        @JvmStatic
        fun naturalOrder(): Comparator<*>? = f_2.naturalOrder()

        @JvmStatic
        fun reverseOrder(): Comparator<*>? = f_2.reverseOrder()
    }
}
