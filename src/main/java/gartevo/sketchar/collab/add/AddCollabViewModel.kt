/*
 * Drives a screen that either creates a new collab from a local image, optionally with a project
 * zip, or edits an existing one, keeping the form in a StateFlow of AddCollabState. The assisted
 * arguments choose the mode: a collabId other than -1 starts InitLoadCoroutine, and a non-blank
 * image path puts the state into ADD mode. The screen fills the form with setName, setDescription
 * and updateThemes, then calls submit. submit sets LOADING and routes by mode to addCollab or
 * editCollab. Those send files and the collab through SketchARApiKotlin, show SUCCESS or ERROR for
 * 1200 ms, and report the outcome on navigationFlow.
 */
package gartevo.sketchar.collab.add

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.projects.projects.ProjectZipHelper
import gartevo.sketchar.projects.projects.ZipProject
import gartevo.sketchar.server.query.Collab
import gartevo.sketchar.server.query.TranslatedName
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * The assisted values come from the screen at creation time, while the API, database, analytics
 * and Application come from Hilt.
 */
@HiltViewModel(assistedFactory = AddCollabViewModel.Factory::class)
class AddCollabViewModel @AssistedInject constructor(
    private val sketchARApiKotlin: SketchARApiKotlin, private val database: DatabaseHelper,
    private val analyticsHelper: AnalyticsTracker, private val application: Application,
    @Assisted("collab_id") private val collabId: Long,
    @Assisted("path_of_image") private val pathOfImage: String,
    @Assisted("project_zip_path") private val projectZipPath: String?
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("collab_id") collabId: Long, @Assisted("path_of_image") image: String,
            @Assisted("project_zip_path") projectZipPath: String?
        ): AddCollabViewModel
    }

    private val _state = MutableStateFlow(AddCollabState())
    val state = _state.asStateFlow()

    /**
     * With no buffer, emit suspends until every current subscriber has taken the event, which is
     * why onEvent emits from a launched coroutine.
     */
    private val _eventFlow = MutableSharedFlow<AddCollabEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Up to 4 effects can wait for a slow collector before emit suspends; with no collector at
     * all, an emitted effect is dropped.
     */
    private val _navigationFlow = MutableSharedFlow<AddCollabEffect>(extraBufferCapacity = 4)
    val navigationFlow = _navigationFlow.asSharedFlow()


    init {
        if (collabId != -1L)
            viewModelScope.launch {
                InitLoadCoroutine(collabId, database, _state)
            }

        // This replaces the whole state rather than copying it, so any fields set earlier are
        // reset to the AddCollabState defaults.
        if (pathOfImage.isNotBlank()) {
            val initialState = AddCollabState(
                image = pathOfImage, type = CollabMode.ADD, projectZipPath = projectZipPath,
            )
            _state.value = initialState
        }
    }

    /**
     * Ids are matched against each theme's id.toString(), ids with no theme or no name are
     * skipped, and duplicates stay. For example, ids ["3","99"], where only theme 3 "Animals"
     * exists, give themes ["Animals"].
     */
    fun updateThemes(selectedThemeIds: ArrayList<String>) {
        val themes = ArrayList<String>()
        for (id in selectedThemeIds) {
            val topic = database.themesList.find { it.id.toString() == id }
            val name = topic?.name
            if (name != null)
                themes.add(name)
        }
        _state.update {
            it.copy(themes = ArrayList(themes))
        }
    }

    /**
     * The image source depends on whether a project zip is set. With a zip, an existing file is
     * uploaded, a path starting with "http" is used as given, and anything else gives null.
     * Without a zip, the file is always uploaded, and a null response aborts with ERROR.
     */
    suspend fun addCollab(fileRef: String) {
        val hasProjectZip = state.value.projectZipPath != null
        // Upload the image, or use an existing remote image
        val imageUrl: String? = if (hasProjectZip) {
            val imageFile = File(pathOfImage)
            if (imageFile.exists()) {
                val uploadImageResponse = sketchARApiKotlin.uploadFiles(arrayListOf(imageFile), null)
                uploadImageResponse.data?.getOrNull(0)?.storageName
            } else if (pathOfImage.startsWith("http")) {
                pathOfImage
            } else {
                null
            }
        } else {
            val imageFile = File(pathOfImage)
            val uploadImageResponse = sketchARApiKotlin.uploadFiles(arrayListOf(imageFile), null)
            if (uploadImageResponse.data == null) {
                _state.update { it.copy(createStatus = CreateStatus.ERROR) }
                kotlinx.coroutines.delay(1200)
                _state.update { it.copy(createStatus = CreateStatus.NONE) }
                return
            }
            // If the response has data but no first entry or storageName, the URL becomes an empty
            // string rather than aborting.
            uploadImageResponse.data?.getOrNull(0)?.storageName ?: ""
        }

        val allTopics = database.themesList
        val topics = ArrayList<Long>()

        // Theme names are mapped back to ids by name, names missing from themesList are dropped,
        // and a theme with a null id throws here.
        for (topicName in state.value.themes) {
            val topic = allTopics.find { it.name == topicName }
            if (topic != null) {
                topics.add(topic.id!!)
            }
        }

        // A null or blank name falls back to fileRef.
        val name = state.value.name?.takeIf { it.isNotBlank() } ?: fileRef

        // Upload project zip if present, then clean temp files
        val projectZipStorageName: String? = if (hasProjectZip) {
            // Cancellation is rethrown so the generic catch below does not swallow coroutine
            // cancellation. Any other failure while preparing the zip is logged and turned into
            // the ERROR path.
            val zipPath = try {
                prepareCollabZip(state.value.projectZipPath!!)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                TimberLogger.logException("prepareCollabZip failed", e)
                null
            }
            if (zipPath != null) {
                val response = sketchARApiKotlin.uploadFiles(arrayListOf(File(zipPath)), null)
                // The temporary zip is deleted right after the upload, whether or not the upload
                // succeeded.
                File(zipPath).delete()
                if (response.data == null) {
                    _state.update { it.copy(createStatus = CreateStatus.ERROR) }
                    kotlinx.coroutines.delay(1200)
                    _state.update { it.copy(createStatus = CreateStatus.NONE) }
                    return
                }
                response.data?.getOrNull(0)?.storageName
            } else {
                _state.update { it.copy(createStatus = CreateStatus.ERROR) }
                kotlinx.coroutines.delay(1200)
                _state.update { it.copy(createStatus = CreateStatus.NONE) }
                return
            }
        } else {
            null
        }

        // With a zip, the image is sent as background_image_url and template_url stays null;
        // without one, the image becomes template_url and no project file is sent.
        val collabData = Collab(
            name = TranslatedName(name), description = TranslatedName(state.value.description),
            theme_ids = topics, template_url = if (hasProjectZip) null else imageUrl,
            project_file_url = projectZipStorageName,
            background_image_url = if (hasProjectZip) imageUrl else null
        )

        val request = sketchARApiKotlin.addCollab(collabData)
        // Success here means the response carries data. The 1200 ms delay keeps SUCCESS on screen
        // before navigating, which goes to the new collab by id or exits if no id came back.
        if (request.data != null) {
            _state.update { it.copy(createStatus = CreateStatus.SUCCESS) }
            kotlinx.coroutines.delay(1200)
            val collabId = request.data?.id
            if (collabId != null) {
                _navigationFlow.emit(AddCollabEffect.CollabCreated(collabId))
            } else {
                _navigationFlow.emit(AddCollabEffect.ExitEffect)
            }
            return
        }

        _state.update { it.copy(createStatus = CreateStatus.ERROR) }
        kotlinx.coroutines.delay(1200)
        _state.update { it.copy(createStatus = CreateStatus.NONE) }
    }

    /**
     * Edit sends state.value.image unchanged as template_url with no upload. Unlike add, success
     * is judged by a null error.
     */
    suspend fun editCollab() {
        _state.update { it.copy(isLoading = false) }
        val allTopics = database.themesList
        val topics = ArrayList<Long>()

        for (topicName in state.value.themes) {
            val topic = allTopics.find { it.name == topicName }
            if (topic != null) {
                topics.add(topic.id!!)
            }
        }

        val name = state.value.name
        val description = state.value.description

        val collabData = Collab(
            id = collabId, name = TranslatedName(name),
            description = TranslatedName(description), theme_ids = topics, template_url = state.value.image
        )

        val request = sketchARApiKotlin.addCollab(collabData)
        if (request.error == null) {
            try {
                request.let {
                    // Failures while storing the response locally are ignored, so the edit still
                    // counts as successful.
                    database.insertChallenge(it)
                }
            } catch (_: Throwable) {
            }

            _state.update { it.copy(createStatus = CreateStatus.SUCCESS) }
            kotlinx.coroutines.delay(1200)
            // After a successful edit, the state stays at SUCCESS and the screen is closed through
            // CancelEffect.
            _navigationFlow.emit(AddCollabEffect.CancelEffect)
            return
        }

        _state.update { it.copy(createStatus = CreateStatus.ERROR) }
        kotlinx.coroutines.delay(1200)
        _state.update { it.copy(createStatus = CreateStatus.NONE) }
    }

    fun onEvent(event: AddCollabEvent) {
        viewModelScope.launch {
            _eventFlow.emit(event)
        }
    }

    /**
     * Any mode other than ADD or EDIT does nothing, so createStatus stays LOADING.
     */
    suspend fun submit(fileRef: String) {
        _state.update { it.copy(createStatus = CreateStatus.LOADING) }
        when (state.value.type) {
            CollabMode.ADD -> addCollab(fileRef)
            CollabMode.EDIT -> editCollab()
            else -> {
                // Do nothing
            }
        }
    }

    fun setDescription(desc: String) {
        _state.update { it.copy(description = desc) }
    }

    fun setName(name: String) {
        _state.update { it.copy(name = name) }
    }

    /**
     * Rebuilds the project as a collab archive. It unpacks into cacheDir/collab_zip_temp, removes
     * the template file and reference, clears the contest id, and rewrites project.json. It then
     * zips project.json, the existing layers and the thumbnail into
     * cacheDir/collab_project.sketchar. Unzip or JSON errors propagate to the caller.
     */
    suspend fun prepareCollabZip(projectZipPath: String): String? {
        val cacheDir = application.cacheDir
        // Temp directory for unpacking the project, deleted after zipping
        val tempDir = File(cacheDir, "collab_zip_temp")
        // Clears leftovers from an earlier run before unpacking.
        tempDir.deleteRecursively()
        tempDir.mkdirs()

        val layerDir = File(tempDir, "layers/")
        layerDir.mkdirs()

        // Unzip the project zip to temp directory
        ProjectZipHelper.unzip(projectZipPath, tempDir.path + File.separator)

        // Read and modify project.json to remove the collab template reference
        val projectJsonFile = File(tempDir, "project.json")
        val zipProject = Gson().fromJson(projectJsonFile.readText(), ZipProject::class.java)

        // Clear the collab template reference
        zipProject.template?.template_filename?.let { templateFile ->
            if (templateFile.isNotBlank()) {
                File(tempDir, templateFile).delete()
            }
        }
        zipProject.clearTemplate()
        // Clearing this together with the template keeps the shared project from pointing at the
        // source contest.
        zipProject.challenge_contest_id = null

        // Save updated project.json
        val updatedJson = Gson().toJson(zipProject)
        projectJsonFile.writeText(updatedJson)

        // Collect files to include in zip
        val filesToZip = arrayListOf<String>()
        val filenamesInZip = arrayListOf<String>()

        // Add project.json
        filesToZip.add(projectJsonFile.path)
        filenamesInZip.add("project.json")

        // Add layer files
        zipProject.layers?.forEach { layer ->
            val layerFile = File(tempDir, "layers/" + layer.filename)
            if (layerFile.exists()) {
                filesToZip.add(layerFile.path)
                filenamesInZip.add("layers/" + layer.filename)
            }
        }

        // Add thumbnail
        val thumbFile = File(tempDir, zipProject.thumb_filename)
        if (thumbFile.exists()) {
            filesToZip.add(thumbFile.path)
            filenamesInZip.add(zipProject.thumb_filename)
        }

        // Create the collab zip
        val collabZipPath = File(cacheDir, "collab_project.sketchar").path
        // filesToZip and filenamesInZip are parallel lists: the entry at index i is stored under
        // the name at index i.
        ProjectZipHelper.writeZipArchive(filesToZip, filenamesInZip, collabZipPath)

        // Delete temp files
        tempDir.deleteRecursively()

        return collabZipPath
    }

    /**
     * This is the inverse of updateThemes. It returns the ids, as strings, of themes whose names
     * are in the state, in themesList order.
     */
    val selectedThemeIds: ArrayList<String>
        get() {
            val selectedThemes = database.themesList.filter { state.value.themes.contains(it.name) }
            return selectedThemes.mapTo(ArrayList()) { it.id.toString() }
        }
}
