/*
 * Declares the callbacks that a drawing screen's UI raises: toolbar toggles, photo and video
 * capture, opacity and surface panels, hints, exam dialogs and alert answers. The interface holds
 * no state and sets no order of calls, so each implementation decides what every callback does.
 */
package gartevo.sketchar.draw

import android.graphics.Picture

// ============================================================================
// INTERFACES FOR UI EVENTS
// ============================================================================

interface UiEventsInterface {
    fun onFinishClicked()
    fun onBackClicked()
    fun onFlashlightToggle(it: Boolean)
    fun onHideToggle(it: Boolean)
    fun onGridToggle(it: Boolean)
    fun onAnnotationToggle(it: Boolean)
    fun onSettingsToggle(b: Boolean)
    fun closeTimelapsePopup()
    fun onAutoTimelapseToggle(it: Boolean)
    fun onPictureSaved(it: Picture)
    fun onStepClicked(change: Int)
    fun onPhotoClick()
    fun onVideoClick()
    fun onOpacityToggle(visibility: Boolean)
    fun onOpacityChange(newOpacity: Float)
    fun hideOpacityPanelIn3sec()
    fun cancelHideOpacityIn3sec()
    fun onSurfaceToggle(visibility: Boolean)
    fun onSurfaceSelect(selectedType: String)
    fun scaleHintShown()
    fun hideGrowthPlanVideoHint()

    // Exam photo modal callbacks
    fun onExamPhotoContinue()
    fun onExamPhotoRetake()
    fun onExamPhotoClose()
    fun onExamPhotoMake()
    
    // Exam check exercises callbacks
    fun onCheckExamButtonClick()
    fun onCheckExamClose()
    
    // Alert dialog callbacks
    fun alertAccept()
    fun alertCancel()
}
