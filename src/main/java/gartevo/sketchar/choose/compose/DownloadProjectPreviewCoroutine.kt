/*
 * Downloads a project's preview on the IO dispatcher, clears that project's pending state, then
 * toggles selection of the resolved media pick or shows an error.
 */
package gartevo.sketchar.choose.compose

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import gartevo.sketchar.R
import gartevo.sketchar.choose.MediaTypes
import gartevo.sketchar.choose.ProjectMediaLoader.ProjectRow

internal suspend fun downloadProjectPreviewCoroutine(
  model: ChooseArtworkViewModel,
  projectId: Long,
  project: ProjectRow,
  url: String,
  target: File
) {
  val downloaded = withContext(Dispatchers.IO) { fileDownloadCoroutine(url, target) }
  // These resets run on success and failure alike, so a failed download never leaves the project
  // marked as downloading.
  model.setWaiting(false)
  model.downloadingPreviews.remove(projectId)
  model.debugMarks.mark(projectId)

  // A pick is resolved only when the download succeeded.
  val pick = if (!downloaded) {
    null
  } else (model.getProjectChoice().resolveProjectChoice(project) as? MediaTypes.PickState.Ready)?.pick

  // A failed download and a choice that is not Ready both end with the same error.
  if (pick == null) {
    model.showError(R.string.publish_artworks_choose_error)
    return
  }
  model.toggleSelection(pick.path, SelectMediaFromMyProjectLambda(model, pick, projectId))
}
