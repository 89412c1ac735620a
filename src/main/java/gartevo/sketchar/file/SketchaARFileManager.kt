/*
 * Lays out the app's private storage folders and finds, saves and cleans up the files in them. The
 * constructor writes the capture and project folder paths into EnvironmentStatics and creates the
 * directories, so the computed folder getters and every method depend on an instance having been
 * built first. Thumbnails are saved as JPEG in one shared thumbs folder. Lookups search one folder
 * for PNG and then JPEG, then fall back to the shared folder.
 */
package gartevo.sketchar.file

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.view.L

class SketchaARFileManager(application: Context) {

    private  var DEFAULT_THUMBS_FOLDER = ""
    private  var DEFAULT_PROJECT_THUMBS_FOLDER = ""
    private  var DEFAULT_UNITED_THUMBS_FOLDER = ""

    /**
     * This is recomputed from the shared static on every read, so it follows whatever the
     * constructor last stored, giving filesDir/SketchAR Captures/thumbs/.
     */
    private val thumbsFolder: String
        get() = EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + RESULTS_THUMB_FOLDER


    private val projectThumbsFolder: String
        get() = EnvironmentStatics.DEFAULT_PROJECTFOLDER + RESULTS_THUMB_FOLDER

    /**
     * The statics must be set before the getters below are read. Each mkdir creates only one
     * level, so the projects and captures folders are made before the results/ and thumbs/ folders
     * inside them.
     */
    init {
        EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL = application.filesDir.path + "/SketchAR Captures/"
        EnvironmentStatics.DEFAULT_PROJECTFOLDER = application.filesDir.path + "/SketchAR Projects/"
        DEFAULT_UNITED_THUMBS_FOLDER = application.filesDir.path + "/" + "thumbs/"
        val dirProject = File(EnvironmentStatics.DEFAULT_PROJECTFOLDER)
        if (!dirProject.exists()) {
            dirProject.mkdir()
        }

        val dirResults = File(EnvironmentStatics.DEFAULT_PROJECTFOLDER+"results/")
        if (!dirResults.exists()) {
            dirResults.mkdir()
        }


        val dirProjectThumb = File(projectThumbsFolder)
        if (!dirProjectThumb.exists()) {
            dirProjectThumb.mkdir()
        }


        val dirCapture = File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL)
        if (!dirCapture.exists()) {
            dirCapture.mkdir()
        }

        val dirThumb = File(thumbsFolder)
        if (!dirThumb.exists()) {
            dirThumb.mkdir()
        }


