package gartevo.sketchar.projects.photogallery.photogallery

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Shows only "ARPicture" records, with the same loading, paging and sorting as MediaSource.
 */
class MediaSourceARPhoto(sketchaARFileManager: SketchaARFileManager,
                         sketchARApiKotlin: SketchARApiKotlin,
                         db: SketchARDatabaseHelper,
                         displayedUser: MutableStateFlow<AuthData?>)
    : MediaSource(sketchaARFileManager, sketchARApiKotlin, db, displayedUser, "ARPicture")
