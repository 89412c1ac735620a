/*
 * Adapts ShareActions to a function taking a Composer and an Int, so the captured publish type,
 * playing flag and three callbacks can be passed along as one content value.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.runtime.Composer
import gartevo.sketchar.brushresult.data.PublishType

internal class BrushResultActionsLambda(private val currentPublishType: PublishType,private val onShareToPublicClick: () -> Unit,private val onShareToContestClick: () -> Unit,private val isVideoPlaying: Boolean,private val onOpenChallengePaywall: () -> Unit):Function2<Composer?, Int, Unit> {
  /**
   * Both arguments are ignored; ShareActions gets only the values captured at construction.
   */
  override fun invoke( p1: Composer?, p2: Int ) {
				ShareActions(
					currentPublishType = currentPublishType,
					onShareToPublicClick = onShareToPublicClick,
					onShareToContestClick = onShareToContestClick,
					isVideoPlaying = isVideoPlaying,
					onOpenChallengePaywall = onOpenChallengePaywall,
			)
  }
}
