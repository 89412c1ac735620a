/*
 * Formats a map entry as id<-value, for example 3<-save.
 */
package gartevo.sketchar.brush

internal fun entryFormatter(entry: Map.Entry<Int, String>): CharSequence {
    val (id, what) = entry
    return "$id<-$what"
}
