/*
 * Restricts the shared media loading to the three video types ARVideo, BRVideo and PXVideo,
 * leaving out the picture types of the base default list. Every load, path and sort step is
 * inherited.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin

class MediaSourceTimelapse(sketchaARFileManager: MediaFileManager,
                    sketchARApiKotlin: SketchARApiKotlin,
                    db: SketchARDatabaseHelper,
                    displayedUser:MutableStateFlow<AuthData>)
    : MediaSource(sketchaARFileManager, sketchARApiKotlin, db, displayedUser, "ARVideo,BRVideo,PXVideo")
