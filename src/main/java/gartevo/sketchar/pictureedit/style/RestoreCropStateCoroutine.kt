/*
 * Waits for any in-flight loadJob to finish, then passes the saved crop state to onCropChanged.
 */
package gartevo.sketchar.pictureedit.style

import android.os.Parcelable
import gartevo.sketchar.pictureedit.crop.SketchCrop

private suspend fun SketchifyViewModel.restoreCropStateCoroutine(
  savedCropState: Parcelable?,
  savedCrop: SketchCrop,
) {
  loadJob?.join()
  onCropChanged(savedCropState, savedCrop)
}
