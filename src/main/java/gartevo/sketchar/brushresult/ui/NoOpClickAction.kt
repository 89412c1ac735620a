/*
 * A single shared click callback that does nothing when called.
 */
package gartevo.sketchar.brushresult.ui

internal object NoOpClickAction : Function0<Unit> {
  override fun invoke() {
			/* no-op */
  }
}
