/*
 * Declares the calls the drawing screen's UI makes. They are grouped as toolbar and overlay
 * controls first, then the exam photo, the exam check results and the alert popup. Every method
 * returns nothing.
 */
package gartevo.sketchar.draw

import android.graphics.Picture

/**
 * What the drawing screen's Compose UI reports to its model (DrawViewModel).
 */
interface DrawCallbacks {
    fun onCloseClick()
    fun onFinish()
    fun setFlashlight(isOn: Boolean)
    fun setLessonInfoVisible(isVisible: Boolean)
    fun setGrid(isOn: Boolean)
    fun setAnnotations(isOn: Boolean)
    fun setSettingsVisible(isVisible: Boolean)
    fun hideTimeLapseDialog()
    fun setAutoTimelapse(autoTimelapseIsOn: Boolean)
    fun setNonArCorePicture(picture: Picture)
    fun changeStep(delta: Int)
    fun onFastPhoto()
    fun onVideoClick()
    fun setOpacityPanelVisible(isVisible: Boolean)
    fun setOpacity(opacity: Float)
    /**
     * This and cancelOpacityPanelHide form a pair: one schedules the panel's delayed hide and the
     * other cancels it.
     */
    fun scheduleOpacityPanelHide()
    fun cancelOpacityPanelHide()
    fun setSurfaceMenuVisible(isVisible: Boolean)
    fun onSurfaceSelected(selectedType: String)
    fun onScaleGesture()
    fun onEducationPopupClose()
    fun onReplaceSketch()
    /**
     * All five wall values arrive in one call, so they change together.
     */
    fun onWallTransformChanged(
        wallXRotation: Float,
        wallYRotation: Float,
        wallPushPull: Float,
        wallHWrap: Float,
        wallVWrap: Float
    )

    // Exam photo
    fun onPhotoContinue()
    fun onRetakePhoto()
    fun onPhotoClose()
    fun onTakePhoto()

    // Exam check results
    fun onCheckingResultsContinue()
    fun onCheckingResultsClose()

    // Alert popup
    fun onAlertConfirm()
    fun onAlertDismiss()
}
