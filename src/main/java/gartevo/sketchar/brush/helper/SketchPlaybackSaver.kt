/*
 * Prepares and saves one drawing session's project files. Construction reads the launch extras
 * into lesson and mode flags and deletes leftover temp images and per-instance folders.
 * prepareSavedProject then moves an existing archive's images to fixed cache names, passes the
 * layer states to updateLayes, opens a timelapse for locked lessons and stores rating hints in
 * Hawk. saveProject and saveProjectAndResult later hand the current layer mats, thumbnails and the
 * loaded ZipProject to SaveProjectHelper. The shared isSaving flag orders these steps:
 * prepareSavedProject waits until no save is running. Most computed overrides read extras and fall
 * back to archive fields, so their values change once an archive is loaded.
 */
package gartevo.sketchar.brush.helper

import android.os.Bundle
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcelable

import com.orhanobut.hawk.Hawk

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.LayerStateExt
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.SketchifySource
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.projects.ProjectQueries
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brush.FinishCallback
import gartevo.sketchar.brush.debug.DebugWrites
import gartevo.sketchar.brush.tiles.TileStore
import gartevo.sketchar.choose.MediaTypes
import gartevo.sketchar.projects.projects.ColorParser
import gartevo.sketchar.projects.projects.ProjectType
import gartevo.sketchar.projects.projects.ProjectZipHelper
import gartevo.sketchar.projects.projects.PublicationHelper
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.projects.projects.TimelapseManager
import gartevo.sketchar.projects.projects.ZipProject

import org.opencv.core.Mat

/**
 * Holds the session's extras, cache and files folders, database and screen size; every file path
 * it builds sits under cacheDir or filesDir.
 */
