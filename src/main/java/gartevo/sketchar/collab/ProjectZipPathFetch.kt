package gartevo.sketchar.collab

import gartevo.sketchar.account.SyncZipService
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.items.ProjectDbItem
import java.io.File

suspend fun CollabTabViewModel.getProjectZipPath(projectId: Long): String? {
    // Returns null when no project row exists for the id or the row has no file name.
    val dbItem = ProjectDbItem.fromCursor(projectsDao.getProjectZipCursor(projectId)).firstOrNull() ?: return null
    val fileName = dbItem.file_name ?: return null
    val projectFolder = StorageFolders.DEFAULT_PROJECTFOLDER

    // Prefer the name with the .sketchar extension, then fall back to the bare file name.
    var projectFile = File("$projectFolder${File.separator}$fileName.sketchar")
    if (!projectFile.exists()) {
        projectFile = File("$projectFolder${File.separator}$fileName")
    }

    val projectUrl = dbItem.project_url

    // No local copy: download the project archive from its url
    if (!projectFile.exists() && projectUrl != null) {
        // The download always uses the .sketchar name, so later calls find it first.
        val downloadedFile = File("$projectFolder${File.separator}$fileName.sketchar")
        SyncZipService.downloadToFile(downloadedFile, projectUrl)
        if (downloadedFile.exists()) return downloadedFile.absolutePath
    }

    return if (projectFile.exists()) projectFile.absolutePath else null
}

/** The picture of a new collab made from the project: its local thumbnail, else its thumbnail url; null without a project row. */
fun CollabTabViewModel.loadProject(projectId: Long): String? =
    ProjectDbItem.fromCursor(projectsDao.getProjectZipCursor(projectId)).firstOrNull()?.let { item ->
        item.file_name?.let { fileManager.getProjectThumbFile(it) }?.path ?: item.thumb_url
    }
