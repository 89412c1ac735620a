package gartevo.sketchar.draw

/**
 * Told how far DrawingStartBuilder has got preparing the drawing (lesson steps downloaded and
 * converted), as a percentage.
 */
interface onDrawingLoadingListener {
    fun onProgress(progress: Int)
}