class SketchPlaybackSaver(
    private val extras: Bundle,
    private val cacheDir: File,
    private val filesDir: File,
    private val database: DatabaseHelper,
    private val screenSize: Pair<Int, Int>,
    private val growthPlanCodeHelper: GrowthPlanCodeHelper,
    private val sketchaARFileManager: MediaFileManager,
    private val saveProjectHelper: SaveProjectHelper
) : ProjectState() {

    /**
     * Stays -1 when the extras carry no growth plan code, which leaves isGrowthPlanLesson false.
     */
    private var growthPlanCode: Int = -1

    override var isCatGrowthPlanLesson: Boolean = false
    private var isGrowthPlanLesson = false
    override var isExamLesson = false
    /**
     * Set in init by comparing the helper's current code with growthPlanCode. A code of -1 makes
     * it true only when the current code is below -1.
     */
    internal var isJumpExamLesson = false
    override var timelapse: TimelapseManager? = null
    /**
     * Null until prepareSavedProject runs. It then holds the existing project's name or a new
     * timestamped name, with no extension.
     */
    private var outputfilename: String? = null
    private var zipProject: ZipProject? = null
    /**
     * Maps a layer index to its tile folder name. It is filled only for tile projects and is
     * exposed through tileLayerFolders.
     */
    private val tileFolders = HashMap<Int, String>()

    /** True when the extras name an existing project to open. */
    val isProjectLoading: Boolean get() = extras.getString("image_existing") != null

    /** prepareSavedProject's result: true when the named project could not be opened as it is. */
    var isNewProject = false
        private set

    /**
     * Must be assigned before prepareSavedProject runs, because every loading branch calls it and
     * an unassigned lateinit throws.
     */
    lateinit var updateLayes: (layers: ArrayList<LayerStateExt>) -> Unit

    init {
        TimberLogger.logDebug("isSaving7", "false")
        // The flags set here read only the extras and the growth plan helper, so they are fixed
        // for the life of the instance.
        isZenDraw = extras.getString("extra_origin") == "zendraws"
        growthPlanCode = extras.getInt("extra_growthplan_code", -1)
        isCatGrowthPlanLesson = growthPlanCode == 10000
        isGrowthPlanLesson = growthPlanCode != -1
        isExamLesson = GrowthPlanCodes.isFinalStep(growthPlanCode)
        val currentCode = growthPlanCodeHelper.getCurrentCode()
        isJumpExamLesson = currentCode < growthPlanCode

        val schoolSteps = extras.getStringArrayList("extra_school_steps")
        val schoolStepsObj = extras.getParcelableArrayList<Parcelable>("extra_school_steps_objects")
        // Either a non-empty list of step names or a non-empty list of step objects makes this a
        // school session.
        isSchool =
            (schoolSteps != null && schoolSteps.size != 0) || (schoolStepsObj != null && schoolStepsObj.size != 0)
        // A missing room id gives -1 and an empty one gives 0, so only a non-empty id turns
        // multiplayer on.
        isMultiplayer = (extras.getString("extra_multiplayer_room_id")?.length ?: -1) > 0

        TimberLogger.logDebug("projsavedd", "clearBrushCache")
        TimberLogger.logDebug("fileerror", "brushTempFG cleared cache")
        TimberLogger.logDebug("brush", "savedFiles.size deleting files")
        // The foreground, background and pixel temp images are deleted so that a new session never
        // shows images from an earlier one.
        val fg = File("${cacheDir.path}${File.separator}brushTempFG.png")
        if (fg.exists()) {
            fg.delete()
        }
        val bg = File("${cacheDir.path}${File.separator}brushTempBG.png")
        if (bg.exists()) {
            bg.delete()
        }
        val res = File("${cacheDir.path}/pixelSave.png")
        if (res.exists()) {
            res.delete()
        }
        // The folder is created first so that listFiles below lists it.
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        // Deletes every cache file whose name ends in "brush".
        cacheDir.listFiles()!!.forEach { cacheFile ->
            if (cacheFile.name.endsWith("brush")) {
                cacheFile.delete()
            }
        }
        val sub = File(filesDir.path)
        if (!sub.exists()) {
            sub.mkdir()
        }
        // Folder names that start with the class name followed by "@" match the default
        // Object.toString form that prepareSavedProject uses to name its per-instance folder.
        // Files in res are deleted first because File.delete removes a directory only when it is
        // empty.
        sub.listFiles()!!.forEach { subDir ->
            if (subDir.name.endsWith("SaveLoadProjectHelper") || subDir.name.startsWith(SketchPlaybackSaver::class.java.name + "@")) {
                val resInside = File(subDir, "res")
                File(resInside, "res.mp4").delete()
                resInside.delete()
                subDir.list()?.forEach {
                    File(subDir, it).delete()
                }
                subDir.delete()
            }
        }
    }

    /**
     * With outputfilename "a", a locked lesson in defaultMode returns "a.mp4". Every other case
     * returns "a.png". A name that already ends in ".png" is returned as it is in those other
     * cases, and a null name gives null.
     */
    fun getOutputFileName(defaultMode: Boolean): String? {
        var result = outputfilename
        if (result != null && !result.endsWith(".mp4")) {
            result += ".mp4"
        }
        if (isLessonLocked() && defaultMode) {
            return result
        }
        result?.replace(".mp4", "")
        val current = outputfilename
        if (current != null && !current.endsWith(".png")) {
            return "$current.png"
        }
        return current
    }

    /**
     * Returns true, and sets isNewProject, when the session must start a fresh project. That
     * happens when the archive is missing, its version is unsupported, or its tile data is
     * incomplete. It polls every 500 ms while isSaving is set so that it does not touch cache
     * files during a save.
     */
    suspend fun prepareSavedProject(): Boolean {
        TimberLogger.logDebug("isSaving", "check")
        while (isSaving) {
            TimberLogger.logDebug("isSaving", "delay 500")
            delay(500L)
        }

        TimberLogger.logDebug("isSaving", "false")
        var createNew = false
        val existing = extras.getString("image_existing")
        if (existing != null) {
            val defaultFolder = File(StorageFolders.DEFAULT_PROJECTFOLDER ?: "")
            if (!defaultFolder.exists()) {
                defaultFolder.mkdir()
            }
            // The loaded project may be null. Null leads to the branch below that builds a fresh
            // ZipProject from the extras.
            zipProject = ProjectZipHelper.loadProject(cacheDir, existing)
            val challengeId = extras.getLong("extra_challenge_id", -1L)
            TimberLogger.logDebug("ProjectCollab", "SaveLoadProjectHelper: challengeId from extras=$challengeId, zipProject.challenge_contest_id=${zipProject?.challenge_contest_id}")
            // A challenge id in the extras replaces the one stored in the archive. -1 means the
            // extras have none.
            if (challengeId != -1L) {
                zipProject?.challenge_contest_id = challengeId
            }
            TimberLogger.logDebug("ProjectCollab", "SaveLoadProjectHelper: final challenge_contest_id=${zipProject?.challenge_contest_id}")

            // A missing version counts as 1. An unsupported version stops loading before any cache
            // file is renamed.
            if (!ProjectZipHelper.isSupportedVersion(zipProject?.project_version ?: 1)) {
                return true.also { isNewProject = it }
            }

            // Every tile layer needs a non-empty folder name and a readable manifest. One failure
            // rejects the whole project, and no layer states are sent.
            if (isTileProject) {
                val tileLayers = zipProject?.layers
                if (tileLayers.isNullOrEmpty()) {
                    TimberLogger.logWarning("onLoadToFile", "проект из клеток неполон — не открываем")
                    return true.also { isNewProject = it }
                }
                val tileStore = TileStore(cacheDir)
                tileLayers.forEach { layer ->
                    val folder = layer.filename
                    if (folder.isEmpty()) {
                        TimberLogger.logWarning("onLoadToFile", "проект из клеток неполон — не открываем")
                        return true.also { isNewProject = it }
                    }
                    if (tileStore.loadManifest(folder) == null) {
                        TimberLogger.logWarning("onLoadToFile", "у слоя $folder нет читаемой описи клеток")
                        TimberLogger.logWarning("onLoadToFile", "проект из клеток неполон — не открываем")
                        return true.also { isNewProject = it }
                    }
                }
            }

            if (zipProject != null) {
                if (zipProject?.type == ProjectType.getBrType()) {
                    TimberLogger.logDebug("projsavedd", "load from zip")
                    val layers = zipProject?.layers
                    if (layers != null && layers.size > 0) {
                        // Cleared so that indices from an earlier load do not survive into this
                        // one.
                        tileFolders.clear()
                        // The stored selection is kept only when it names one of the layers.
                        // Otherwise the layer at z_index 0 is selected.
                        val selLayer = zipProject?.selected_layer?.takeIf { sel ->
                            layers.any { it.filename == sel }
                        }
                        val stateLayers = ArrayList<LayerStateExt>(layers.size)
                        layers.forEachIndexed { z_index, layer ->
                            val projectVersion: Int = (zipProject?.project_version ?: 1)
                            // Archives below version 2 store layers in reverse order. With 3
                            // layers at version 1, z_index 0 maps to id 2; at version 2 it maps to
                            // id 0.
                            val i = if (projectVersion < 2) {
                                layers.size - z_index - 1
                            } else {
                                z_index
                            }
                            if (isTileProject) {
                                tileFolders[i] = layer.filename
                            } else {
                                val layerTemp = "${cacheDir.path}${File.separator}brushTemp${i}.png"
                                val layerOld = File("${cacheDir.path}${File.separator}layers/", layer.filename)
                                // Moves each layer image to brushTemp{i}.png, the name the canvas
                                // and defaultPair read back. The rename is skipped when the
                                // file already has that name.
                                if (layerOld.name != "brushTemp${i}.png") {
                                    layerOld.renameTo(File(layerTemp))
                                }
                            }
                            // position is always the reversed index, so with 3 layers z_index 0
                            // gets position 2 whatever the version.
                            val layerId = layers.size - z_index - 1
                            stateLayers.add(
                                LayerStateExt(
                                    id = i,
                                    position = layerId,
                                    selected = if (selLayer != null) layer.filename == selLayer else z_index == 0,
                                    visible = layer.hidden.not(),
                                    alpha = layer.alpha,
                                    layerThumbBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888),
                                    blend = BlendMode.getAll().firstOrNull { it.key == layer.blend } ?: BlendMode.NORMAL,
                                    clipped = layer.clipped == true,
                                    alphaLock = layer.alpha_lock == true,
                                    locked = layer.locked == true,
                                    name = layer.name?.trim()?.takeIf { it.isNotEmpty() }
                                )
                            )
                        }
                        val projectVersion: Int = (zipProject?.project_version ?: 1)
                        // With 3 version-1 layers, stateLayers holds ids 2,1,0 and is reversed to
                        // 0,1,2. Version 2 is already 0,1,2, so updateLayes always receives layers
                        // in ascending id order.
                        val orderedLayers = if (projectVersion < 2) {
                            stateLayers.reversed()
                        } else {
                            stateLayers
                        }
                        TimberLogger.logDebug("dragtest", "updateLayes 1")
                        updateLayes(ArrayList(orderedLayers))
                    }
                } else {
                    // For a non-brush project, only the first layer is used and it is moved to
                    // pixelSave.png. A project with no layers looks for a file named "error", and
                    // no rename takes place if that file does not exist.
                    val layername = zipProject?.layers?.getOrNull(0)
                    val filename = File("${cacheDir.path}${File.separator}layers/", (layername?.filename ?: "error"))
                    if (filename.name != "pixelSave.png") {
                        filename.renameTo(File("${cacheDir.path}${File.separator}", "pixelSave.png"))
                    }
                    val layers = ArrayList<LayerStateExt>()
                    layers.add(LayerStateExt(0, 0, true, true, 1f, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)))
                    TimberLogger.logDebug("dragtest", "updateLayes 4")
                    updateLayes(layers)
                }

                zipProject?.template?.also { templateZip ->
                    val filename = File("${cacheDir.path}${File.separator}", (templateZip.template_filename ?: "error"))
                    // Moved to the fixed name that fallbackId returns for non-empty sketches.
                    if (filename.name != "template.png") {
                        filename.renameTo(File("${cacheDir.path}${File.separator}", "template.png"))
                    }
                }
                // The thumbnail is moved to the fixed name thumb.png in the cache folder.
                zipProject?.thumb_filename?.also { thumbname ->
                    val filename = File("${cacheDir.path}${File.separator}", thumbname)
                    if (filename.name != "thumb.png") {
                        filename.renameTo(File("${cacheDir.path}${File.separator}", "thumb.png"))
                    }
                }
                // Publishes the archive's background color through the backGroundColor_ state
                // flow.
                zipProject?.background?.also { backgroundZip ->
                    backGroundColor_.update {
                        ColorParser.parseColor(backgroundZip.getColor())
                    }
                }
                createNew = false
            } else {
                // No archive could be loaded, so the session gets one default layer and a
                // ZipProject built from the extras.
                val layers = ArrayList<LayerStateExt>()
                layers.add(LayerStateExt(0, 0, true, true, 1f, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)))
                TimberLogger.logDebug("dragtest", "updateLayes 2")
                updateLayes(layers)

                zipProject = ZipProject.fromBundle(extras)
                createNew = true
            }

            // The folder is named from this instance's string form. init on a later construction
            // removes it when that form starts with the class name and "@".
            val folder = File(filesDir.path + "/" + this + "/")
            if (!folder.exists()) {
                folder.mkdir()
            }
            outputfilename = existing

            TimberLogger.logDebug("timelapse", "saved from " + StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + existing + " to " + cacheDir.path + "/" + this + "/prev.mp4")
            File(filesDir.path + "/" + this + "/prev.mp4")
        } else {
            // The 14-digit timestamp is formatted with Locale.US so that its digits stay ASCII.
            outputfilename = "sketchar_brush_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
            createNew = false
        }

        // A timelapse is opened only in locked lessons with a non-blank name. Zen draw and
        // multiplayer sessions leave timelapse null.
        outputfilename?.also { slot ->
            if (isLessonLocked() && slot.isNotBlank()) {
                val tlm = TimelapseManager(File(File(filesDir, "SketchAR Timelapses"), slot))
                val zip = zipProject
                val projectFile = ProjectZipHelper.resolveProjectFile(
                    cacheDir, slot
                )
                var pastVideo: TimelapseManager.PastVideo? = null
                try {
                    var projectId = -1L
                    var serverId = -1L
                    // Both ids stay -1 when no project row matches the filename or a column is
                    // absent.
                    database.getProjectZipByFilename(slot)?.use { projectCursor ->
                        if (projectCursor.moveToFirst()) {
                            val idIndex = projectCursor.getColumnIndex("_id")
                            if (idIndex != -1) projectId = projectCursor.getLong(idIndex)
                            val serverIndex = projectCursor.getColumnIndex("server_id")
                            if (serverIndex != -1) serverId = projectCursor.getLong(serverIndex)
                        }
                    }
                    val query = ProjectQueries.buildMediaQuery(
                        projectId, serverId, ProjectQueries.stripKnownExtension(slot)
                    )
                    // A null query means no past video is searched for. pastVideo stays null, and
                    // the timelapse is still opened.
                    if (query != null) {
                        val allowedTypes = MediaTypes.getScreenMediaTypes()
                        // Each allowed type adds one placeholder. With three types this gives
                        // "type IN (?,?,?)", and the types are appended to the arguments in the
                        // same order.
                        val mediaSelection =
                            "${query.selection} AND is_deleted = 0 AND type IN (${allowedTypes.joinToString(",") { "?" }})"
                        val mediaArgs = query.args.toTypedArray() + allowedTypes
                        // Rows come newest first. The first non-publication row with either a
                        // usable local file or a non-blank url is chosen, and the loop stops
                        // there.
                        database.readableDatabase.query(
                            "medias", arrayOf("filename", "url"), mediaSelection, mediaArgs, null, null,
                            "created_at DESC, _id DESC"
                        ).use { mediaCursor ->
                            while (mediaCursor.moveToNext()) {
                                val name = mediaCursor.getString(mediaCursor.getColumnIndex("filename")).orEmpty()
                                if (PublicationHelper.extractPublicationName(name) == null) {
                                    val url = mediaCursor.getString(mediaCursor.getColumnIndex("url"))
                                    // The local file is kept only when the name is non-blank and
                                    // the file exists, is a regular file and is not empty.
                                    val local = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + name).takeIf { name.isNotBlank() && it.isFile && it.length() > 0L }
                                    if (local == null && url.isNullOrBlank()) {
                                        continue
                                    }
                                    TimberLogger.logDebug("timelapse_clips", "у проекта есть прошлое видео: ${local?.path ?: "только ссылка"}")
                                    pastVideo = TimelapseManager.PastVideo(local, url)
                                    break
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    TimberLogger.logException("прошлое видео не нашлось: ${e.message}", e)
                }
                tlm.openTimelapse(zip, projectFile, pastVideo)
                timelapse = tlm
            }
        }


        // The hints are chosen by priority: lesson id first, then sketch id, then empty sketch,
        // then the plain origin. Every branch records "drawing".
        val currentOrigin = extras.getString("extra_origin")
        if (defaultLong > 0) {
            Hawk.put("extra_rating_after_draw_ar", "drawing")
            Hawk.put("extra_rating_after_draw_type", currentOrigin)
            Hawk.put("extra_rating_after_draw_id", defaultLong)
        } else if (getSketchId() > 0) {
            Hawk.put("extra_rating_after_draw_ar", "drawing")
            Hawk.put("extra_rating_after_draw_type", "sketch")
            Hawk.put("extra_rating_after_draw_id", getSketchId())
        } else if (isEmptySketch()) {
            Hawk.put("extra_rating_after_draw_ar", "drawing")
            if (isSpecialMode()) Hawk.put("extra_rating_after_draw_type", "pixel_art")
            else Hawk.put("extra_rating_after_draw_type", "canvas")
        } else {
            Hawk.put("extra_rating_after_draw_ar", "drawing")
            Hawk.put("extra_rating_after_draw_type", currentOrigin)
        }

        TimberLogger.logDebug("SaveProjectsService", "loading project filename:" + outputfilename + " from:" + currentOrigin)

        // Kept in step with the return value so that callers can read the result later.
        isNewProject = createNew
        return createNew
    }

    /**
     * Returns null when no existing project is named or its thumbs/<name>.jpg is not a regular
     * file.
     */
    fun getThumbFile(): File? {
        return extras.getString("image_existing")?.let {
            File(filesDir, "thumbs/$it.jpg")
        }?.takeIf { it.isFile }
    }


    suspend fun saveProject(
        layersMats: ArrayList<Pair<Mat, LayerState>>,
        projectThumb: Mat?,
        layerThumb: Mat?,
        centerX: Float,
        centerY: Float,
        undoIndex: Int,
        postProcessingIcon: Bitmap?,
        selectedLayer: Int,
        recordingVideo: Boolean,
        tileLayerIds: Map<String, String>,
        rewriteLayers: Boolean
    ) {
        TimberLogger.logDebug("isSaving3", "true")
        // Защита автосохранения: если слой не прочитался из полотна (пустой Mat),
        // такой архив перезаписывать нельзя, иначе автосохранение затрёт проект.
        if (!rewriteLayers && postProcessingIcon == null && layersMats.isNotEmpty()) {
            layersMats.forEach {
                if (it.first.empty()) {
                    TimberLogger.logWarning("isSaving", "автосохранение пропущено: слой не прочитался из полотна, архив не трогаем")
                    return
                }
            }
        }
        // Set only after the autosave guard, so a skipped autosave never makes prepareSavedProject
        // wait.
        isSaving = true
        DebugWrites.onWriteStarted()
        try {
            // This parses as (isLessonLocked() && recordingVideo) || projectChanged. An
            // unchanged project is fully saved only while recording in a locked lesson. Otherwise
            // only the mats are processed, and only when both thumbnails exist.
            if (isLessonLocked() && recordingVideo || projectChanged) {
                val uploadedCheckSum = defaultLong
                val sketchId = getSketchId()
                // The pending past video is adopted and the clip list is refreshed before the
                // timelapse folder, clips and next index are passed to the save.
                recordTimelapse()
                timelapse?.rescanClips()
                saveProjectHelper.coroutineSaveProject(
                    cacheDir,
                    database,
                    outputfilename ?: "",
                    fallbackId,
                    centerX,
                    centerY,
                    uploadedCheckSum,
                    sketchId,
                    isSchool,
                    undoIndex,
                    layersMats,
                    projectThumb,
                    layerThumb,
                    postProcessingIcon,
                    defaultPair[0],
                    defaultPair[1],
                    zipProject,
                    selectedLayer,
                    extras.getParcelable<SketchifySource>("extra_sketchify_source"),
                    ResetSavingCallback(this),
                    tileLayerIds,
                    rewriteLayers,
                    timelapse?.getFolder(),
                    timelapse?.getClips() ?: emptyList(),
                    timelapse?.nextIndex()
                )
                // Cleared so that later autosaves without edits take the lighter layers-only path.
                projectChanged = false
            } else if (projectThumb != null && layerThumb != null) {
                saveProjectHelper.saveLayers(
                    cacheDir,
                    layersMats,
                    projectThumb,
                    layerThumb,
                    rewriteLayers
                )
            }
        } finally {
            // Runs even when the save throws. isSaving = false below does not run in that case.
            DebugWrites.onWriteFinished()
        }
        isSaving = false
        TimberLogger.logDebug("isSaving5", "false")
    }

    /**
     * Unlike saveProject, this does not set isSaving and has no empty-layer guard. Unlocked
     * sessions save only the brush project. Locked lessons also pass timelapse clips for merging.
     */
    suspend fun saveProjectAndResult(
        layersMats: ArrayList<Pair<Mat, LayerState>>,
        projectThumb: Mat?,
        layerThumb: Mat?,
        centerX: Float,
        centerY: Float,
        undoIndex: Int,
        postProcessingIcon: Bitmap?,
        selectedLayer: Int,
        recordingVideo: Boolean,
        onFinishCallback: FinishCallback,
        tileLayerIds: Map<String, String>,
        rewriteLayers: Boolean
    ) {
        TimberLogger.logDebug("timelapse_merge", "=== saveProjectAndResult (SaveLoadProjectHelper) START ===")
        TimberLogger.logDebug("timelapse_merge", "outputfilename: $outputfilename")
        TimberLogger.logDebug("timelapse_merge", "videoRecordingStarted: $recordingVideo")

        val uploadedCheckSum = defaultLong
        val sketchId = getSketchId()

        if (!isLessonLocked()) {
            saveProjectHelper.saveBrushProject(
                cacheDir,
                outputfilename ?: "",
                layersMats,
                projectThumb,
                layerThumb,
                onFinishCallback
            )
        } else {
            recordTimelapse()
            timelapse?.rescanClips()
            // Without a timelapse, the per-instance folder created in prepareSavedProject is used
            // for merging.
            val toMerge = timelapse?.getFolder() ?: File(filesDir.path + "/" + this + "/")
            saveProjectHelper.coroutineSaveProjectAndResult(
                cacheDir,
                toMerge,
                timelapse?.getClips() ?: emptyList(),
                timelapse?.nextIndex(),
                outputfilename ?: "",
                fallbackId,
                centerX,
                centerY,
                uploadedCheckSum,
                sketchId,
                isSchool,
                undoIndex,
                onFinishCallback,
                layersMats,
                projectThumb,
                layerThumb,
                postProcessingIcon,
                defaultPair[0],
                defaultPair[1],
                zipProject,
                selectedLayer,
                extras.getParcelable<SketchifySource>("extra_sketchify_source"),
                tileLayerIds,
                rewriteLayers
            )
        }
    }

    fun getFilesDir(): File = this.filesDir

    override val projectFolder: File
        get() = cacheDir

    /**
     * The lesson id comes from the extras, then from the archive template, then defaults to 0. It
     * serves as the upload checksum and as the rating id.
     */
    override val defaultLong: Long get() {
        return extras.getLong("extra_school_lesson_id", zipProject?.template?.lesson_id ?: 0L)
    }

    /**
     * Pixel projects get a square from the longer screen side rounded down to a multiple of 16, so
     * 1080x2340 gives 2336x2336. Otherwise "w,h" from the extras wins, with a non-numeric part
     * read as 0. Then the archive size is used. If either archive value is missing or 0, the size
     * is read from the bounds of brushTemp0.png, which BitmapFactory reports as -1 when the file
     * cannot be decoded.
     */
    override val defaultPair: kotlin.collections.ArrayList<Int> get() {
        val sizeZip = extras.getString("extra_canvassize")?.split(",")?.takeIf { it.size >= 2 }?.let { size ->
            val first = size.getOrNull(0)?.toIntOrNull() ?: 0
            val second = size.getOrNull(1)?.toIntOrNull() ?: 0
            arrayListOf(first, second)
        }
        return if (zipProject?.type == ProjectType.getPxType()) {
            val maxSize = Math.max(screenSize.first, screenSize.second) / 16 * 16
            arrayListOf(maxSize, maxSize)
        } else if (sizeZip != null) {
            sizeZip
        } else {
            if (zipProject?.canvas_size?.get(0) ?: 0 == 0 || zipProject?.canvas_size?.get(1) ?: 0 == 0) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile("${cacheDir.path}${File.separator}brushTemp0.png", options)
                arrayListOf(options.outWidth, options.outHeight)
            } else zipProject?.canvas_size ?: arrayListOf(0, 0)
        }
    }

    /**
     * The archive template's step index takes priority. The extras step is used only when the
     * template has none, and it defaults to 0.
     */
    override val defaultInt: Int get() {
        val templateCode = zipProject?.template?.lesson_step_index ?: -1
        TimberLogger.logDebug("getSchoolCurrentStep1", templateCode.toString())
        val code: Int = if (templateCode == -1) {
            TimberLogger.logDebug("getSchoolCurrentStep2", extras.getInt("extra_school_current_step", 0).toString())
            extras.getInt("extra_school_current_step", 0)
        } else {
            templateCode
        }
        return code
    }

    /**
     * Both paths point into the cache folder. template.png is where prepareSavedProject moves an
     * archive template.
     */
    override val fallbackId: String get() {
        return if (isEmptySketch()) "${cacheDir.path}${File.separator}empty_template.png"
        else "${cacheDir.path}${File.separator}template.png"
    }

    override val tileLayerFolders: Map<Int, String> get() = tileFolders

    fun getDatabase(): DatabaseHelper {
        return database
    }

    fun isGrowthPlanLesson(): Boolean {
        return isGrowthPlanLesson
    }

    fun isJumpExamLesson(): Boolean {
        return isJumpExamLesson
    }

    /**
     * The extra "exttra_empty_sketch" overrides the default. porahamNaSVoem is true when the
     * archive has no template filename.
     */
    fun isEmptySketch(): Boolean {
        val porahamNaSVoem = zipProject?.template?.template_filename == null
        return extras.getBoolean("exttra_empty_sketch", porahamNaSVoem)
    }

    fun getGrowthPlanCode(): Int {
        return growthPlanCode
    }

    /**
     * extra_sketch_id overrides the template's sketch id. The result is -1 when neither is
     * present.
     */
    fun getSketchId(): Long {
        val schoolSketch = zipProject?.template
        var sketchId = schoolSketch?.sketch_id ?: -1L
        sketchId = extras.getLong("extra_sketch_id", sketchId)
        return sketchId
    }

    /**
     * extra_pixel overrides the archive type check, so a fresh session can be pixel mode without
     * an archive.
     */
    override fun isSpecialMode(): Boolean {
        val def = zipProject?.type == ProjectType.getPxType()
        return extras.getBoolean("extra_pixel", def)
    }

    /**
     * A missing archive or version counts as version 1 here.
     */
    override val isTileProject: Boolean get() =
        (zipProject?.project_version ?: 1) ==
                ProjectZipHelper.getTileProjectVersion()

    /**
     * Gates timelapse creation, the saveProjectAndResult branch and the extension chosen by
     * getOutputFileName.
     */
    override fun isLessonLocked(): Boolean {
        return !isZenDraw && !isMultiplayer
    }

    /**
     * Does nothing without a timelapse or a pending past video. Otherwise it passes the canvas
     * size rounded down to multiples of 16. For example, 1000x750 becomes 992x736, and any side
     * below 16 gives a null size.
     */
    suspend fun recordTimelapse() {
        val manager = timelapse ?: return
        if (manager.getPendingPast() == null) return
        val canvasSize = defaultPair
        val canvasWidth = canvasSize.getOrNull(0) ?: 0
        val canvasHeight = canvasSize.getOrNull(1) ?: 0
        // размер кадра выравнивается до кратного 16
        val size = if (canvasWidth > 0 && canvasHeight > 0) {
            val alignedWidth = canvasWidth / 16 * 16
            val alignedHeight = canvasHeight / 16 * 16
            if (alignedWidth > 0 && alignedHeight > 0) Pair(alignedWidth, alignedHeight) else null
        } else null
        manager.adoptPastVideo(size) {

        }
    }

    /**
     * "1200,800" gives (1200, 800), and "1,2,3" gives (1, 2). "1200", "0,800" and "a,800" all give
     * null.
     */
    fun getCanvasDimensions(): Pair<Int, Int>? {
        // Unlike defaultPair, this returns null for missing, non-numeric or non-positive parts.
        return extras.getString("extra_canvassize")?.split(",")?.let { size ->
            val first = size.getOrNull(0)?.toIntOrNull() ?: return null
            val second = size.getOrNull(1)?.toIntOrNull() ?: return null
            if (first <= 0 || second <= 0) return null
            Pair(first, second)
        }
    }


}
