package gartevo.sketchar.onecategory

import gartevo.sketchar.NavigationHelper

// passes bought state changes on to the activity
internal suspend fun CategoryActivity.collectBoughtState() {
    // Suspends while collecting, and each bought state reaches BoughtStateCollector.
    NavigationHelper.boughtState.collect(BoughtStateCollector(this))
}
