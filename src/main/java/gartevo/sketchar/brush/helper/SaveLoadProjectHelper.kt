/*
 * Sets up, restores and saves one brush or pixel drawing session. The constructor reads intent
 * extras to classify the session (growth-plan, exam, school, multiplayer, zen) and clears leftover
 * cache files. loadSavedProject then unzips an existing project into cacheDir, renames its layer,
 * template and thumbnail images to fixed names, and passes placeholder layer states to the
 * updateLayes callback. The save methods hand the same cache files, canvas size and zipProject to
 * SaveProjectHelper. The inherited isSaving flag links the two sides: saveProject raises it, and
 * loadSavedProject waits until it is cleared.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable

import com.orhanobut.hawk.Hawk

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.max

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanUtils
import gartevo.sketchar.base.L
import gartevo.sketchar.base.LayerStateExt
import gartevo.sketchar.base.OnVideoFilesSavedListener
import gartevo.sketchar.file.EnvironmentStatics
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.brush.state.PanelState
import gartevo.sketchar.projects.projects.ColorHelper
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.projects.projects.ZipHelper
import gartevo.sketchar.projects.projects.ZipProject
import gartevo.sketchar.projects.projects.PR_TYPE_BR
import gartevo.sketchar.projects.projects.PR_TYPE_PX

import org.opencv.core.Mat

/**
 * Most getters read a value from zipProject when one is loaded and let a matching intent extra
 * override it.
 */
