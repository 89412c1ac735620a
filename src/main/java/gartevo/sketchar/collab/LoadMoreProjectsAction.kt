package gartevo.sketchar.collab

import android.net.Uri
import gartevo.sketchar.base.FeedItem
import java.io.File

fun CollabTabViewModel.loadMoreProjects() {
    projectsPage++
    // The query is cumulative: page n returns the first n pages
    val projects = projectsDao.getProjectsListCursorLimit(projectsPage + 1)

    // LinkedHashMap keeps page order; rows without an id all share key -1, so only the last one is
    // kept.
    val map = projects.associateByTo(LinkedHashMap(), {
        it.id ?: -1L
    }) {
        val thumb: File? = it.file_name?.let { name -> fileManager.getProjectThumbFile(name) }
        FeedItem.TimestampedItem(
            id = it.id ?: -1L,
            serverId = it.server_id ?: -1L,
            imageUl = if (thumb?.exists() == true) Uri.fromFile(thumb).path else it.thumb_url,
            syncStatus = it.is_sync ?: -1,
            updated_at = it.updated_at ?: "",
        )
    }
    // If the count is unchanged after the list is replaced, paging stops.
    val lastIndex = this.projects.count()
    this.projects.clear()
    this.projects.addAll(map.values)
    // Nothing new was added, so there are no further pages
    if (this.projects.count() == lastIndex) hasMoreProjects.value = false
}
