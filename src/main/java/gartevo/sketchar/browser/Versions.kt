/*
 * Derives one update priority from the versions newer than the running app.
 */
package gartevo.sketchar.browser

data class Versions(var updates: ArrayList<Version>? = null) {
    fun getUpdatePriority(currentAppVersion: Int): Int =
        updates?.filter { (it.version ?: 0) > currentAppVersion }
            ?.sortedBy { v -> v.updatePriority }?.let {
                if(it.isNotEmpty()) {
                    it[0].updatePriority ?: 0
                } else {
                    0
                }
            } ?: 0
}
