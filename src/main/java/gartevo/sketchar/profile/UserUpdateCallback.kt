/*
 * Binds a pending user update to the model's API client. The request is sent only when it is
 * invoked with the caller's response callback.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.server.query.UserUpdate
import gartevo.sketchar.server.service.SketchARApi

internal class UserUpdateCallback(
  private val model: EditProfileViewModel,
  private val newUser: UserUpdate
) : (SketchARApi.ResponseCallback) -> Unit {

  override fun invoke(callback: SketchARApi.ResponseCallback) {
    model.sketchARApi.updateUser(newUser, callback)
  }
}
