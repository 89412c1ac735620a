/*
 * Lambda action that calls undo on the given signature view model.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

internal class SignatureViewModelAction(private val vm: SignatureViewModel) : () -> Unit {
    override fun invoke() {
        vm.undo()
    }
}
