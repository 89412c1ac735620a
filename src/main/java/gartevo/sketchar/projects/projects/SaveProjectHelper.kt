/*
 * Saves drawing projects as ".sketchar" zip archives in the default project folder, records each
 * in the database, and builds a timelapse video from recorded clip parts. A save entry point first
 * puts image data in files: pixelSave.png for a pixel image, or brushTemp{i}.png and
 * brushTempTHUMB.png in the cache via saveLayers. configureZipProject then builds the ZipProject
 * description. A type-specific writer serializes it to tempJson.json in the cache and passes two
 * parallel lists, source paths and archive entry names, to ProjectZipHelper.writeZipArchive. Both
 * lists must stay index-aligned, so every helper that appends to one appends to the other.
 * coroutineSaveProjectAndResult then merges the clip parts with mp4parser into a rendered video
 * and ends by calling its listener.
 */
package gartevo.sketchar.projects.projects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import com.coremedia.iso.boxes.Container
import com.facebook.FacebookSdk
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.Gson
import com.googlecode.mp4parser.BasicContainer
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.WrappingTrack
import com.googlecode.mp4parser.authoring.builder.BetterFragmenter
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.builder.Fragmenter
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AppendTrack
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.ActionListener
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.base.ImageFiles
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.SketchifySource
import gartevo.sketchar.base.TimelapseLogger
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.draw.DrawBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Size
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Writer
import java.util.UUID

/**
 * The init block at the end takes the database singleton and filesDir from the application
 * context; sketchaARFileManager supplies the thumbnail locations used by every writer.
 */
