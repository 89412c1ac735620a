package gartevo.sketchar.pictureedit.style

/**
 * A no-argument callback that clears the activity's photo by calling setPhoto(null).
 */
private class SelfieCameraLambda(private val activity: SelfieCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.setPhoto(null)
    }
}