        val dirUnited = File(DEFAULT_UNITED_THUMBS_FOLDER)
        if (!dirUnited.exists()) {
            dirUnited.mkdir()
        }

    }


    /**
     * Both JPEG path helpers resolve into the shared thumbs folder, not into the project or
     * capture thumbs folders.
     */
    private fun getProjectJpgThumbnailPath(filename: String): String {
        return getThumbnailPath(DEFAULT_UNITED_THUMBS_FOLDER, filename, "jpg")
    }

    private fun getJpgThumbnailPath(filename: String): String {
        return getThumbnailPath(DEFAULT_UNITED_THUMBS_FOLDER, filename, "jpg")
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after the file with its extension swapped for
     * .jpg. Exceptions are only printed, the stream is closed in finally, and the returned File is
     * built from the same path after the attempt.
     */
    fun saveThumb(filename: String, frameAtTime: Bitmap): File {
        var out: FileOutputStream? = null
        try {

            out = FileOutputStream(getJpgThumbnailPath(filename))
            frameAtTime.compress(Bitmap.CompressFormat.JPEG, 100, out)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (out != null)
                    out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return File(getJpgThumbnailPath(filename))

    }

    fun createFileForProjectThumb(filename: String): File {
        return File(getProjectJpgThumbnailPath(filename))

    }

    fun createFileForThumb(filename: String): File {
        return File(getJpgThumbnailPath(filename))

    }

    /**
     * Deletes plain files in the capture folder that the database does not know as media.
     * Thumbnails in the capture thumbs folder are looked up under the name
     * RecordVideoHelper.changeToMp4 gives them. Directories are skipped, and a folder whose
     * listFiles returns null is skipped entirely.
     */
    fun deleteLostFiles(dbHelper: SketchARDatabaseHelper) {
        var children = File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL).listFiles()
        if (children != null) {
            for (f in children) {
                if (!dbHelper.existsMedia(f.name) && !f.isDirectory) {
                    f.delete()
                }
            }
        }
        children = File(thumbsFolder).listFiles()
        if (children != null) {
            for (f in children) {
                if (!dbHelper.existsMedia(RecordVideoHelper.changeToMp4(f.name)) && !f.isDirectory) {
                    L.d("deleting", "i want to delete " + f.name)
                    f.delete()
                }
            }
        }

        val myDirs = mutableListOf(
            EnvironmentStatics.DEFAULT_PROJECTFOLDER, EnvironmentStatics.DEFAULT_PROJECTFOLDER + File.separator + "results", projectThumbsFolder
        )

        for (dir in myDirs) {

            children = File(dir).listFiles()
            if (children != null) {
                for (f in children) {

                    // Project files are only reported here, not deleted
                    if (!dbHelper.existsProject(f.name) && !f.isDirectory) {
                        // A file is reported only when neither its full name nor its name without
                        // SaveProjectHelper.zipExtension is a known project.
                        if (!dbHelper.existsProject(f.name.replace(SaveProjectHelper.zipExtension, ""))) {
                            L.d("deleting", "i want to delete " + f.name)
                        }
                    }

                }
            }

        }

    }


    /**
     * Prefers the non-empty full-size capture and otherwise falls back to thumbnail lookup;
     * getThumbFileOrBigFile tries the same two in reverse order.
     */
    fun getBigFileOrThumbFile(filename: String): File? {
        val results = File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + filename)
        if (results.exists() && results.length() > 0L) {
            L.d("VideoRepository", "found in local")
            return results

        }
        return getThumbFile(filename)
    }

    fun getProjectThumbFile(filename: String): File? {
        return getThumbFile(projectThumbsFolder, filename)
    }

    fun getProjectThumbnailPath(filename: String, ext: String): String {
        return getThumbnailPath(DEFAULT_UNITED_THUMBS_FOLDER, filename, ext)
    }

    fun getThumbFile(filename: String): File? {
        return getThumbFile(thumbsFolder, filename)
    }

    /**
     * Empty files count as missing. For clip.mp4 it tries clip.png, then clip.jpg, then both again
     * in the shared folder. The recursion stops there, since a search already in the shared folder
     * returns null.
     */
    fun getThumbFile(path: String, filename: String): File? {
        var thumbnailPath = getThumbnailPath(path, filename, "png")
        var results = File(thumbnailPath)
        L.d("preview check", "check exsts in$thumbnailPath")

        if (!results.exists() || results.length()==0L) {
            thumbnailPath = getThumbnailPath(path, filename, "jpg")
            results = File(thumbnailPath)
            L.d("preview check", "check exsts in$thumbnailPath")
        }
        if (results.exists() && results.length()!=0L) {
            return results

        }

        return if (path == DEFAULT_UNITED_THUMBS_FOLDER) null else getThumbFile(DEFAULT_UNITED_THUMBS_FOLDER, filename)
    }

    fun getThumbFileOrBigFile(filename: String): File? {
        val results: File? = getThumbFile(filename)
        if (results == null) {
            val bigFile = File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + filename)
            if (bigFile.exists() && bigFile.length() > 0L) {
                L.d("VideoRepository", "found in local")
                return bigFile

            }

        }
        return results
    }

    fun getThumbnailPath(filename: String, ext: String): String {
        return getThumbnailPath(DEFAULT_UNITED_THUMBS_FOLDER, filename, ext)
    }

    /**
     * Only the text after the last dot is replaced: a.b.mp4 with jpg gives path + a.b.jpg, and a
     * name with no dot simply gets .jpg appended.
     */
    fun getThumbnailPath(path: String, filename: String, ext: String): String {
        var filename = filename
        if (filename.lastIndexOf('.') != -1) {
            filename = filename.substring(0, filename.lastIndexOf('.'))
        }

        return path + filename + "." + ext
    }

    /**
     * The name is used as given, with no extension stripped, and both formats are deleted from the
     * capture thumbs folder and from the shared folder.
     */
    fun removeThumbs(filename: String?) {
        File(thumbsFolder + filename + ".png").delete()
        File(thumbsFolder + filename + ".jpg").delete()
        File(DEFAULT_UNITED_THUMBS_FOLDER + filename + ".png").delete()
        File(DEFAULT_UNITED_THUMBS_FOLDER + filename + ".jpg").delete()

    }
}
