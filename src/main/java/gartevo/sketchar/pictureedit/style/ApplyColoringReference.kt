package gartevo.sketchar.pictureedit.style

/** Bound reference to [SketchifyViewModel.applyColoringSettings]. */
private class ApplyColoringReference(private val receiver: SketchifyViewModel) : () -> Unit {
    /**
     * Takes no arguments, so it fits a plain click callback.
     */
    override fun invoke() = receiver.applyColoringSettings()
}
