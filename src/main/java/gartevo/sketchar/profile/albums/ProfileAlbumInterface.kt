/*
 * Callback through which an album list asks its owner to reload collections.
 */
package gartevo.sketchar.profile.albums

interface ProfileAlbumInterface {
    fun refreshCollections()
}
