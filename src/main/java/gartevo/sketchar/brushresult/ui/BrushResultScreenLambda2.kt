/*
 * Wraps ShareSheet as a function over a Composer and an Int. It captures the publish type, contest
 * name, timelapse and playing flags, and four callbacks when built, and forwards them unchanged on
 * each call.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.runtime.Composer
import gartevo.sketchar.brushresult.data.PublishType

internal class BrushResultScreenLambda2(private val currentPublishType: PublishType,private val currentContestName: String,private val isTimelapseResult: Boolean,private val isVideoPlaying: Boolean,private val onShareToPublicClick: () -> Unit,private val onShareToContestClick: () -> Unit,private val onSaveAsDraft: () -> Unit,private val onOpenChallengePaywall: () -> Unit):Function2<Composer?, Int, Unit> {
  /**
   * p1 and p2 are unused, so each call builds ShareSheet from the same captured values.
   */
  override fun invoke( p1: Composer?, p2: Int ) {
			ShareSheet(
				currentPublishType = currentPublishType,
				currentContestName = currentContestName,
				isTimelapseResult = isTimelapseResult,
				isVideoPlaying = isVideoPlaying,
				onShareToPublicClick = onShareToPublicClick,
				onShareToContestClick = onShareToContestClick,
				onSaveAsDraft = onSaveAsDraft,
				onOpenChallengePaywall = onOpenChallengePaywall,
		)
  }
}
