/*
 * Reports each emitted value to onProductSelected as an Int page index.
 */
package gartevo.sketchar.purchase.ui.longpaywall

internal class ProductSelectionCollector<T>(
    private val onProductSelected: (Int) -> Unit,
) : kotlinx.coroutines.flow.FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values must be Numbers or the cast throws; fractions truncate, so 2.7 becomes 2.
        val page = (value as Number).toInt()
        onProductSelected(page)
    }
}
