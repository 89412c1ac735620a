/*
 * Each call of this function object runs the wrapped terms callback.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

internal class TermsClickHandler(private val onTermsClick: () -> Unit) : () -> Unit {
    override fun invoke() = onTermsClick()
}
