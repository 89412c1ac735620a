package gartevo.sketchar.learn.ui

/**
 * Consumer that ignores the given sketch image.
 */
private class EmptyImageConsumer internal constructor() : (SketchImageData) -> Unit {
    /**
     * The image is discarded; calling this has no effect at all.
     */
    override operator fun invoke(it: SketchImageData) {
    }
}
