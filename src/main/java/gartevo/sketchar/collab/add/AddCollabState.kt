/*
 * Immutable form snapshot; the defaults give an empty form in ADD mode with no create status and
 * no project zip path.
 */
package gartevo.sketchar.collab.add

data class AddCollabState(
    val type: CollabMode = CollabMode.ADD,
    val image: String = "",
    val name: String = "",
    val description: String = "",
    val themes: ArrayList<String> = ArrayList(),
    val isLoading: Boolean = false,
    val createStatus: CreateStatus = CreateStatus.NONE,
    val projectZipPath: String? = null
)
