/*
 * Phases of the VR code sheet, from hidden to success or error.
 */
package gartevo.sketchar.projects.vr.ui

enum class VrBannerState {
    INVISIBLE,
    ENTERCODE,
    LOADING,
    SUCCESS,
    WRONG_CODE,
    TIMEOUT,
    UNKNOWN_ERROR
}
