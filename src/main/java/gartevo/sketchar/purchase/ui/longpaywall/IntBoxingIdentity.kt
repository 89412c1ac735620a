/*
 * Hands back the given index boxed, so equal indices compare equal as Any.
 */
package gartevo.sketchar.purchase.ui.longpaywall

/** Тождественное преобразование Int → Any. */
internal object IntBoxingIdentity : (kotlin.Int) -> kotlin.Any {
    override fun invoke(index: kotlin.Int): kotlin.Any {
        return index
    }
}
