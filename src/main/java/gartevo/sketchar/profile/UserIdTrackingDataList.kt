/*
 * Base for feed lists that belong to one displayed user.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.shared.datalist.DataListSource

abstract class UserIdTrackingDataList<T : FeedItem>(
  val displayedUser: MutableStateFlow<AuthData>
) : DataListSource<T>() {
  /**
   * Read once at construction and set to -1 when the user has no id; later changes to
   * displayedUser do not update it on their own.
   */
  var userId = displayedUser.value.id ?: -1L

  /**
   * Cache loading just calls loadRemote, so every cache read fetches fresh data.
   */
  override suspend fun loadFromCache(): HashMap<Long, T> = loadRemote()
}
