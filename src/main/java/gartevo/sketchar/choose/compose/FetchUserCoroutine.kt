/*
 * Requests the current user's auth response from the view model's API client.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.base.response.auth.AuthResponse

internal suspend fun fetchUserCoroutine(model: ChooseArtworkViewModel): AuthResponse =
  model.api.getCurrentUser()
