/*
 * Loads a saved project's result into the UI state in one atomic update, then re-checks
 * restrictions. The displayed media type decides both the "Video"/"Picture" label and which
 * ProjectFiles filename helper builds the file name. It also decides whether the result counts as
 * a collab. The project's challenge, sketch and lesson ids replace the ones in the state, which
 * sets up which contest branch is used later when sharing.
 */
package gartevo.sketchar.brushresult

import android.net.Uri
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.projects.projects.ProjectFiles
import gartevo.sketchar.projects.projects.ProjectResultIds

class InitFromProjectCoroutine(
    private val viewModel: BrushResultViewModel,
    private val videoResultUri: Uri?,
    private val imageResultUri: Uri?,
    private val show: ProjectFiles.MediaType,
    private val projectId: Long,
    private val projectName: String,
    private val ids: ProjectResultIds,
    private val mediaRatio: Float
) {
    suspend fun run(){
        viewModel.mutableUiState.update {
            // A null video Uri from the project keeps the video Uri already in the state instead
            // of clearing it. The image Uri, by contrast, is always replaced, even with null.
            val uri = videoResultUri  ?: it.videoResultUri
            val type = if(show == ProjectFiles.MediaType.VIDEO) "Video" else "Picture"
            val filename =
                when(show){
                    ProjectFiles.MediaType.VIDEO -> ProjectFiles.getVideoFileName(projectName)
                    ProjectFiles.MediaType.PICTURE -> ProjectFiles.getImageFileName(projectName)
                }
            val challenge = ids.challengeId
            val sketch = ids.sketchId
            val lesson = ids.lessonId
            // The video ratio is taken from mediaRatio only when the state had no video yet.
            // Otherwise the existing video ratio is kept. The picture ratio is always set to
            // mediaRatio.
            val videoRatio = if(it.videoResultUri != null) it.videoRatio else mediaRatio
            val state = it.copy(
                videoResultUri = uri,
                imageResultUri = imageResultUri,
                mediaType = type,
                mediaId = 0,
                videoMediaId = 0,
                projectId = projectId,
                filename = filename,
                challengeId = challenge,
                sketchId = sketch,
                schoolLessonId =lesson,
                showLoading = false,
                videoRatio = videoRatio,
                pictureRatio = mediaRatio,
                isCollab =  if(show == ProjectFiles.MediaType.VIDEO) true else false
            )
            TimberLogger.logDebug("BrushResultUiState", "update3 project:" + projectName +" " +  state)
            state
        }
        // This runs only after the state update has been applied, so checkRestriction sees the new
        // project ids and media.
        viewModel.checkRestriction(false)

    }
}
