/*
 * Holds Compose MutableState values for the rate-us, VR-success, ARBR and alert popups, so
 * composables reading them recompose when the show and hide methods change them. The ARBR
 * callbacks are plain properties that only showArbrPopup can set. An alert counts as shown while
 * alertState is non-null.
 */
package gartevo.sketchar.navigation.helpers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds Compose state for popups and alerts.
 */
class PopupState {
    // Rate Us
    val rateUsDialogVisible: MutableState<Boolean> = mutableStateOf(false)

    // VR Success
    val vrSuccessPopupVisible: MutableState<Boolean> = mutableStateOf(false)
    val vrSuccessImagePath: MutableState<String?> = mutableStateOf(null)

    // ARBR
    val arbrPopupVisible: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The callbacks are not cleared by hideArbrPopup, so they keep the last pair passed to
     * showArbrPopup.
     */
    var arbrOnMode: ((Boolean) -> Unit)? = null
        private set
    var arbrOnClose: (() -> Unit)? = null
        private set

    // Alert
    val alertState: MutableState<AlertPopupData?> = mutableStateOf(null)

    fun showArbrPopup(onMode: (Boolean) -> Unit, onClose: () -> Unit) {
        arbrOnMode = onMode
        arbrOnClose = onClose
        arbrPopupVisible.value = true
    }

    fun hideArbrPopup() {
        arbrPopupVisible.value = false
    }

    /**
     * hideVrSuccessPopup only clears the flag, so the previous image path stays until the next
     * show call.
     */
    fun showVrSuccessPopup(imagePath: String?) {
        vrSuccessImagePath.value = imagePath
        vrSuccessPopupVisible.value = true
    }

    fun hideVrSuccessPopup() {
        vrSuccessPopupVisible.value = false
    }

    fun showAlert(
        title: Int?,
        subtitle: Int?,
        rightButton: Int?,
        leftButton: Int? = null,
        onRight: () -> Unit = {},
        onLeft: () -> Unit = {}
    ) {
        // Only resource IDs are filled in, and titleText and subtitleText are always null here. A
        // new call replaces any alert that is still showing.
        alertState.value = AlertPopupData(
            title = title,
            subtitle = subtitle,
            leftButton = leftButton,
            rightButton = rightButton,
            titleText = null,
            subtitleText = null,
            onLeft = onLeft,
            onRight = onRight
        )
    }

    fun dismissAlert() {
        alertState.value = null
    }
}
