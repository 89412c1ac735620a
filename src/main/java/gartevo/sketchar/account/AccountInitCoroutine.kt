/*
 * Collects the account view model's events and hands each one to AuthorisationFlowCollector for
 * this activity.
 */
package gartevo.sketchar.account

class AccountInitCoroutine(private val activity: AccountActivity) {
    suspend fun collectEvents() {
        activity.viewModel.events.collect(
            AuthorisationFlowCollector(
                activity
            )
        )
    }
}
