/*
 * Page action whose invoke forwards the page to onPageSelected, which returns Unit.
 */
package gartevo.sketchar.purchase.ui.longpaywall

object PageIndexAction : (Int) -> Unit {
    override fun invoke(page: Int) {
        onPageSelected(page)
    }

    fun onPageSelected(page: Int) = Unit
}
