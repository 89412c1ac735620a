/*
 * No-op restore handler; onDestroyView puts it into onRestoreClick.
 */
package gartevo.sketchar.purchase

internal object EmptyRestoreAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty.
    }
}
