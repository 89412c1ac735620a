/*
 * Gallery loader limited to ARPicture rows; all querying, mapping and sorting come unchanged from
 * PhotoGalleryLoader, which receives the same three dependencies.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

class ARPictureLoader(sketchaARFileManager: MediaFileManager, sketchARApiKotlin: SketchARApiKotlin, db: DatabaseHelper): PhotoGalleryLoader(sketchaARFileManager, sketchARApiKotlin, db, "ARPicture")
