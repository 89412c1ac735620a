/*
 * Saves a project as a .sketchar zip archive in the default project folder. It reads
 * brushTemp<i>.png, brushTempTHUMB.png and template.png from the folder given by
 * com.facebook.r.c(). It also copies each layer image to a results path and places the thumbnail
 * into the file manager's project and thumb files. It then serializes the ZipProject to JSON and
 * builds two parallel lists, source paths and archive entry names, which it hands to
 * ProjectZipHelper.writeZipArchive.
 */
package gartevo.sketchar.projects.projects

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.io.FileWriter
import java.io.IOException
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.StorageFolders
import org.opencv.imgcodecs.Imgcodecs

internal class SaveBRProjectLambda(
    private val helper: SaveProjectHelper,
    private val zipProject: ZipProject,
    private val filename: String,
    private val clipFolder: File
) {

    suspend operator fun invoke() {
        TimberLogger.logError(helper.tag, "saveProject: start -files")
        for (i in 0 until (zipProject.layers?.size ?: 0)) {
            val s = i.toString()
            // The existence check is only logged, so a missing file still goes to imread.
            val brushTempPath = "${com.facebook.r.c()?.path}${File.separator}brushTemp$s.png"
            Log.i(
                helper.tag,
                "coroutineSaveProject: tempResult for layer $i exists ${File(brushTempPath).exists()}"
            )
            Imgcodecs.imwrite(
                StorageFolders.DEFAULT_PROJECTFOLDER + "results/".format(i.toString()) + filename + ".png",
                Imgcodecs.imread(brushTempPath)
            )
        }

        val thumbMatPath =
            "${com.facebook.r.c()?.path}${File.separator}brushTempTHUMB.png"
        TimberLogger.logError(helper.tag, "saveMedia: move thumbs")

        val target = helper.sketchARFileManager.getProjectFile(filename)
        val targetThumb = helper.sketchARFileManager.getThumbFile(filename)
        // The same thumbnail source is written twice: once through saveThumbnail into the thumb
        // file, and once copied whole as the project file.
        helper.saveThumbnail(File(thumbMatPath), targetThumb, true)
        helper.copyFile(File(thumbMatPath), target)
        val uri = Uri.fromFile(target)
        com.facebook.drawee.backends.pipeline.c.a().a(uri)
        val uriThumb = Uri.fromFile(targetThumb)
        com.facebook.drawee.backends.pipeline.c.a().a(uriThumb)

        val gson = Gson()
        val json = gson.toJson(zipProject)
        // A write failure is printed and rethrown, which ends the save before any archive is
        // written.
        try { // Create new file
            val fileWriter =
                FileWriter("${com.facebook.r.c()?.path}${File.separator}tempJson.json")
            fileWriter.use {
                fileWriter.write(json)
                fileWriter.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }

        // outFiles[k] is stored in the archive under newFileNames[k], so every add to one list
        // must be paired with an add to the other.
        val outFiles = mutableListOf<String>()
        val newFileNames = mutableListOf<String>()
        outFiles.add("${com.facebook.r.c()?.path}${File.separator}tempJson.json")
        newFileNames.add("project.json")
        // Tiled projects store every file in the layer's "layers/<id>" folder as
        // layers/<id>/<name>. Other projects store one PNG per layer.
        if (zipProject.projectVersion == ProjectZipHelper.tileProjectVersion) {
            for (layer in zipProject.layers ?: emptyList()) {
                val layerFolder = File(File(com.facebook.r.c(), "layers/".trimEnd('/')), layer.id)
                val cells = layerFolder.listFiles()
                // A layer with no cells, or a folder that listFiles cannot read and so returns
                // null for, only logs a warning, and the save continues.
                if (cells.isNullOrEmpty()) TimberLogger.logWarning(
                    helper.tag,
                    "saveBRProject: у слоя ${layer.id} нет клеток на диске"
                )
                else cells.forEach { file ->
                    if (file.isFile) {
                        outFiles.add(file.path)
                        newFileNames.add("layers/${layer.id}/${file.name}")
                    }
                }
            }
        } else {
            for (i in 0 until (zipProject.layers?.size ?: 0)) {
                // Layers are added in reverse order. With 3 layers, i = 0, 1, 2 gives revIndex 2,
                // 1, 0, so brushTemp2.png comes first and is named after layers[2].filename.
                val revIndex = (zipProject.layers?.size ?: 0) - i - 1
                outFiles.add("${com.facebook.r.c()?.path}${File.separator}brushTemp$revIndex.png")
                val layer = zipProject.layers?.get(revIndex)
                val savedFilename = layer?.filename
                newFileNames.add("layers/$savedFilename")
            }
        }

        outFiles.add(targetThumb.path)
        newFileNames.add(zipProject.thumb_filename)

        // template.png is included only when the project has a template, and it is stored under
        // that template's templateFilename.
        val template = zipProject.template
        if (template != null) {
            outFiles.add("${com.facebook.r.c()?.path}${File.separator}template.png")
            val savedTemplateFile = template.templateFilename
            newFileNames.add(savedTemplateFile)
        }

        // Both lists are passed to these helper calls before zipping, so any entries the helpers
        // add end up in the archive.
        helper.addSourceFile(zipProject, outFiles, newFileNames)
        helper.addTimelapseClips(outFiles, newFileNames, zipProject, clipFolder)

        TimberLogger.logInfo("projsavedd", "save to zip")

        // Every ".png" in filename is removed for the archive name; for example, "cat.png" gives
        // cat.sketchar.
        val projectFilePath =
            "${StorageFolders.DEFAULT_PROJECTFOLDER}${filename.replace(".png", "")}.sketchar"
        ProjectZipHelper.writeZipArchive(outFiles, newFileNames, projectFilePath)
    }
}
