/*
 * Lays out the app's media folders under the app-private files directory and maps names to files
 * in them. Constructing the manager writes the photo and project paths into shared static fields
 * and creates any missing folders, so the companion helpers give correct paths only after that.
 * Lookups strip the extension from the given name with buildFilePath, try png and then jpg, and
 * fall back from a folder's thumbs to the united thumbs folder. deleteUnreferencedFiles asks
 * DatabaseHelper about each file on disk and removes the photos and photo thumbnails it does not
 * list.
 */
package gartevo.sketchar.base.file

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper

class MediaFileManager(application: Context) {
    private var DEFAULT_THUMBS_FOLDER = ""
    private var DEFAULT_PROJECT_THUMBS_FOLDER = ""
    /**
     * Set in init to filesDir/thumbs/; saveThumbnail writes here, and findThumbFile falls back to
     * it from any other folder.
     */
    private var DEFAULT_UNITED_THUMBS_FOLDER = ""

    init {
        StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL =
            application.filesDir.path + "/SketchAR Captures/"
        StorageFolders.DEFAULT_PROJECTFOLDER =
            application.filesDir.path + "/SketchAR Projects/"
        // the same folders under the names that the older screens and helpers read
        gartevo.sketchar.file.EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL = StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL
        gartevo.sketchar.file.EnvironmentStatics.DEFAULT_PROJECTFOLDER = StorageFolders.DEFAULT_PROJECTFOLDER
        gartevo.sketchar.application.EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL = StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL
        DEFAULT_UNITED_THUMBS_FOLDER = application.filesDir.path + "/thumbs/"
        // File.mkdir creates only the last path element, so each parent is made first: projects
        // before its results/ and thumbs/, and photos before its thumbs/. A failed mkdir only
        // returns false, and that result is ignored here.
        val folder = File(StorageFolders.DEFAULT_PROJECTFOLDER)
        if (!folder.exists()) {
            folder.mkdir()
        }
        val results = File(StorageFolders.DEFAULT_PROJECTFOLDER + "results/")
        if (!results.exists()) {
            results.mkdir()
        }
        val thumbs_folder = File(getProjectThumbsFolder())
        if (!thumbs_folder.exists()) {
            thumbs_folder.mkdir()
        }
        val photos_folder = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL)
        if (!photos_folder.exists()) {
            photos_folder.mkdir()
        }
        val photos_thumbs_folder = File(getPhotoThumbsFolder())
        if (!photos_thumbs_folder.exists()) {
            photos_thumbs_folder.mkdir()
        }
        val united_thumbs_folder = File(DEFAULT_UNITED_THUMBS_FOLDER)
        if (!united_thumbs_folder.exists()) {
            united_thumbs_folder.mkdir()
        }
    }

    /**
     * Builds the path only; the file need not exist. For example, "clip.mp4" maps to
     * thumbs/clip.jpg.
     */
    fun getUnitedThumbFile(filename: String): File {
        return File(buildFilePath(DEFAULT_UNITED_THUMBS_FOLDER, filename, "jpg"))
    }

    fun getUnitedThumbFileByName(filename: String): File {
        return File(buildFilePath(DEFAULT_UNITED_THUMBS_FOLDER, filename, "jpg"))
    }

    fun getProjectThumbFile(filename: String): File? {
        return findThumbFile(getProjectThumbsFolder(), filename)
    }

    /** The project's archive in the projects folder. */
    fun getUnitedSketcharZipFile(filename: String): File {
        // Appends .sketchar to the name as given, without stripping an extension as buildFilePath
        // does.
        return File(StorageFolders.DEFAULT_PROJECTFOLDER + filename + ".sketchar")
    }

    /** The original in the photo folder when it is there and non-empty, else its thumbnail. */
    fun getBigFileOrThumbFile(filename: String): File? {
        val localFile = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + filename)
        // Uses the full name, extension included, while the thumbnail lookup strips it.
        return if (localFile.exists() && localFile.length() > 0) localFile else getPhotoThumbFile(filename)
    }

    fun getUnitedThumbPath(filename: String, ext: String): String {
        return buildFilePath(DEFAULT_UNITED_THUMBS_FOLDER, filename, ext)
    }

    fun getPhotoThumbFile(filename: String): File? {
        return findThumbFile(getPhotoThumbsFolder(), filename)
    }

    // Looks for a non-empty png, then jpg, falling back to the united thumbs folder
    fun findThumbFile(path: String, filename: String): File? {
        // For "clip.mp4" in folder F this tries F/clip.png and then F/clip.jpg. If both are
        // missing or empty it searches the united folder once, and the path check ends the
        // recursion there.
        var file = File(buildFilePath(path, filename, "png"))
        if (!file.exists() || file.length() == 0L) {
            file = File(buildFilePath(path, filename, "jpg"))
        }
        if (file.exists() && file.length() != 0L) {
            return file
        }
        return if (path == DEFAULT_UNITED_THUMBS_FOLDER) {
            null
        } else findThumbFile(DEFAULT_UNITED_THUMBS_FOLDER, filename)
    }

    /**
     * Uses the opposite order to getBigFileOrThumbFile: a thumbnail wins, and the full-size photo
     * is returned only when no thumbnail exists. Returns null when neither is found.
     */
    fun findMediaFile(filename: String): File? {
        val thumbFile = getPhotoThumbFile(filename)
        if (thumbFile == null) {
            val localFile = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + filename)
            if (localFile.exists() && localFile.length() > 0) {
                TimberLogger.logDebug("VideoRepository", "found in local")
                return localFile
            }
        }
        return thumbFile
    }

    fun getUnitedThumbPathWithExt(filename: String, ext: String): String {
        return buildFilePath(DEFAULT_UNITED_THUMBS_FOLDER, filename, ext)
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named base + .jpg in the united folder, overwriting
     * any file already there. Exceptions are printed and swallowed, and the returned File is built
     * from the path whether or not the write succeeded.
     */
    fun saveThumbnail(filename: String, frameAtTime: Bitmap): File {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(buildFilePath(DEFAULT_UNITED_THUMBS_FOLDER, filename, "jpg"))
            frameAtTime.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return File(buildFilePath(DEFAULT_UNITED_THUMBS_FOLDER, filename, "jpg"))
    }

    // Photos and their thumbs are deleted; project files are only logged
    fun deleteUnreferencedFiles(dbHelper: DatabaseHelper) {
        val photo_files =
            File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL).listFiles()
        // listFiles gives null for a missing or unreadable folder, and in that case nothing is
        // deleted. Photos are matched by their full name.
        if (photo_files != null) for (file in photo_files) {
            if (!dbHelper.hasMedia(file.name) &&
                !file.isDirectory
            ) file.delete()
        }
        val photo_files_thumbs =
            File(getPhotoThumbsFolder()).listFiles()
        if (photo_files_thumbs != null) for (file in photo_files_thumbs) {
            // Thumbnails are named base.png or base.jpg, so both extensions are rewritten to .mp4
            // before the lookup. For example, clip.jpg survives only when hasMedia("clip.mp4") is
            // true.
            if (!dbHelper.hasMedia(
                    file.name.replace(
                        ".png",
                        ".mp4"
                    ).replace(".jpg", ".mp4")
                ) &&
                !file.isDirectory
            ) {
                TimberLogger.logDebug("deleting", "i want to delete " + file.name)
                file.delete()
            }
        }
        val project_files =
            listOf(
                StorageFolders.DEFAULT_PROJECTFOLDER,
                StorageFolders.DEFAULT_PROJECTFOLDER + File.separator + "results",
                getProjectThumbsFolder()
            )
        for (a in project_files) {
            val files = File(a).listFiles()
            if (files != null) for (file in files) {
                // A file is counted as referenced when the database knows either its full name or
                // that name without .sketchar; for example, abc.sketchar checks abc.sketchar and
                // then abc.
                if (!dbHelper.hasProject(file.name) &&
                    !file.isDirectory &&
                    !dbHelper.hasProject(file.name.replace(".sketchar", ""))
                ) TimberLogger.logDebug("deleting", "i want to delete " + file.name)
            }
        }
    }

    /** Run at start: drops the photos and thumbs that the database no longer lists (see deleteUnreferencedFiles). */
    fun syncWithDatabase(dbHelper: DatabaseHelper) = deleteUnreferencedFiles(dbHelper)

    companion object {

        // The project path is lateinit, so calling this before that path is assigned, as the
        // constructor does, throws.
        fun getProjectThumbsFolder(): String {
            return StorageFolders.DEFAULT_PROJECTFOLDER + "thumbs/"
        }

        fun getPhotoThumbsFolder(): String {
            return StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "thumbs/"
        }

        // Cuts the name at its first dot, not its last. With ext jpg, "clip.v2.mp4" gives path +
        // "clip.jpg", and a name with no dot is used whole. path must already end with a
        // separator.
        fun buildFilePath(path: String, filename: String, ext: String): String {
            var filename = filename
            if (filename.indexOf('.') != -1) {
                filename = filename.substring(0, filename.indexOf('.'))
            }
            return "$path$filename.$ext"
        }

    }
}