class SaveLoadProjectHelper(val extras: Bundle,
                            val cacheDir: File,
                            val filesDir: File,
                            val database: SketchARDatabaseHelper,
                            val screenSize: Pair<Int, Int>,
                            val growthPlanCodeHelper: GrowthPlanCodeHelper,
                            val sketchaARFileManager: SketchaARFileManager,
                            val saveProjectHelper: SaveProjectHelper) :
    SaveLoadProjectHelperInterface() {

    /**
     * Stays null until loadSavedProject unzips a project. If unzipping yields nothing, it is
     * rebuilt from the extras. Getters fall back to extras or defaults while it is null.
     */
    private var zipProject: ZipProject? = null
    /**
     * Base name shared by loading and saving. It is the existing project name, or
     * "sketchar_brush_" plus a yyyyMMddHHmmss stamp for a new drawing. The save methods pass ""
     * while it is null.
     */
    private var outputfilename: String? = null

    /**
     * Must be assigned before loadSavedProject, which calls it once per load. Otherwise the
     * lateinit access throws.
     */
    lateinit var updateLayes: (ArrayList<LayerStateExt>) -> Unit

    /**
     * True when the requested growth-plan code is above the active code reported by
     * growthPlanCodeHelper.
     */
    var isJumpExamLesson = false

    var isGrowthPlanLesson = false
    /**
     * -1 means no growth-plan lesson. 10000 marks the cat growth-plan lesson.
     */
    var growthPlanCode : Int = -1
    override var isCatGrowthPlanLesson = false
    override var isExamLesson = false

    /**
     * Everything is derived from extras. For example, extra_growthplan_code = 10000 sets both
     * isCatGrowthPlanLesson and isGrowthPlanLesson, while a missing code leaves -1 and both false.
     */
    init {
        growthPlanCode = -1
        L.d("isSaving7","false")
        isZenDraw = extras.getString("extra_origin") == "zendraws"
        growthPlanCode = extras.getInt("extra_growthplan_code", -1)
        isCatGrowthPlanLesson = growthPlanCode == 10000
        isGrowthPlanLesson = growthPlanCode != -1
        isExamLesson = GrowthPlanUtils.isExam(growthPlanCode)
        isJumpExamLesson =  growthPlanCodeHelper.getActiveCode() < growthPlanCode

        val schoolSteps = extras.getStringArrayList("extra_school_steps")
        val schoolStepsModel = extras.getParcelableArrayList<Parcelable>("extra_school_steps_objects")
        // Either a non-empty step-name list or a non-empty step-object list marks a school
        // session.
        isSchool = (schoolSteps != null && schoolSteps.size != 0) ||
                (schoolStepsModel != null && schoolStepsModel.size != 0)
        val roomId = extras.getString("extra_multiplayer_room_id")
        isMultiplayer = roomId != null && roomId.isNotEmpty()
        // Clearing happens at construction, so brushTemp files and working folders from an earlier
        // session are gone before loadSavedProject renames fresh files into cacheDir.
        clearBrushCache(cacheDir, filesDir)
    }

    /**
     * Zen-draw and multiplayer sessions never record. The result chooses between the full media
     * save and the zen/cache-only save.
     */
    override fun shouldRecordVideo(): Boolean {
        return if (isZenDraw) false else !isMultiplayer
    }

    /**
     * With recording active, ".mp4" is appended unless already present. Otherwise ".png" is
     * appended unless present. For "abc" this gives "abc.mp4" or "abc.png". A null outputfilename
     * returns null.
     */
    fun getFileNameForResult(videoRecordingStarted: Boolean ): String? {
        val currentName = outputfilename
        val recordedFileName = if (currentName != null && !currentName.contains(".mp4")) {
            outputfilename + ".mp4"
        } else {
            outputfilename
        }
        if (shouldRecordVideo() && videoRecordingStarted) {
            return recordedFileName
        }
        recordedFileName?.replace(".mp4", "")
        val name = outputfilename
        return if (name != null && !name.contains(".png")) {
            outputfilename + ".png"
        } else {
            outputfilename
        }
    }


    /**
     * Returns true when no layers were restored from a zip: either the project version is newer
     * than supported, or unzipping gave no project. Returns false after a successful load or when
     * a new drawing is started.
     */
    suspend fun loadSavedProject(): Boolean {
        L.d("isSaving","check")
        // Polls every 500 ms so a save still writing cache files finishes before they are read and
        // renamed.
        while (isSaving){
            L.d("isSaving","delay 500")
            delay(500)
        }
        L.d("isSaving","false")
        var isFinish = true
        val projectFilename = getProjectFilename()
        if (projectFilename != null) {
            val dirStr = EnvironmentStatics.DEFAULT_PROJECTFOLDER ?: ""
            val saveDir = File(dirStr)
            if (!saveDir.exists()) {
                saveDir.mkdir()
            }
            // Images from the archive are expected under cacheDir/layers/ (layers) and directly in
            // cacheDir (template, thumb).
            zipProject = ZipHelper.unzipProjectJson(cacheDir, projectFilename)

            val challengeId = extras.getLong("extra_challenge_id", -1L)
            L.d("ProjectCollab", "SaveLoadProjectHelper: challengeId from extras=$challengeId, zipProject.challenge_contest_id=${zipProject?.challenge_contest_id}")
            // A challenge id in the extras replaces the stored one. The -1 default leaves the
            // stored value untouched.
            if (challengeId != -1L) {
                zipProject?.challenge_contest_id = challengeId
            }
            L.d("ProjectCollab", "SaveLoadProjectHelper: final challenge_contest_id=${zipProject?.challenge_contest_id}")

            // A missing version counts as 1. Newer projects return before any files are touched.
            if ((zipProject?.project_version ?: 1) > ZipHelper.LAST_SUPPORTED_PROJECT_VERSION) {
                isFinish = true
                return isFinish
            }


            if (zipProject != null) {
                if (zipProject?.type == PR_TYPE_BR) {
                    L.d("projsavedd", "load from zip")
                    val layers = zipProject?.layers
                    if (layers != null && layers.size > 0) {
                        val layersTemp = layers.size

                        val tempList: MutableList<LayerStateExt> = ArrayList(layersTemp)
                        for (i in layers.indices) {

                            // Projects below version 2 store layers in reverse order, so the file
                            // index is mirrored. With 3 layers, i = 0 becomes brushTemp2 and i = 2
                            // becomes brushTemp0. From version 2 on, the index is i.
                            val tempii = if ((zipProject?.project_version ?: 1) < 2) layersTemp - i - 1 else i

                            val newName =
                                cacheDir.getPath() + File.separator + "brushTemp" + tempii + ".png"

                            val oldName =
                                cacheDir.getPath() + File.separator + "layers/" + layers[i].filename

                            val oldF = File(oldName)
                            // Each layer image moves from cacheDir/layers/ to
                            // cacheDir/brushTempN.png, the name the canvas-size fallback and the
                            // brush cache cleanup rely on.
                            if (oldF.getName() != "brushTemp" + tempii + ".png") {
                                val newF = File(newName)
                                oldF.renameTo(newF)
                            }

                            // Only metadata comes from the zip: index, mirrored position, a
                            // first-entry flag, visibility (the inverse of hidden) and alpha. The
                            // bitmap is a 48×48 placeholder, not the layer image.
                            tempList.add(
                                LayerStateExt(
                                    tempii,
                                    layersTemp - i - 1,
                                    i == 0,
                                    !layers[i].hidden,
                                    layers[i].alpha, Bitmap.createBitmap(48, 48,  Bitmap.Config.ARGB_8888)
                                )
                            )
                        }
                        // For old versions the list is reversed back. With 3 layers, indexes
                        // [2,1,0] become [0,1,2], so the callback gets ascending indexes in every
                        // version.
                        var reversed: List<LayerStateExt> = tempList
                        if ((zipProject?.project_version ?: 1) < 2) {
                            reversed = tempList.reversed()
                        }
                        L.d("dragtest", "updateLayes 1")
                        updateLayes(ArrayList(reversed))
                    }


                } else {
                    // Pixel projects use only the first layer, saved as pixelSave.png. With no
                    // layers the name falls back to "error".
                    val filename = zipProject?.layers?.getOrNull(0)?.filename ?: "error"

                    val oldName = cacheDir.getPath() + File.separator + "layers/" + filename

                    val oldF = File(oldName)
                    if (oldF.getName() != "pixelSave.png") {
                        val newF = File(cacheDir.getPath() + File.separator + "pixelSave.png")
                        oldF.renameTo(newF)
                    }
                    val list = ArrayList<LayerStateExt>()
                    list.add(LayerStateExt(0, 0, true, true, 1f, Bitmap.createBitmap(48 ,48, Bitmap.Config.ARGB_8888)))
                    L.d("dragtest", "updateLayes 4")
                    updateLayes(list)
                }

                // The template becomes template.png, the path getTemplatePath returns for
                // non-empty sketches.
                if (zipProject?.template != null) {
                    val oldName =
                        cacheDir.getPath() + File.separator + (zipProject?.template?.template_filename
                            ?: "error")

                    val oldF = File(oldName)
                    if (oldF.getName() != "template.png") {
                        val newF = File(cacheDir.getPath() + File.separator + "template.png")
                        oldF.renameTo(newF)
                    }
                }

                // The thumbnail is normalized to thumb.png in cacheDir the same way.
                if (zipProject?.thumb_filename != null) {

                    val oldName =
                        cacheDir.getPath() + File.separator + (zipProject?.thumb_filename
                            ?: "error")

                    val oldF = File(oldName)
                    if (oldF.getName() != "thumb.png") {
                        val newF = File(cacheDir.getPath() + File.separator + "thumb.png")
                        oldF.renameTo(newF)
                    }
                }
                val background = zipProject?.background
                if (background != null) {
                    // The stored colour string is converted and pushed into the shared
                    // background-colour flow.
                    backGroundColor_.update {ColorHelper.strToIntColor(background.color)}
                }
                isFinish = false
            } else {
                // Unzip gave nothing: start with one blank layer, build project metadata from the
                // extras, and keep isFinish true.
                val list = ArrayList<LayerStateExt>()
                list.add(LayerStateExt(0, 0, true, true, 1f, Bitmap.createBitmap(48 ,48, Bitmap.Config.ARGB_8888)))
                L.d("dragtest", "updateLayes 2")
                updateLayes(list)

                zipProject = ZipProject.createZipProjFromExtra(extras)

            }
            // The per-instance working folder is named after this helper's toString().
            // saveProjectAndMedia passes the same folder, and clearBrushCache removes it in a
            // later session.
            val path = filesDir.path + "/" + this + "/"
            val f = File(path)
            if (!f.exists()) {
                f.mkdir()
            }
            outputfilename = projectFilename
            L.d(
                "timelapse",
                "saved from " + EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + projectFilename + " to " + cacheDir.getPath() + "/" + this + "/prev.mp4"
            )
            val savedFile = filesDir.path + "/" + this + "/prev.mp4"
            val videoFeedSavedFile = File(savedFile)

        } else {
            // New drawing: a timestamped name is made with Locale.US so the digits do not depend
            // on the device locale.
            val millis = Date()
            outputfilename =
                "sketchar_brush_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(millis)
            isFinish = false
        }

        // Rating metadata is written to Hawk in priority order: lesson id, then sketch id, then
        // empty sketch (pixel_art or canvas), then the raw origin. Only the first two also store
        // an id.
        val origen = extras.getString("extra_origin")
        if (getLessonId() > 0) {
            Hawk.put("extra_rating_after_draw_ar", "drawing")
            Hawk.put("extra_rating_after_draw_type", origen)
            Hawk.put("extra_rating_after_draw_id", getLessonId())
        } else if (getSketchId() > 0) {
            Hawk.put("extra_rating_after_draw_ar", "drawing")
            Hawk.put("extra_rating_after_draw_type", "sketch")
            Hawk.put("extra_rating_after_draw_id", getSketchId())
        } else if (
            isEmptySketch
        ) {
            Hawk.put("extra_rating_after_draw_ar", "drawing")
            if (this.isPixel) {
                Hawk.put("extra_rating_after_draw_type", "pixel_art")
            } else {
                Hawk.put("extra_rating_after_draw_type", "canvas")
            }

        } else {
            Hawk.put("extra_rating_after_draw_ar", "drawing")
            Hawk.put("extra_rating_after_draw_type", origen)
        }
        L.d("SaveProjectsService", "loading project filename:" + outputfilename + " from:" + origen)

        return isFinish

    }


    /**
     * If the database already holds this project's video, it is copied from
     * DEFAULT_PHOTOFOLDER_LOCAL under a new timestamped name. The thumbnails are removed and the
     * database entry is renamed to the copy.
     */
    override fun saveOldMediaSeparately() {
                val file = getProjectFilename()
            if(database.existsMedia(file+".mp4")) {
                L.d("rnewvideo", file + "exists")
                val millis = Date()
                val hms = "sketchar_brush_" + SimpleDateFormat(
                    "yyyyMMddHHmmss",
                    Locale.US
                ).format(millis)
                val output: File =
                    File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/" + hms + ".mp4")
                val input: File =
                    File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + file + ".mp4")
                copyFile(input, output)
                // The size comparison is the only success check, because copyFile swallows its
                // errors. A partial copy stops here before the database record is renamed.
                if (!output.exists() || output.length() != input.length()) {
                    L.d("rnewvideo", "copy of " + file + " not completed")
                    return
                }
                sketchaARFileManager.removeThumbs(file)
                try {
                    L.d("rnewvideo", "renameMedia from "+file + " to "+hms)
                    database.renameMedia(
                        file + ".mp4",
                        hms + ".mp4"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

        }
    }
    /**
     * Streams in 1 KB chunks. Missing files and IO errors are only logged, so callers must verify
     * the result themselves.
     */
    private fun copyFile(src: File?, dst: File?) {
        try {
            FileInputStream(src).use { `in`: InputStream ->
                FileOutputStream(dst).use { out: OutputStream ->

                    // Transfer bytes from in to out
                    val buf = ByteArray(1024)
                    var len: Int
                    while (`in`.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                }
            }
            L.i("fileerror","File found! " + src?.name + " and " + dst?.name)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            L.e("fileerror","File not found!" + e.message + " " + src?.name + " or " + dst?.name, e)
        }catch (e: IOException) {
            L.e("fileerror","Error!", e)
            e.printStackTrace()
        }
    }

    /**
     * A step index saved in the project wins. A missing or -1 value falls back to
     * extra_school_current_step, default 0.
     */
    override fun getSchoolCurrentStep(): Int {
        unzipIfNeeded()
        L.d("getSchoolCurrentStep1",(zipProject?.template?.lesson_step_index?:-1).toString())
        var n = zipProject?.template?.lesson_step_index ?: -1
        if (n == -1) {
            L.d(
                "getSchoolCurrentStep2",
                extras.getInt("extra_school_current_step", 0).toString()
            )
            n = extras.getInt("extra_school_current_step", 0)
        }
        return n
    }


    /**
     * Bundle.getLong returns the default only when the key is absent, so the extra overrides the
     * project's lesson_id. With neither, the result is 0.
     */
    override fun getLessonId(): Long {
        unzipIfNeeded()
        val default = zipProject?.template?.lesson_id ?: 0L

        return extras.getLong("extra_school_lesson_id", default)
    }


    /**
     * extra_pixel overrides the stored project type.
     */
    override val isPixel: Boolean
        get() {
            unzipIfNeeded()
            val isProjectPixel = zipProject?.type == PR_TYPE_PX
            return extras.getBoolean("extra_pixel", isProjectPixel)
        }

    /**
     * A project without a template file counts as an empty sketch unless the "exttra_empty_sketch"
     * extra, read under that exact key, says otherwise.
     */
    private val isEmptySketch: Boolean
        get() {
            unzipIfNeeded()
            val isSketch =
                zipProject?.template?.template_filename == null
            val isEmptySketch = extras.getBoolean(
                "exttra_empty_sketch",
                isSketch
            )
            return isEmptySketch
        }

    /**
     * Same override order as getLessonId, but the fallback is -1.
     */
    fun getSketchId(): Long {
        unzipIfNeeded()


        val default = zipProject?.template?.sketch_id ?: -1L

        return extras.getLong("extra_sketch_id", default)
    }

    private fun getProjectFilename(): String? {
        return extras.getString("image_existing")
    }

    /**
     * Order of precedence: loaded pixel projects, then a "w,h" extra, then the stored canvas_size,
     * then the bounds of brushTemp0.png.
     */
    override fun getCanvasSize(): java.util.ArrayList<Int> {
        unzipIfNeeded()
        val canvasSize = extras.getString("extra_canvassize")
        var screenSize: ArrayList<Int>? = null
        if (canvasSize != null) {
            val arr = canvasSize.split(",")
            if (arr.size >= 2) {
                screenSize = ArrayList<Int>()
                // Parts that do not parse become 0. For example, "800,abc" gives [800, 0].
                screenSize.add(arr[0].toIntOrNull() ?: 0)
                screenSize.add(arr[1].toIntOrNull() ?: 0)
            }
        }
        // Pixel projects get a square canvas from the larger screen side, rounded down to a
        // multiple of 16. For 1080×2340 this is 2340 / 16 = 146, so the canvas is 2336×2336. The
        // check uses the zip type, not isPixel.
        if (zipProject?.type == PR_TYPE_PX) {
            val size = max(this.screenSize.first, this.screenSize.second)
            val left = size / 16
            val newWidth = left * 16
            return arrayListOf(newWidth, newWidth)
        }
        if (screenSize != null) {
            return screenSize
        } else {
            // A stored size with either side 0 counts as missing.
            val widthEmpty = (zipProject?.canvas_size?.get(0) ?: 0) == 0 ||
                    (zipProject?.canvas_size?.get(1) ?: 0) == 0
            if (!widthEmpty) {
                return zipProject?.canvas_size ?: arrayListOf(0, 0)
            } else {
                // inJustDecodeBounds reads only the dimensions of the first layer image without
                // allocating its pixels.
                val optionsSize = BitmapFactory.Options()
                optionsSize.inJustDecodeBounds = true

                val newName = cacheDir.getPath() + File.separator + "brushTemp" + 0 + ".png"

                BitmapFactory.decodeFile(newName, optionsSize)
                return arrayListOf(optionsSize.outWidth, optionsSize.outHeight)
            }
        }
    }

    /**
     * When recording, saves the full project and media through the per-instance folder and reports
     * to the listener. Otherwise it runs the zen save with layers, trans and thumb only. The
     * canvas size is recomputed at call time.
     */
    suspend fun saveProjectAndMedia(
        layers: List<Pair<Mat, LayerStateExt>>, trans: Mat?,
        thumb: Mat?,
        templateOpacity: Float,
        scale: Float,
        currentStep: Int,
        pixelImage: Bitmap?,
        backgroundColor: Int,
        videoRecordingStarted: Boolean,
        listener: OnVideoFilesSavedListener?
    ) {
        L.d("timelapse_merge", "=== saveProjectAndMedia (SaveLoadProjectHelper) START ===")
        L.d("timelapse_merge", "outputfilename: $outputfilename")
        L.d("timelapse_merge", "videoRecordingStarted: $videoRecordingStarted")
        if (shouldRecordVideo() && videoRecordingStarted) {
            val canvasSize = getCanvasSize()
            val width = canvasSize[0]
            val height = canvasSize[1]
            saveProjectHelper.coroutineSaveProjectAndMedia(
                cacheDir,
                File(filesDir.path + "/" + this@SaveLoadProjectHelper + "/"),
                outputfilename ?: "",
                getTemplatePath(),
                templateOpacity, scale, getLessonId(), getSketchId(), isSchool, currentStep,
                listener,
                layers, trans, thumb, pixelImage,
                width, height, zipProject,
                backgroundColor
            )
        } else {
            saveProjectHelper.coroutineSaveZenProject(
                cacheDir,
                outputfilename ?: "",
                layers,
                trans,
                thumb,
                listener
            )
        }
    }

    /**
     * Raises isSaving so a concurrent loadSavedProject waits. The flag is cleared both in the
     * completion callback and after the branch.
     */
    suspend fun saveProject(
        layers: List<Pair<Mat, LayerStateExt>>,
        trans: Mat?,
        thumb: Mat?,
        templateOpacity: Float,
        scale: Float,
        currentStep: Int,
        pixelImage: Bitmap?,
        backgroundColor: Int,
        videoRecordingStarted: Boolean
    ) {
        L.d("isSaving3","true")
        isSaving = true
        if (shouldRecordVideo() && videoRecordingStarted) {
            val canvasSize = getCanvasSize()
            val width = canvasSize[0]
            val height = canvasSize[1]
            saveProjectHelper.coroutineSaveProject(
                cacheDir, database,
                outputfilename ?: "",
                getTemplatePath(),
                templateOpacity, scale, getLessonId(), getSketchId(), isSchool, currentStep,
                layers,
                trans,
                thumb, pixelImage,
                width, height,
                zipProject,
                backgroundColor
            ) {
                L.d("isSaving4","false")
                isSaving = false
            }
        } else if (trans != null && thumb != null) {
                saveProjectHelper.saveOnlyCash(
                    cacheDir, layers,
                    trans,
                    thumb
                )

        }
        isSaving = false
        L.d("isSaving5","false")
    }

    /**
     * Empty sketches point at empty_template.png. Others use the template.png that
     * loadSavedProject renamed.
     */
    override fun getTemplatePath(): String {
        return if (isEmptySketch) {
            cacheDir.getPath() + File.separator + "empty_template.png"
        } else {
            cacheDir.getPath() + File.separator + "template.png"
        }
    }

    /**
     * Checked in priority order: multiplayer beats everything, so a multiplayer pixel session is
     * MODE_MULTIPLAYER. Pixel comes next, then empty canvas, zen, lesson, and finally
     * canvas-with-template.
     */
    fun getPanelStateMode(): PanelState.ProjectType {
        return when {
            isMultiplayer -> PanelState.ProjectType.MODE_MULTIPLAYER
            isPixel -> if (isEmptySketch)
                PanelState.ProjectType.MODE_PIXEL
            else
                PanelState.ProjectType.MODE_PIXEL_TEMPLATE

            else -> {
                when {
                    isEmptySketch -> PanelState.ProjectType.MODE_CANVAS
                    isZenDraw -> PanelState.ProjectType.MODE_ZENDRAW
                    isSchool -> PanelState.ProjectType.MODE_LESSON
                    else -> PanelState.ProjectType.MODE_CANVAS_TEMPLATE
                }
            }
        }
    }


    private fun unzipIfNeeded() {
    }


    /**
     * Deletes the FG, BG and pixelSave images, then every cacheDir entry whose name contains
     * "brush", which covers the brushTempN.png files from earlier loads.
     */
    fun clearBrushCache(cacheDir: File,filesDir: File) {
        L.d("projsavedd", "clearBrushCache")
        L.d("fileerror", "brushTempFG cleared cache")

        L.d("brush", "savedFiles.size deleting files")
        File(
            cacheDir.getPath() + File.separator + "brushTempFG.png"
        ).apply {
            if (this.exists()) {
                this.delete()
            }
        }

        File(
            cacheDir.getPath() + File.separator + "brushTempBG.png"
        ).apply {
            if (this.exists()) {
                this.delete()
            }
        }

        File(
            cacheDir.getPath() + "/pixelSave.png"
        ).apply {
            if (this.exists()) {
                this.delete()
            }
        }

        // The directory is created first so it exists before its entries are listed.
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        cacheDir.listFiles().forEach {
            if (it.name.contains("brush")) {
                it.delete()
            }
        }

        val f = File(filesDir.path)
        if (!f.exists()) {
            f.mkdir()
        }
        f.listFiles().forEach {

            // Per-instance working folders are named after this helper's toString()
            if (it.name.contains("SaveLoadProjectHelper")) {
                // The res folder and res.mp4 are deleted first so res is empty when removed. Then
                // each direct child goes before the folder itself, since File.delete removes only
                // empty directories.
                val resF = File(it, "res")
                val fN = File(resF, "res.mp4")
                fN.delete()
                resF.delete()
                val arr = it.list()
                if (arr != null) {
                    for (str in arr) {
                        File(it, str).delete()
                    }
                }
                it.delete()
            }
        }
    }

}
