/*
 * Suspends until reload(0) on the given gallery loader returns.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.projects.photogallery.photogallery.PhotoGalleryLoader

suspend fun GalleryPickTabLoad(source: PhotoGalleryLoader) {
    source.reload(0)
}
