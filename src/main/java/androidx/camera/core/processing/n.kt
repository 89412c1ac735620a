/*
 * Forwards each accepted value to the consumer in field a, throwing NullPointerException when none
 * is set.
 */
package androidx.camera.core.processing

open class n<T> : androidx.core.util.a_2<T> {
    @JvmField
    var a: androidx.core.util.a_2<T>? = null

    final override fun accept(t: T) {
        val consumer: androidx.core.util.a_2<T> = a ?: throw NullPointerException("Listener is not set.")
        consumer.accept(t)
    }
}
