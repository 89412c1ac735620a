/*
 * Empty no-argument action, passed to BaseApplication.syncAll by ActivityPostRunnable.
 */
package gartevo.sketchar.account

object NoOpUnitActionB : () -> Unit {
    override fun invoke() {
    }
}
