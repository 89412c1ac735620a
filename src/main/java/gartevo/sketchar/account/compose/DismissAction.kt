/*
 * Returns a new lambda that calls dismiss each time it runs.
 */
package gartevo.sketchar.account.compose

private fun DismissAction(dismiss: () -> Unit): () -> Unit {
    return {
        dismiss()
    }
}
