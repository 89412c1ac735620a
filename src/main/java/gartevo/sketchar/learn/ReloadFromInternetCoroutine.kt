/*
 * Reloads the selected tab from the network, keeping isLoading true until it finishes or throws.
 */
package gartevo.sketchar.learn

internal suspend fun SchoolViewModel.reloadFromInternet() {
    isLoading.value = true
    try {
        runInitStep("reloadFromInternet") {
            reloadCoursesAndLessons()
        }
    } finally {
        isLoading.value = false
    }
}
