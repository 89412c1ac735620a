/*
 * Restricts the shared media loading to rows of type ARPicture by passing that single-type filter
 * to MediaSource. Loading, path resolution and sorting are inherited unchanged, and the other
 * constructor arguments pass straight through.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin

class MediaSourceARPhoto(sketchaARFileManager: MediaFileManager,
                         sketchARApiKotlin: SketchARApiKotlin,
                         db: SketchARDatabaseHelper,
                         displayedUser: MutableStateFlow<AuthData>)
    : MediaSource(sketchaARFileManager, sketchARApiKotlin, db, displayedUser, "ARPicture")
