/*
 * Binds the model's API client and the image bytes, so the upload starts once a response callback
 * is supplied.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.server.service.SketchARApi

internal class UploadPictureCallback(
  private val model: EditProfileViewModel,
  private val bytes: ByteArray
) : (SketchARApi.ResponseCallback) -> Unit {

  override operator fun invoke(callback: SketchARApi.ResponseCallback) {
    model.sketchARApi.uploadImage(bytes, callback)
  }
}
