/*
 * Reads helper.onPlayStoreResult when run executes, not at construction, and hands it to
 * fetchPurchases.
 */
package gartevo.sketchar.purchase

/** Coroutine started from BuyProVersionHelper.setupOk. */
class SetupOkCoroutine(private val helper: BillingManager) {
    suspend fun run() {
        val result = helper.onPlayStoreResult
        helper.fetchPurchases(result, "", "")
    }
}
