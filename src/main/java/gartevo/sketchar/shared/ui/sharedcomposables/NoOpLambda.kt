/*
 * Shared function object that does nothing when called.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

 object NoOpLambda : () -> Unit{
  override fun invoke() {
    // NO-OP
  }
}