class SaveProjectHelper(
    application: Context, private val sketchaARFileManager: MediaFileManager
) {
    fun getSketchaARFileManager(): MediaFileManager {
        return sketchaARFileManager
    }

    /**
     * Writes an AR project archive. Takes thumb.png from the cache, whitens its background, scales
     * it so the longer side is 300 px and writes it to the united thumbnail. It then writes
     * project.json and zips it together with the cached template.png, the source photo and the
     * thumbnail. No layer or timelapse entries are added. The archive name drops every ".png" from
     * filename and appends ".sketchar", so "abc.png" becomes "abc.sketchar".
     */
    private suspend fun saveTemplateProject(filename: String, projectJson: ZipProject) {
        val thumbFile = sketchaARFileManager.getUnitedThumbFile(filename)
        saveThumbnail(File(FacebookSdk.getCacheDir()?.path + File.separator + "thumb.png"), thumbFile, true)
        // Fresco caches images by URI, and the thumbnail was rewritten at the same URI, so without
        // the eviction the pipeline could keep showing the old image.
        Fresco.getImagePipeline().evictFromCache(Uri.fromFile(thumbFile))
        writeProjectJson(projectJson)

        // toZip holds the file to read and to holds its entry name at the same index;
        // writeZipArchive pairs them by position.
        val toZip: ArrayList<String> = ArrayList<String>()
        val to: ArrayList<String> = ArrayList<String>()
        toZip.add(FacebookSdk.getCacheDir()?.path + File.separator + "tempJson.json")
        to.add("project.json")
        val template = projectJson.template
        if (template != null) {
            toZip.add(FacebookSdk.getCacheDir()?.path + File.separator + "template.png")
            to.add(template.template_filename)
        }
        // Appends the sketchify source photo only when it exists on disk, so it can add zero or
        // one entry.
        addSourceFile(projectJson, toZip, to)
        toZip.add(thumbFile.path)
        to.add(projectJson.thumb_filename)
        ProjectZipHelper.writeZipArchive(
            toZip,
            to,
            StorageFolders.DEFAULT_PROJECTFOLDER + File.separator + filename.replace(".png", "") + ".sketchar"
        )
    }

    /**
     * Writes a pixel project archive from pixelSave.png in baseImageDir, which savePixelImage must
     * have written first. With both sizes given, the image is flattened onto white, scaled to
     * width x height and saved as a JPEG to the local thumbnail, then copied to the united
     * thumbnail. With either size null no thumbnail is produced, but the existing united thumbnail
     * file is still zipped. The archive holds project.json, the pixel image as the first layer,
     * the template, the source photo, the thumbnail and the timelapse clips.
     */
    suspend fun saveProjectFiles(
        baseImageDir: File,
        imageName: String,
        width: Int?,
        height: Int?,
        projectJson: ZipProject,
        videoDirectory: File?
    ) {
        val filename = baseImageDir.path + "/pixelSave.png"
        val pixelSaveFile = File(filename)
        val fileDest = sketchaARFileManager.getUnitedThumbFile(imageName)
        val fileDest_local = sketchaARFileManager.getUnitedThumbFileByName(imageName)
        if (width != null && height != null) {
            val o = BitmapFactory.Options()
            o.inMutable = true
            val bm = BitmapFactory.decodeFile(pixelSaveFile.path, o)
            // Filling the copy with white and drawing the original over it turns transparent
            // pixels white, since the JPEG written below cannot store alpha.
            val bmp = bm.copy(Bitmap.Config.ARGB_8888, true)
            val c = Canvas(bmp)
            c.drawColor(Color.WHITE)
            c.drawBitmap(bm, 0f, 0f, Paint())
            // Passing false turns off bilinear filtering, so scaling samples the nearest pixel.
            val dstBmp = Bitmap.createScaledBitmap(bmp, width, height, false)
            FileOutputStream(fileDest_local.path).use { out ->
                dstBmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            // The local and united thumbnails may resolve to the same path; copyFile then does
            // nothing.
            copyFile(fileDest_local, fileDest)
        }
        Fresco.getImagePipeline().evictFromCache(Uri.fromFile(fileDest))
        Fresco.getImagePipeline().evictFromCache(Uri.fromFile(fileDest_local))
        writeProjectJson(projectJson)

        val toZip: ArrayList<String> = ArrayList<String>()
        val to: ArrayList<String> = ArrayList<String>()
        toZip.add(FacebookSdk.getCacheDir()?.path + File.separator + "tempJson.json")
        to.add("project.json")
        // The whole pixel image is stored as one file, under the first layer's filename; with no
        // layers it is not archived at all.
        if ((projectJson.layers?.size ?: 0) > 0) {
            toZip.add(pixelSaveFile.path)
            to.add("layers/" + projectJson.layers?.get(0)?.filename)
        }
        val template = projectJson.template
        if (template != null) {
            toZip.add(FacebookSdk.getCacheDir()?.path + File.separator + "template.png")
            to.add(template.template_filename)
        }
        addSourceFile(projectJson, toZip, to)
        toZip.add(fileDest.path)
        to.add(projectJson.thumb_filename)
        addTimelapseClips(toZip, to, projectJson, videoDirectory)
        ProjectZipHelper.writeZipArchive(
            toZip,
            to,
            StorageFolders.DEFAULT_PROJECTFOLDER + File.separator + imageName.replace(".png", "") + ".sketchar"
        )
    }

    /**
     * Serializes the project with Gson into tempJson.json in the cache, overwriting the previous
     * one. An IOException is printed and rethrown, so the calling save stops before any archive is
     * written.
     */
    private fun writeProjectJson(projectJson: ZipProject) {
        val json = Gson().toJson(projectJson)
        try {
            val writer: Writer = FileWriter(FacebookSdk.getCacheDir()?.path + File.separator + "tempJson.json")
            writer.use {
                writer.write(json)
                writer.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Records the project in the database under filename, using the project type or "" when the
     * project is null. saveProjectAsync uses this; the other saves use saveProjectToDb, which
     * takes the helper directly.
     */
    private fun saveProject(context: Context, projectJson: ZipProject?, filename: String) {
        TimberLogger.logDebug(TAG, "saveProject: db")
        val db: DatabaseHelper = DatabaseHelper.getInstance(context)
        val s = projectJson?.type ?: ""
        db.saveProjectZip(filename, s)
        TimberLogger.logDebug(TAG, "saveProject: end")
    }

    /**
     * Both fields are set in the init block at the end of the class.
     */
    private val database: DatabaseHelper
    private val filesDir: File
    private val TAG: String = "SaveProjectHelper"

    /**
     * Adds the sketchify source photo only when the project has a template, that template has
     * sketchify data, its photoPath is set and the file exists. The photo is stored under
     * photo_filename. photoPath is filled in by configureZipProject.
     */
    fun addSourceFile(projectJson: ZipProject, toZip: ArrayList<String>, to: ArrayList<String>) {
        val t = projectJson.template
        if (t != null) {
            val s = t.sketchify
            if (s != null) {
                val srcPath = s.photoPath
                if (srcPath != null && File(srcPath).exists()) {
                    toZip.add(srcPath)
                    to.add(s.photo_filename)
                }
            }
        }
    }

    // Собираем куски клипов в архив под папку timelapse/ в zip. Если кусок потерян — в логе варнинг, проект всё равно сохранится (без кусков).
    fun addTimelapseClips(toZip: ArrayList<String>,
                          to: ArrayList<String>,
                          projectJson: ZipProject,
                          videoDirectory: File?) {
        // Without a clip folder nothing is added, yet project.json still lists the clips in
        // video_clips.
        if (videoDirectory == null) return

        for (m in projectJson.video_clips ?: emptyList()) {
            val f = File(videoDirectory, m.filename)
            // isFile excludes directories and the length test excludes empty files; both cases end
            // in the log line below.
            if (f.isFile && f.length() != 0L) {
                toZip.add(f.path)
                to.add("timelapse/" + m.filename)
                continue
            }
            TimberLogger.logError(TAG, "куска " + m.filename + " нет на диске — в архив не попадёт")
        }
    }

    /**
     * Builds the ZipProject for any type. Non-AR types get one ZipLayer per LayerState in input
     * order; AR gets no layers. Template, background, format version, timestamps and timelapse
     * data are derived from the arguments and from parent, the previously saved project. Random
     * UUID names are drawn on every call, so two saves of the same drawing produce different
     * preview, template and (outside the tile case) layer names.
     */
    private fun configureZipProject(
        saveImageInfo: Boolean,
        templatePath: String,
        dpi: Float,
        imageLayers: List<Pair<*, LayerState>>?,
        lastUpdated: Long,
        version: Int,
        challengeContestId: Long,
        type: String,
        parent: ZipProject?,
        canvasSize: ArrayList<Int>?,
        backgroundColorInt: Int?,
        sketchify: SketchifySource?,
        tileLayerIds: Map<String, String> = emptyMap(),
        isBR: Boolean = false,
        videoClips: List<ZipVideoClip> = emptyList(),
        nextSessionIndex: Int? = null
    ): ZipProject {
        TimberLogger.logInfo("layersToSave", "inside configureZipProject $imageLayers")

        // The AR type yields null layers, which also makes addresses null below.
        val layerJsons: ArrayList<ZipLayer>? = if (type != PR_TYPE_AR) {
            val layerStates = (imageLayers ?: emptyList()).map { it.second }
            val oldLayers = parent?.layers
            val layers = ArrayList<ZipLayer>(layerStates.size)
            // Index-aligned with layerStates: a layer's tile address is null when it has no
            // bitmapId or its bitmapId is not a key of tileLayerIds.
            val tileAddresses = layerStates.map { state -> state.bitmapId?.let { tileLayerIds[it] } }
            // A duplicate address is only logged; the save goes on, and both layers keep the same
            // id.
            tileAddresses.filterNotNull().groupingBy { it }.eachCount().forEach { (address, count) ->
                if (count > 1) {
                    TimberLogger.logError("MIGRATE", "слоёв с адресом $address: $count — папка клеток у них общая")
                }
            }
            // a layer without its own name takes the name of the old layer with the same tile address
            val layerNames = layerStates.mapIndexed { index, state ->
                state.name ?: tileAddresses[index]?.let { address ->
                    oldLayers?.firstOrNull { it.id == address }?.name
                }
            }
            // uniqueNames is read by the same index as layerStates, so backfillNames must return exactly
            // one name per input name.
            val uniqueNames = LayerNames.backfillNames(ArrayList(layerNames)).names
            layerStates.forEachIndexed { index, state ->
                val address = tileAddresses[index]
                // NORMAL is stored as null and any other mode by its key; Gson by default omits
                // null fields, so only non-default values appear in the JSON.
                val blendMode = state.blend.takeIf { it != BlendMode.NORMAL }?.key
                // Flags that are false become null for the same reason, and the format check below
                // only looks for true.
                val clipping = if (state.isClipped) true else null
                val alphaLocked = if (state.isAlphaLocked) true else null
                val locked = if (state.isLocked) true else null
                // A tile layer reuses its address as the id and gets an empty filename, because
                // its pixels live in the tile folder, not in a PNG. For example, with isBR true
                // and bitmapId "b1" mapped to "t7", the id is "t7". With isBR false every layer
                // takes the else branch, even when it has an address. The fourth argument is the
                // inverse of isVisible.
                val layer = if (isBR && address != null) {
                    ZipLayer(address, uniqueNames[index], "", !state.isVisible, state.alpha, blendMode, alphaLocked, clipping, locked)
                } else {
                    val id = UUID.randomUUID().toString()
                    val name = uniqueNames[index]
                    // The layer filename is new on every save; saveBRProject stores the cached
                    // layer image under it.
                    val layerFilename = UUID.randomUUID().toString() + ".png"
                    ZipLayer(id, name, layerFilename, !state.isVisible, state.alpha, blendMode, alphaLocked, clipping, locked)
                }
                layers.add(layer)
            }
            layers
        } else {
            null
        }
        TimberLogger.logInfo("layersToSave", "$layerJsons $imageLayers")

        // For BR and PX projects the address list repeats the layer ids in order; other types get
        // null.
        val addresses = if (type == PR_TYPE_BR) {
            layerJsons?.mapTo(ArrayList()) { it.id }
        } else if (type == PR_TYPE_PX) {
            layerJsons?.mapTo(ArrayList()) { it.id }
        } else {
            null
        }

        var template: ZipTemplate? = null
        // A template entry is made only when the file is not named empty_template.png and its
        // decoded size is not exactly 10 x 10. inJustDecodeBounds reads the size without
        // allocating pixels.
        if (File(templatePath).name != "empty_template.png") {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(templatePath, options)
            if (options.outWidth != 10 || options.outHeight != 10) {
                // The writers zip the cached template.png under this freshly generated name.
                val templateFilename = UUID.randomUUID().toString() + ".png"
                val sketchifyJson = if (sketchify != null) {
                    val json = ZipSketchify(
                        crop = sketchify.crop.toList(),
                        style = sketchify.style,
                        face_index = sketchify.faceIndex,
                        intensity = sketchify.intensity
                    )
                    // photoPath is set after construction, not passed to the constructor;
                    // addSourceFile reads it to locate the source photo.
                    json.photoPath = sketchify.photoPath
                    json
                } else {
                    null
                }
                // lastUpdated and version are kept only when saveImageInfo is true, and the
                // contest id only when it is positive; the four numbers after dpi are fixed for
                // every project.
                template = ZipTemplate(
                    templateFilename,
                    if (saveImageInfo) lastUpdated else null,
                    if (saveImageInfo) version else null,
                    if (challengeContestId > 0L) challengeContestId else null,
                    dpi,
                    1.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    sketchifyJson
                )
            }
        }

        // Stored as decimal "r,g,b,a"; for example 0xFF336699 becomes "51,102,153,255". A null
        // colour leaves the background null.
        val bgColor = backgroundColorInt?.let { colorInt ->
            val red = Color.red(colorInt)
            val green = Color.green(colorInt)
            val blue = Color.blue(colorInt)
            Background(color = "$red,$green,$blue,${Color.alpha(colorInt)}")
        }

        val now = System.currentTimeMillis()
        // The tile version is chosen only when isBR is set and the type is BR. Otherwise any layer
        // using a blend mode, clipping, alpha lock or lock selects the layer-features version. For
        // example, a PX project with one clipped layer gets LAYER_FEATURES_PROJECT_VERSION. All
        // other projects get WRITTEN_PROJECT_VERSION.
        val format = if (isBR && type == PR_TYPE_BR) {
            ProjectZipHelper.getTileProjectVersion()
        } else if (layerJsons != null && layerJsons.any {
                it.blend != null || it.clipped == true || it.alpha_lock == true || it.locked == true
            }) {
            ProjectZipHelper.LAYER_FEATURES_PROJECT_VERSION
        } else {
            ProjectZipHelper.WRITTEN_PROJECT_VERSION
        }
        // The thumbnail is stored in the archive under this name.
        val previewFilename = UUID.randomUUID().toString() + ".png"

        // The parent's id and contest id are carried over, and its creation time is kept, falling
        // back to now for a new project; the update time is always now. The user id is read from
        // Hawk, and the canvas size falls back to the parent's when none is given.
        val projectJson = ZipProject(
            "10.3.0",
            "Android",
            format,
            previewFilename,
            parent?.id,
            Hawk.get<Long?>("extra_user_id", null),
            parent?.challenge_contest_id,
            parent?.created_timestamp ?: now,
            now,
            type,
            null,
            addresses,
            layerJsons,
            canvasSize ?: parent?.canvas_size,
            bgColor,
            template
        )
        // without new clips the timelapse of the previous version is carried over
        if (nextSessionIndex == null && videoClips.isEmpty()) {
            projectJson.video_clips = parent?.video_clips
            projectJson.next_session_index = parent?.next_session_index
        } else {
            // With new data the clips are sorted by ClipFiles.sortClips, and an empty list is
            // stored as null. For example, nextSessionIndex 3 with no clips gives video_clips null
            // and next_session_index 3.
            projectJson.video_clips = if (videoClips.isEmpty()) null else ArrayList(ClipFiles.sortClips(videoClips))
            projectJson.next_session_index = nextSessionIndex
        }
        TimberLogger.logInfo("layerszip", projectJson.layers.toString())
        return projectJson
    }

    /**
     * Copies src to dest byte by byte, truncating dest if it exists, and does nothing when both
     * paths are equal. Missing files and I/O errors are logged and swallowed, so the caller cannot
     * tell whether the copy happened.
     */
    fun copyFile(src: File, dest: File) {
        if (src.path != dest.path) {
            try {
                val `in`: InputStream = FileInputStream(src)
                val out: OutputStream = FileOutputStream(dest)

                // Transfer bytes from in to out
                val buf = ByteArray(1024)
                var len: Int
                // read returns -1 at end of stream, which ends the loop.
                while ((`in`.read(buf).also { len = it }) > 0) {
                    out.write(buf, 0, len)
                }
                `in`.close()
                out.close()
                TimberLogger.logDebug("fileerror", "File found! " + src.name + " and " + dest.name)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                TimberLogger.logError(
                    "fileerror",
                    "File not found!" + e.message + " " + src.name + " or " + dest.name
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Decodes src; if that fails nothing is written and dest keeps its old content. Otherwise
     * transparent areas are filled with white on a copy, and the result is written to dest as PNG
     * at full quality.
     */
    private fun saveThumbnail(src: File, dest: File, scaleDown: Boolean) {
        val options = BitmapFactory.Options()
        options.inMutable = true
        var bitmap: Bitmap? = BitmapFactory.decodeFile(src.path, options)
        if (bitmap != null) {
            val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(copy)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            if (scaleDown) {
                // the longer side becomes 300 px
                val size = if (bitmap.width > bitmap.height) {
                    Size(300.0, bitmap.height * 300.0 / bitmap.width)
                } else {
                    Size(bitmap.width * 300.0 / bitmap.height, 300.0)
                }
                bitmap = Bitmap.createScaledBitmap(copy, size.width.toInt(), size.height.toInt(), false)
            }
            FileOutputStream(dest.path).use { out ->
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }
    }

    /**
     * Writes the bitmap as imageDir/pixelSave.png, the file saveProjectFiles reads back. Errors
     * are printed and swallowed.
     */
    fun savePixelImage(imageDir: File, bitmap: Bitmap) {
        try {
            FileOutputStream(imageDir.path + "/pixelSave.png").use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves an AR project in the background. The coroutine is launched on GlobalScope, so it is
     * not cancelled with the caller. The project gets no layers, canvas size or background. The
     * archive is written on the IO dispatcher and the database row after it. onSaved then runs on
     * the main thread.
     */
    fun saveProjectAsync(
        activity: DrawBaseActivity,
        onSaved: (() -> Unit)?,
        filename: String,
        templatePath: String,
        saveImageInfo: Boolean,
        dpi: Float,
        scale: Float,
        offsetX: Float,
        offsetY: Float,
        rotation: Float,
        lastUpdated: Long,
        challengeContestId: Long,
        version: Int,
        oldZipProject: ZipProject?,
        source: SketchifySource?
    ) {
        GlobalScope.launch {
            val projectJson = configureZipProject(
                saveImageInfo,
                templatePath,
                dpi,
                null,
                lastUpdated,
                version,
                challengeContestId,
                PR_TYPE_AR,
                oldZipProject,
                null,
                null,
                source
            )
            saveTemplate(filename, projectJson)
            saveProject(activity, projectJson, filename)
            withContext(Dispatchers.Main) {
                onSaved?.invoke()
            }
        }
    }

    /**
     * Saves a drawing without building a timelapse video. A non-null bitmap selects the pixel
     * path: it is saved as pixelSave.png and a PX archive is written. Otherwise the layers are
     * rendered by saveLayers and a BR archive is written. The pixel path leaves tileLayerIds and
     * isBR at their defaults, so its layers always get random ids. onSaved runs on the caller's
     * dispatcher and only after a successful save; any exception is logged and ends the save.
     */
    suspend fun coroutineSaveProject(
        imageDir: File,
        db: DatabaseHelper,
        filename: String,
        templatePath: String,
        dpi: Float,
        scale: Float,
        lastUpdated: Long,
        challengeContestId: Long,
        saveImageInfo: Boolean,
        version: Int,
        layers: List<Pair<*, LayerState>>?,
        imageMat: Mat?,
        maskMat: Mat?,
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        oldZipProject: ZipProject?,
        backgroundColorInt: Int?,
        source: SketchifySource?,
        onSaved: (() -> Unit)?,
        tileLayerIds: Map<String, String>,
        isBR: Boolean,
        clipFolder: File?,
        videoClips: List<ZipVideoClip>,
        nextSessionIndex: Int?
    ) {
        try {
            if (bitmap != null) {
                TimberLogger.logInfo("layersToSave", "before savetocash $bitmap $layers")
                // pixelSave.png must be on disk before saveProjectFiles decodes it.
                savePixelImage(imageDir, bitmap)
                TimberLogger.logInfo("layersToSave", "after savetocash $bitmap $layers")
                val projectJson = configureZipProject(
                    saveImageInfo,
                    templatePath,
                    dpi,
                    layers,
                    lastUpdated,
                    version,
                    challengeContestId,
                    PR_TYPE_PX,
                    oldZipProject,
                    arrayListOf(width, height),
                    backgroundColorInt,
                    source,
                    videoClips = videoClips,
                    nextSessionIndex = nextSessionIndex
                )
                saveProjectFiles(imageDir, filename, width, height, projectJson, clipFolder)
                saveProjectToDb(db, projectJson, filename)
                onSaved?.invoke()
                // Returning here keeps the layer path below from also running.
                return
            }
            // saveLayers must finish first: saveBRProject packs the brushTemp files it writes.
            saveLayers(imageDir, layers, imageMat, maskMat, isBR)
            val projectJson = configureZipProject(
                saveImageInfo,
                templatePath,
                dpi,
                layers,
                lastUpdated,
                version,
                challengeContestId,
                PR_TYPE_BR,
                oldZipProject,
                arrayListOf(width, height),
                backgroundColorInt,
                source,
                tileLayerIds,
                isBR,
                videoClips,
                nextSessionIndex
            )
            saveBRProject(filename, projectJson, clipFolder)
            saveProjectToDb(db, projectJson, filename)
            onSaved?.invoke()
        } catch (e: Exception) {
            TimberLogger.logException("error", e)
        }
    }

    /**
     * Same two save paths as coroutineSaveProject, using the class's database, followed by the
     * timelapse merge. The listener is called exactly once. On success saveResultSafe calls it. If
     * an exception escapes earlier, the catch block calls it, and resultSaved keeps it from
     * running a second time.
     */
    suspend fun coroutineSaveProjectAndResult(
        imageDir: File,
        clipFolder: File,
        videoClips: List<ZipVideoClip>,
        nextSessionIndex: Int?,
        filename: String,
        templatePath: String,
        dpi: Float,
        scale: Float,
        lastUpdated: Long,
        challengeContestId: Long,
        saveImageInfo: Boolean,
        version: Int,
        listener: ActionListener?,
        layers: List<Pair<*, LayerState>>?,
        imageMat: Mat?,
        maskMat: Mat?,
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        oldZipProject: ZipProject?,
        backgroundColorInt: Int?,
        source: SketchifySource?,
        tileLayerIds: Map<String, String>,
        isBR: Boolean
    ) {
        var actualFilename: String? = filename
        var resultSaved = false
        try {
            TimberLogger.logInfo("timelapse_merge", "=== coroutineSaveProjectAndResult START ===")
            TimberLogger.logInfo(
                "timelapse_merge",
                "filename (passed): " + filename + ", clipFolder: " + clipFolder.absolutePath +
                        ", кусков в описи: " + videoClips.size
            )
            TimberLogger.logInfo(
                "timelapse_merge",
                "oldZipProject?.id: " + oldZipProject?.id + ", oldZipProject exists: " + (oldZipProject != null)
            )
            // For an existing project the stored filename, read from the first matching row,
            // replaces the one passed in; without a row the passed name stays.
            if (oldZipProject == null) {
                TimberLogger.logInfo("timelapse_merge", "New project (no oldZipProject), using filename: $filename")
            } else {
                val cursor = database.getProjectCursor(filename)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    actualFilename = cursor.getString(cursor.getColumnIndex("filename"))
                    cursor.close()
                    TimberLogger.logInfo("timelapse_merge", "Found existing project in DB with filename: $actualFilename")
                } else {
                    cursor?.close()
                    TimberLogger.logInfo("timelapse_merge", "No existing project found, using new filename: $filename")
                }
            }
            TimberLogger.logInfo("timelapse_merge", "Actual filename to use: $actualFilename")
            if (bitmap != null) {
                TimberLogger.logInfo("layersToSave", "before savetocash $bitmap $layers")
                savePixelImage(imageDir, bitmap)
                TimberLogger.logInfo("layersToSave", "after savetocash $bitmap $layers")
                val projectJson = configureZipProject(
                    saveImageInfo,
                    templatePath,
                    dpi,
                    layers,
                    lastUpdated,
                    version,
                    challengeContestId,
                    PR_TYPE_PX,
                    oldZipProject,
                    arrayListOf(width, height),
                    backgroundColorInt,
                    source,
                    videoClips = videoClips,
                    nextSessionIndex = nextSessionIndex
                )
                saveProjectFiles(imageDir, actualFilename!!, width, height, projectJson, clipFolder)
                saveProjectToDb(database, projectJson, actualFilename)
            } else {
                saveLayers(imageDir, layers, imageMat, maskMat, isBR)
                val projectJson = configureZipProject(
                    saveImageInfo,
                    templatePath,
                    dpi,
                    layers,
                    lastUpdated,
                    version,
                    challengeContestId,
                    PR_TYPE_BR,
                    oldZipProject,
                    arrayListOf(width, height),
                    backgroundColorInt,
                    source,
                    tileLayerIds,
                    isBR,
                    videoClips,
                    nextSessionIndex
                )
                saveBRProject(actualFilename!!, projectJson, clipFolder)
                saveProjectToDb(database, projectJson, actualFilename)
            }
            TimberLogger.logInfo("timelapse_merge", "Project saved, now calling saveResult...")
            // Runs only after the archive and database row are written, so a merge failure cannot
            // lose the project.
            saveResultSafe(actualFilename, clipFolder, videoClips, listener)
            // the listener has already been called by saveResultSafe
            resultSaved = true
            TimberLogger.logInfo("timelapse_merge", "=== coroutineSaveProjectAndResult END (success) ===")
        } catch (e: Exception) {
            TimberLogger.logException("coroutineSaveProjectAndResult EXCEPTION", e)
            if (!resultSaved && listener != null) {
                listener.onAction()
            }
        }
    }

    /**
     * Saves a brush drawing as pictures, not as an archive. saveLayers renders the layers and
     * brushTempTHUMB.png. That file becomes both a 300 px thumbnail and a full-size PNG in the
     * local photo folder. The picture is then registered in the database. The listener runs only
     * on success; exceptions are logged.
     */
    suspend fun saveBrushProject(
        imageDir: File,
        filename: String,
        layers: List<Pair<*, LayerState>>?,
        imageMat: Mat?,
        maskMat: Mat?,
        listener: ActionListener?
    ) {
        try {
            saveLayers(imageDir, layers, imageMat, maskMat, false)
            TimberLogger.logDebug(TAG, "saveProject: start -files")
            val tempThumbPath = FacebookSdk.getCacheDir()?.path + File.separator + "brushTempTHUMB.png"
            TimberLogger.logDebug(TAG, "saveMedia: move thumbs")
            val thumbFile = sketchaARFileManager.getUnitedThumbFileByName(filename)
            val photoFile = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "/" + filename + ".png")
            // The folder is created before anything is written into it, since FileOutputStream
            // does not create parent directories.
            if (!File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "/").exists()) {
                File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "/").mkdirs()
            }
            saveThumbnail(File(tempThumbPath), thumbFile, true)
            saveThumbnail(File(tempThumbPath), photoFile, false)
            // Checking first keeps repeated saves of the same drawing from inserting duplicate
            // picture rows.
            if (!database.isPictureSaved(photoFile.name)) {
                database.insertPicture(photoFile, -1L, -1L, -1L, database.getProjectId(filename), null, "ZDPicture")
            }
            listener?.onAction()
        } catch (e: Exception) {
            TimberLogger.logException("error", e)
        }
    }

    /**
     * Runs the AR archive writer on the IO dispatcher.
     */
    suspend fun saveTemplate(filename: String, projectJson: ZipProject) = withContext(Dispatchers.IO) {
        saveTemplateProject(filename, projectJson)
    }

    /**
     * Merges the clip parts in clipFolder into a temporary clipFolder/res/res.mp4 and then copies
     * it into the rendered folder under the name ProjectFiles.videoFileIn gives for filename.
     * Every failure path returns early, or deletes an empty result, and leaves any earlier
     * rendered video for that project untouched.
     */
    suspend fun saveResult(
        filename: String,
        clipFolder: File?,
        videoClips: List<ZipVideoClip>
    ) {
        if (clipFolder == null) {
            TimelapseLogger.log("склейки нет: нет папки кусков")
            return
        }
        TimelapseLogger.log("склейка для " + filename + ", в описи " + videoClips.map { it.filename })
        TimberLogger.logInfo(
            "timelapse_merge",
            "=== saveResult START ==="
        )
        TimberLogger.logInfo(
            "timelapse_merge",
            "filename: $filename"
        )
        TimberLogger.logInfo(
            "timelapse_merge",
            "clipFolder: ${clipFolder.absolutePath}"
        )

        // without an inventory every .mp4 in the folder counts as a part
        val parts: List<File> = if (videoClips.isEmpty()) {
            // Files are sorted by pathname as text, so "10.mp4" comes before "2.mp4".
            ImageFiles.listImageFiles(clipFolder).filterNotNull()
                .filter { it.name.endsWith(".mp4") }
                .sorted()
        } else {
            // Parts follow the order of ClipFiles.sortClips; listed parts missing from disk or
            // empty are dropped silently.
            ClipFiles.sortClips(videoClips)
                .map { File(clipFolder, it.filename) }
                .filter { it.isFile && it.length() > 0L }
        }

        if (parts.isEmpty()) {
            TimelapseLogger.log("кусков нет — видео у проекта не будет")
            return
        }

        val resFolder = File(clipFolder.path + "/res/")
        if (!resFolder.exists()) resFolder.mkdirs()
        val resFile = File(resFolder, "res.mp4")

        TimberLogger.logInfo("timelapse_merge", "Calling mergeVideos... кусков: " + parts.size)
        mergeVideos(parts, resFile)

        // If the merge produced no file or an empty one, it is removed and the rendered video is
        // left as it was.
        if (!resFile.exists() || resFile.length() == 0L) {
            TimelapseLogger.log("склейка не дала файла: exists=${resFile.exists()}")
            resFile.delete()
            return
        }

        val destFolder = File(StorageFolders.DEFAULT_PROJECTFOLDER + "rendered/")
        if (!destFolder.exists()) destFolder.mkdirs()
        val dest = ProjectFiles.videoFileIn(destFolder, filename)

        TimberLogger.logInfo(
            "timelapse_merge",
            "Moving to final location: ${dest.absolutePath}"
        )

        if (!dest.exists()) dest.createNewFile()
        // FileOutputStream truncates an existing dest, and the whole temporary file is copied over
        // the channels.
        FileOutputStream(dest).channel.use { out ->
            FileInputStream(resFile).channel.use { inp ->
                inp.transferTo(0, inp.size(), out)
            }
        }
        // Removing res.mp4 means a later merge cannot mistake this output for its own.
        resFile.delete()
        TimelapseLogger.log(
            "готовое видео " + dest.path + ": " + dest.length() + " байт, " +
                    getVideoDurationSeconds(dest) + " с, кадр " + getVideoDimensions(dest)
        )
        // проверка длины mp4
        if (dest.length() == 0L) {
            TimberLogger.logWarning("timelapse_merge", "WARNING: Final video has 0 length, deleting")
            dest.delete()
        }
        TimberLogger.logInfo(
            "timelapse_merge",
            "=== saveResult END ==="
        )
    }

    /**
     * Each build gets a fresh builder whose fragmenter cuts tracks into fragments of about 2
     * seconds; the lambda adapts BetterFragmenter to the Fragmenter interface.
     */
    private fun newFragmentingBuilder(): DefaultMp4Builder {
        val builder = DefaultMp4Builder()
        val fragmenter = BetterFragmenter(2.0)
        builder.setFragmenter(Fragmenter { track -> fragmenter.sampleNumbers(track) })
        return builder
    }

    /**
     * Concatenates the first track of each part into outFile. Parts that fail to read or to build
     * alone are skipped, as are parts whose frame size differs from the first readable part. For
     * example, parts A 720x1280, B 1080x1920 and C 720x1280 give a video made of A and C. The
     * result is padded to at least 1 second and written as a fragmented MP4. On any failure a
     * single input is copied unchanged; with several inputs nothing is copied.
     */
    private fun mergeVideos(inputs: List<File>, outFile: File) {
        try {
            TimberLogger.logInfo(
                "timelapse_merge",
                "=== START mergeVideos ==="
            )
            TimberLogger.logInfo(
                "timelapse_merge",
                "outFile: ${outFile.absolutePath}"
            )
            TimberLogger.logInfo(
                "timelapse_merge",
                "Found ${inputs.size} parts to merge"
            )
            TimelapseLogger.log("склеиваю куски: " + inputs.map { it.name + "=" + it.length() })
            if (inputs.isEmpty()) {
                TimberLogger.logError("timelapse_merge", "склеивать нечего")
                return
            }

            val readable = ArrayList<Triple<File, Track, Pair<Long, Long>>>()
            for (f in inputs) {
                try {
                    // Only the first track of each part is used.
                    val vt: Track = MovieCreator.build(f.path).tracks[0] as Track
                    // A track with a null name is kept; only names shorter than four characters
                    // are skipped.
                    if (vt.name != null && vt.name.length < 4) {
                        TimelapseLogger.log("у куска " + f.name + " чужая дорожка — пропускаем")
                        continue
                    }
                    // a trial build tells whether the part can be muxed at all
                    val builder = newFragmentingBuilder()
                    val movie = Movie()
                    movie.addTrack(vt)
                    // The built container is discarded; this build only shows whether the track
                    // can be muxed, by throwing if it cannot.
                    builder.build(movie)
                    val frameSize = Pair(
                        vt.trackMetaData.width.toLong(),
                        vt.trackMetaData.height.toLong()
                    )
                    readable.add(Triple(f, vt, frameSize))
                } catch (t: Throwable) {
                    TimberLogger.logThrowable("кусок " + f.name + " не читается — пропускаем: " + t.message, t)
                    TimelapseLogger.log("кусок " + f.name + " не читается — пропускаем: " + t)
                }
            }
            if (readable.isEmpty()) {
                TimberLogger.logError("timelapse_merge", "ни один кусок не прочитался")
                return
            }

            // every part must match the frame size of the first readable one
            val frameSize = readable.first().third
            val pairs = ArrayList<Pair<File, Track>>(readable.size)
            for ((file, vt, partSize) in readable) {
                if (partSize == frameSize) {
                    pairs.add(Pair(file, vt))
                    continue
                }
                TimelapseLogger.log(
                    "кусок " + file.name + " снят в " + partSize.first + "x" + partSize.second +
                            ", а таймлапс идёт в " + frameSize.first + "x" + frameSize.second + " — пропускаем"
                )
            }
            TimberLogger.logInfo("timelapse_merge", "Total tracks to merge: " + pairs.size)

            val track: Track
            // AppendTrack joins the samples in list order, so the sort order of parts is the
            // playback order.
            if (pairs.size == 1) track =
                pairs[0].second
            else track = AppendTrack(*pairs.map(Pair<File, Track>::second).toTypedArray())

            val movie = Movie()
            // For example, a merged track of 400 units at timescale 1000 (0.4 s) has 600 units
            // added to its last sample and lasts 1.0 s.
            val paddedTrack = MinDurationTrack(track, 1.0)
            movie.addTrack(paddedTrack)
            TimelapseLogger.log(
                "склеено кусков " + pairs.size + ", кадр " + frameSize.first + "x" + frameSize.second +
                        ", сэмплов " + track.samples.size +
                        ", длина " + track.duration.toDouble() / track.trackMetaData.timescale +
                        " с → " + paddedTrack.duration.toDouble() / paddedTrack.trackMetaData.timescale + " с"
            )
            TimberLogger.logInfo("timelapse_merge", "Opening FileOutputStream to " + outFile.absolutePath)
            // The container is written straight to the file's channel, and use closes the stream
            // even if writing throws.
            FileOutputStream(outFile).use { fc ->
                val builder: Container = newFragmentingBuilder().build(movie)
                (builder as BasicContainer).writeContainer(fc.channel)
            }
            TimelapseLogger.log("склейка записана: " + outFile.length() + " байт")
            TimberLogger.logInfo(
                "timelapse_merge",
                "=== END mergeVideos (success) ==="
            )
        } catch (e: Throwable) {
            TimberLogger.logThrowable("mergeVideos FAILED: ${e.message}", e)
            // With one input the raw part serves as the result; with several, outFile is left as
            // the failed write left it.
            val single = inputs.size == 1
            TimelapseLogger.log("склейка сорвалась: $e; кусок один — копирую как есть: $single")
            if (inputs.size == 1) {
                copyFile(inputs[0], outFile)
            }
        }
    }

    /**
     * Writes a BR project archive from the files saveLayers put in the cache. Entries are
     * project.json, the layer images, the template, the source photo, the thumbnail and the
     * timelapse clips. The callers update the database after this method, even when it returns
     * without writing.
     */
    private suspend fun saveBRProject(
        filename: String,
        projectJson: ZipProject,
        clipFolder: File?
    ) {
        // The blank-id check applies only to tile-format projects; in the other format every id is
        // a random UUID.
        if (projectJson.project_version == ProjectZipHelper.getTileProjectVersion()) {
            // For example, three layers of which one has id "" give 1, and the archive on disk is
            // not replaced.
            val emptyItems = (projectJson.layers ?: emptyList()).count { it.id.isBlank() }
            if (emptyItems > 0) {
                TimberLogger.logError(
                    TAG,
                    "saveBRProject: у " + emptyItems + " слоёв пустой адрес — проект НЕ записываем, " +
                            "иначе архив останется без клеток. Прежняя версия проекта сохранена"
                )
                return
            }
        }

        withContext(Dispatchers.IO) {
            val thumbFile = sketchaARFileManager.getUnitedThumbFile(filename)
            // the thumb saveLayers wrote becomes the project's thumbnail, as saveBrushProject makes it
            saveThumbnail(File(FacebookSdk.getCacheDir()?.path + File.separator + "brushTempTHUMB.png"), thumbFile, true)
            Fresco.getImagePipeline().evictFromCache(Uri.fromFile(thumbFile))
            writeProjectJson(projectJson)

            val toZip: ArrayList<String> = ArrayList<String>()
            val to: ArrayList<String> = ArrayList<String>()
            toZip.add(FacebookSdk.getCacheDir()?.path + File.separator + "tempJson.json")
            to.add("project.json")
            // A layer's image is the brushTemp{i}.png that saveLayers wrote to the cache, stored
            // under the layer's filename, the name a load renames back from. A layer without a
            // filename or whose file is absent is left out of the archive but stays in project.json.
            for ((i, layer) in (projectJson.layers ?: emptyList()).withIndex()) {
                val layerFile = File(FacebookSdk.getCacheDir()?.path + File.separator + "brushTemp$i.png")
                if (layer.filename.isNotEmpty() && layerFile.isFile) {
                    toZip.add(layerFile.path)
                    to.add("layers/" + layer.filename)
                }
            }
            val template = projectJson.template
            if (template != null) {
                toZip.add(FacebookSdk.getCacheDir()?.path + File.separator + "template.png")
                to.add(template.template_filename)
            }
            addSourceFile(projectJson, toZip, to)
            toZip.add(thumbFile.path)
            to.add(projectJson.thumb_filename)
            addTimelapseClips(toZip, to, projectJson, clipFolder)
            ProjectZipHelper.writeZipArchive(
                toZip,
                to,
                StorageFolders.DEFAULT_PROJECTFOLDER + File.separator + filename.replace(".png", "") + ".sketchar"
            )
        }
    }

    /**
     * Renders the layers and the composite image into cache PNGs on the IO dispatcher. The index i
     * matches the layer's position in projectJson.layers, because configureZipProject keeps the
     * input order.
     */
    internal suspend fun saveLayers(
        imageDir: File,
        layers: List<Pair<*, LayerState>>?,
        imageMat: Mat?,
        maskMat: Mat?,
        isBR: Boolean
    ) {
        withContext(Dispatchers.IO) {
            // Without BR tiles each layer goes to brushTemp{i}.png, which saveBRProject packs;
            // maskMat is not written.
            if (!isBR) layers?.forEachIndexed { i, layer ->
                val layerMat = layer.first as? Mat
                // An item whose first element is not a Mat, or is an empty Mat, gets no new file.
                if (layerMat != null && !layerMat.empty()) {
                    // matToBitmap needs a bitmap with the Mat's width and height.
                    val layerBitmap = Bitmap.createBitmap(layerMat.cols(), layerMat.rows(), Bitmap.Config.ARGB_8888)
                    Utils.matToBitmap(layerMat, layerBitmap)
                    FileOutputStream(FacebookSdk.getCacheDir()?.path + File.separator + "brushTemp$i.png").use { out ->
                        layerBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                }
            }
            // The composite is written for BR saves too; saveBRProject and saveBrushProject turn
            // it into the thumbnail.
            if (imageMat != null) {
                val bitmap = Bitmap.createBitmap(imageMat.cols(), imageMat.rows(), Bitmap.Config.ARGB_8888)
                Utils.matToBitmap(imageMat, bitmap)
                FileOutputStream(FacebookSdk.getCacheDir()?.path + File.separator + "brushTempTHUMB.png").use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            }
        }
    }

    /**
     * Records the project in the given database under filename, with the project type or "" when
     * the project is null.
     */
    private fun saveProjectToDb(db: DatabaseHelper, projectJson: ZipProject?, filename: String) {
        TimberLogger.logDebug(TAG, "saveProject: db")
        val s = projectJson?.type ?: ""
        db.saveProjectZip(filename, s)
        TimberLogger.logDebug(TAG, "saveProject: end")
    }

    /**
     * Runs saveResult, logs and swallows any exception, and then always calls the listener once.
     */
    private suspend fun saveResultSafe(
        filename: String,
        clipFolder: File?,
        videoClips: List<ZipVideoClip>,
        listener: ActionListener?
    ) {
        try {
            saveResult(filename, clipFolder, videoClips)
        } catch (e: Exception) {
            TimberLogger.logException("saveResult EXCEPTION: " + e.message, e)
            TimelapseLogger.log("сохранение результата сорвалось: $e")
        }
        TimelapseLogger.log("сохранение результата закончено, экран ожидания снимается")
        listener?.onAction()
    }

    // Stretches the last sample so that the track lasts at least minSeconds.
    class MinDurationTrack(parent: Track, minSeconds: Double) : WrappingTrack(parent) {
        /**
         * copyOf makes a separate array, so padding the last sample changes only this wrapper's
         * durations.
         */
        private val durations: LongArray = parent.sampleDurations.copyOf()
        private val total: Long

        init {
            // Converts seconds to timescale units, truncating; at timescale 600, 1.0 s is 600
            // units.
            val minDuration = (minSeconds * parent.trackMetaData.timescale).toLong()
            // An empty track has no sample to stretch, so it stays at its original length.
            val extra = if (durations.isNotEmpty()) {
                Math.max(0L, minDuration - parent.duration)
            } else {
                0L
            }
            if (extra > 0L) {
                val last = durations.size - 1
                durations[last] = durations[last] + extra
            }
            // total is what getDuration reports, so the builder sees the padded length.
            total = parent.duration + extra
        }

        override fun getDuration(): Long {
            return total
        }

        /**
         * The builder reads per-sample durations through this override, so the padded last sample
         * is written to the file.
         */
        override fun getSampleDurations(): LongArray {
            return durations
        }
    }

    /**
     * The application context is used so that the helper holds no reference to an activity.
     */
    init {
        database = DatabaseHelper.getInstance(application.applicationContext)
        filesDir = application.applicationContext.filesDir
    }
}
