/*
 * Holds the star popup's state; because a data class copy() is shallow, every copy shares the same
 * flyingCount list, whose changes Compose observes without a new StarState.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.profile.stars.StarFlightState
import gartevo.sketchar.shared.data.Bounds

data class StarState(
    val balancePopupVisibility: Boolean,
    val resultMessageName: String? = null,
    val buttonCount: Int,
    val balanceCount: Int,
    val flyingCount: SnapshotStateList<StarFlightState>,
    val coordinates: Bounds,
    val flyId: Int = 1,
    val starsPerAnimation: Int = 1,
)
