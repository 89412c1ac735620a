/*
 * Keeps ints in an array that starts at 1024 slots and doubles whenever a push finds it full; pop
 * returns the most recently pushed value.
 */
package gartevo.sketchar.sketcher.sketchify.look

/** Growable int stack (push/pop/clear); `clear()` keeps the storage. */
internal class IntStack {
    private var items = IntArray(1 shl 10)
    var size = 0
        private set

    fun clear() { size = 0 }
    operator fun get(index: Int): Int = items[index]
    fun push(value: Int) {
        if (size == items.size) items = items.copyOf(items.size * 2)
        items[size++] = value
    }

    fun pop(): Int = items[--size]
}
