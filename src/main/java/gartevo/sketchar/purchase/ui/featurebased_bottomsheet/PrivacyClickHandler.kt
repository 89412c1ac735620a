/*
 * Each call of this function object runs the wrapped privacy callback.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

internal class PrivacyClickHandler(private val onPrivacyClick: () -> Unit) : () -> Unit {
    override fun invoke() = onPrivacyClick()
}
