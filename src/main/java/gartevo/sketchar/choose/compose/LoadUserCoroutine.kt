/*
 * Fetches the current user on the IO dispatcher. It then either sends closing effects, or stores
 * the user id and builds the source tabs.
 */
package gartevo.sketchar.choose.compose

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.choose.ArtworkSources.ArtworkSource

internal suspend fun loadUserCoroutine(model: ChooseArtworkViewModel) {
  val response = withContext(Dispatchers.IO) { fetchUserCoroutine(model) }
  val user = response.data
  if (user == null) {
    // Unauthorised users get Finished and authorised users a no-internet error; both are then sent
    // Closed.
    if (!AuthorisationHelper.isAuthorised()) {
      model.effectChannel.trySend(ChooseArtworkViewModel.UiEffect.Finished)
    } else {
      model.effectChannel.trySend(
        ChooseArtworkViewModel.UiEffect.Error(R.string.alert_message_no_internet)
      )
    }
    model.effectChannel.trySend(ChooseArtworkViewModel.UiEffect.Closed)
    return
  }

  // A missing id becomes -1 and is handled like a failed request.
  val userId = user.id ?: -1L
  if (userId == -1L) {
    model.effectChannel.trySend(ChooseArtworkViewModel.UiEffect.Error(R.string.alert_message_no_internet))
    model.effectChannel.trySend(ChooseArtworkViewModel.UiEffect.Closed)
    return
  }

  model.setUserId(userId)
  // The gallery stays visible only for verified users, and only when no contest is set (-1) or UP
  // is allowed. For example, verified with contestId 7 and no UP hides it.
  model.shouldHideGallery =
    !(user.is_verified == true && (model.params.contestId == -1L || "UP" in model.allowedTypes))
  // Tabs keep the ArtworkSource order, minus the phone gallery when it is hidden.
  val sources = ArtworkSource.values()
    .filter { !model.shouldHideGallery || it != ArtworkSource.PHONE_GALLERY }
  model.setTabs(ArrayList(sources))
}
