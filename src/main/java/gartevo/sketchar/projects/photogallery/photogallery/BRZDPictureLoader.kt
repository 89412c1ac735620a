/*
 * Gallery loader given BRPicture and ZDPicture, but PhotoGalleryLoader strips BRPicture from the
 * type list, so its queries return only ZDPicture rows.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

class BRZDPictureLoader(sketchaARFileManager: MediaFileManager, sketchARApiKotlin: SketchARApiKotlin, db: DatabaseHelper): PhotoGalleryLoader(sketchaARFileManager, sketchARApiKotlin, db, "BRPicture,ZDPicture")
