/*
 * Lists the steps of taking a photo; the UI state starts at `DONE`.
 */
package gartevo.sketchar.brushresult.data

enum class MakePhotoState {
    TAKE,
    TAKEN,
    DONE
}
