/*
 * Sends a share click to either the public callback or the contest callback, chosen by the
 * captured publish type.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.PublishType

internal class ShareClickHandler(private val currentPublishType: PublishType,private val onShareToPublicClick: () -> Unit,private val onShareToContestClick: () -> Unit):Function0<Unit> {
  override fun invoke() {
			// RESTRICT goes to the public callback, and the five types listed below go to the
			// contest callback. Any other type runs neither callback.
			when (currentPublishType) {
				PublishType.RESTRICT -> onShareToPublicClick()
				PublishType.CANVAS,
				PublishType.CHALLENGE,
				PublishType.CHALLENGE_ENDED,
				PublishType.CONTEST,
				PublishType.COLLAB -> onShareToContestClick()
				else -> Unit // Do nothing for other publish types
			}
  }
}
