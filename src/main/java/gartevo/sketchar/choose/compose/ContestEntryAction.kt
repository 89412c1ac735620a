/*
 * Wraps one contest entry as a no-argument click callback. When invoked, it adds the entry's path
 * and metadata to the view model under the public-entries artwork type.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.choose.ChooseArtworkActivity

class ContestEntryAction(
  private val model: ChooseArtworkViewModel,
  private val path: String,
  private val type: String,
  private val contestEntryId: Long,
  private val title: String,
  private val desc: String,
  private val tags: String
) : () -> Unit {
  override operator fun invoke() {
    model.addArtwork(
      path,
      ChooseArtworkActivity.TYPE_PUBLICENTRIES,
      type,
      contestEntryId,
      title,
      desc,
      tags
    )
  }
}
