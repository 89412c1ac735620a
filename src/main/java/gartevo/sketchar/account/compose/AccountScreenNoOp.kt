/*
 * A shared callback that does nothing, usable wherever a () -> Unit is needed.
 */
package gartevo.sketchar.account.compose

internal object AccountScreenNoOp : () -> Unit {

    override fun invoke() {}
}
