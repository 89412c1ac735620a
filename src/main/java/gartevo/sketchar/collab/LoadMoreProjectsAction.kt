package gartevo.sketchar.collab

import android.net.Uri
import gartevo.sketchar.base.FeedItem
import java.io.File

fun CollabTabViewModel.loadMoreProjects() {
    projectsPage++
    val projects = projectsDao.getProjectsPage(projectsPage)

    // LinkedHashMap keeps page order; rows without an id all share key -1, so only the last one is
    // kept.
    val map = projects.associateByTo(LinkedHashMap(), {
        it.id ?: -1L
    }) {
        val thumb: File? = it.fileName?.let { name -> fileManager.getThumbnailFile(name) }
        FeedItem.TimestampedItem(
            id = it.id ?: -1L,
            serverId = it.serverId ?: -1L,
            thumbPath = if (thumb?.exists() == true) Uri.fromFile(thumb).path else it.thumbUrl,
            isSync = it.isSync ?: -1,
            timeStamp = it.updatedAt ?: "",
        )
    }
    // If the count is unchanged after the list is replaced, paging stops.
    val lastIndex = this.projects.count()
    this.projects.clear()
    this.projects.addAll(map.values)
    // Nothing new was added, so there are no further pages
    if (this.projects.count() == lastIndex) hasMoreProjects.value = false
}
