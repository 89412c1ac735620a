/*
 * Caches a short debug label for each feed id. The label is built from the project's row type and
 * the pick state that ProjectMediaLoader resolves for that row.
 */
package gartevo.sketchar.choose

import android.content.Context
import gartevo.sketchar.application.BaseApplication

internal class ProjectMarkCache(context: Context) {
    private val source = ProjectMediaLoader(context)
    private val marks = HashMap<Long, String>()

    fun forgetMark(id: Long) {
        marks.remove(id)
    }

    fun clearMarks() {
        marks.clear()
    }

    fun markFor(feedId: Long): String {
        // Outside debug builds it returns at once and never queries the loader.
        if (!BaseApplication.DEBUG) return ""
        marks[feedId]?.let { return it }
        // A missing row gives ? without caching it, so the next call tries the lookup again.
        val row = source.getProjectRow(feedId) ?: return "?"
        val state = source.resolveProjectChoice(row)
        val quality = when (state) {
            is MediaTypes.PickState.Ready ->
                if (MediaTypes.isVideoType(state.pick.mediaType)) "V" else "P"
            is MediaTypes.PickState.ReadyMedia ->
                if (MediaTypes.isVideoType(state.pick.mediaType)) "M" else "F"
            is MediaTypes.PickState.Download -> "U"
            MediaTypes.PickState.Empty -> "X"
        }
        // A null or blank type becomes "-". For example, type sketch with a Download state gives
        // sketch·U.
        val mark = "${row.type?.takeIf { it.isNotBlank() } ?: "-"}\u00b7$quality"
        marks[feedId] = mark
        return mark
    }
}
