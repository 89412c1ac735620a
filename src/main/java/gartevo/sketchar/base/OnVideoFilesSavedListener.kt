package gartevo.sketchar.base

/**
 * Told once a drawing's project and its media files (or, without recording, the project alone)
 * are saved.
 */
interface OnVideoFilesSavedListener {
    fun onSaved()
}
