/*
 * Restricts the shared media loading to BRPicture and ZDPicture rows. BRPicture is not in
 * MediaSource's default type list, so this source shows a type that the base default leaves out;
 * all other behaviour is inherited.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin

class MediaSourceGallery(sketchaARFileManager: MediaFileManager,
                         sketchARApiKotlin: SketchARApiKotlin,
                         db: SketchARDatabaseHelper,
                         displayedUser: MutableStateFlow<AuthData>)
    : MediaSource(sketchaARFileManager, sketchARApiKotlin, db, displayedUser, "BRPicture,ZDPicture")
