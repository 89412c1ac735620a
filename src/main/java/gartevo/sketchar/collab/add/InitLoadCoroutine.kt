package gartevo.sketchar.collab.add

import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem

/**
 * Fills the screen for editing the stored collab [collabId]: its image, name, description and
 * theme names. An id with no stored row leaves the state as it is.
 */
internal fun InitLoadCoroutine(
    collabId: Long,
    database: DatabaseHelper,
    state: MutableStateFlow<AddCollabState>
) {
    val contest = ContestDbItem.fromCursor(database.getContestCursor(collabId)).firstOrNull() ?: return
    // themes_ids is stored as a list string such as "[3, 5]".
    val themeIds = contest.themes_ids.orEmpty().trim('[', ']').split(",").map { it.trim() }
    val themes = ArrayList<String>()
    for (topic in database.themesList) {
        val name = topic.name
        if (name != null && topic.id.toString() in themeIds) themes.add(name)
    }
    state.value = AddCollabState(
        type = CollabMode.EDIT,
        image = contest.template_url ?: contest.url.orEmpty(),
        name = contest.name.orEmpty(),
        description = contest.description.orEmpty(),
        themes = themes
    )
}
