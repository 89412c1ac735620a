/*
 * Holds the callbacks that contest entry components invoke; ConfirmBlockAction calls onBack after
 * storing a blocked entry.
 */
package gartevo.sketchar.contestentry.compose

class ContestEntryActions(
    val onBack: () -> Unit,
    val onOpenCollab: (Long) -> Unit,
    val onOpenUser: (String) -> Unit,
    val onOpenPaywall: (cost: Int) -> Unit,
    val onCriticalError: (Int) -> Unit,
    val onRequireAuth: (action: () -> Unit) -> Unit,
)
