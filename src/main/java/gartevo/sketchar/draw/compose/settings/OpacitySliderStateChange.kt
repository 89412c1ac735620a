/*
 * Reports a slider move as a whole new settings state: the latest state copied with only vWrap
 * replaced.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.runtime.State

internal class OpacitySliderStateChange(
  private val onStateChange: (state: WallSettingsState) -> Unit,
  private val latestState: State<WallSettingsState>
) : (Float) -> Unit {
  override fun invoke(it: Float) {
    onStateChange(
      latestState.value.copy(vWrap = it)
    )
  }
}
