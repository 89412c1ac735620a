package gartevo.sketchar.browser

data class VersionList(private var updates: ArrayList<AppVersion>? = null) {
    fun findNextUpdate(latestVersion: Int) {
       val nextVersions = updates?.filter { (it.version ?: 0) > latestVersion }
            ?.sortedWith(VersionPriorityComparator())
        // Only the first entry is touched; the result is not used
        nextVersions?.takeIf { it.isNotEmpty() }?.get(0)?.javaClass
    }

    override fun toString(): String = "Versions(updates=$updates)"
}
