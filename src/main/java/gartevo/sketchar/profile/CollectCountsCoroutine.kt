/*
 * Routes the sets total into SetsFlagCollector so the Sets tab follows it.
 */
package gartevo.sketchar.profile

private suspend fun ProfileViewModel.collectCounts() {
    setsSource
        .totalElements
        .collect(SetsFlagCollector(this))
}
