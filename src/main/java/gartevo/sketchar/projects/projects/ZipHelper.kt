/*
 * Packs files into zip archives and unpacks them, and loads a project's JSON description from its
 * zipped project file. unzipProjectJson finds the archive in the default project folder and
 * extracts all of it into the cache directory through unzip. It then reads the extracted JSON file
 * and parses it with Gson into a ZipProject. zip writes a list of source files into one archive
 * under given entry names. Repeated extractions into the same cache folder overwrite files of the
 * same name, which is why the JSON is deleted before each extraction.
 */
package gartevo.sketchar.projects.projects

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.view.L

class ZipHelper {
    companion object {
        private val TAG = "ZipHelper"
        val LAST_SUPPORTED_PROJECT_VERSION = 4
        /**
         * Size in bytes (65535) of both the read buffer and the input buffering used by zip.
         */
        val BUFFER = 0xffff

        /**
         * Creates dir and any missing parents when it is not already a directory; the result of
         * mkdirs is not checked.
         */
        private fun dirChecker(dir: String) {
            val f = File(dir)
            if (!f.isDirectory) {
                f.mkdirs()
            }
        }

        /**
         * Extracts every entry into _targetLocation, which must end with a separator because entry
         * names are joined to it by plain string concatenation. A null archive path returns
         * without doing anything. Any exception, including the one from the path check below, is
         * caught and only logged, so extraction may stop partway and the caller gets no sign of
         * it.
         */
        fun unzip(_zipFile: String?, _targetLocation: String) {
            _zipFile ?: return
            dirChecker(_targetLocation)
            try {
                val startTime = System.currentTimeMillis()
                L.i(TAG, "unzip: start")
                val fin = FileInputStream(_zipFile)
                ZipInputStream(fin).use { zin ->
                var ze: ZipEntry?
                while (zin.nextEntry.also { ze = it } != null) {
                    L.i(TAG, "unzip: $ze")
                    ze?.let {
                        val destinationPath = File(_targetLocation).canonicalPath
                        // Example: with target /cache, entry layers/a.png resolves to
                        // /cache/layers/a.png and passes, while ../x resolves to /x and is
                        // rejected.
                        val path = File(destinationPath, it.name).canonicalPath

                        // Reject entries that would resolve outside the target folder
                        if (path.startsWith(destinationPath + File.separator)) {

                            if (it.isDirectory) {
                                dirChecker(_targetLocation + it.name)
                            } else {
                                FileOutputStream(_targetLocation + it.name).use { fout ->
                                val buffer = ByteArray(2048)
                                // Copies the entry in 2048-byte chunks; read returns -1 at the end
                                // of the current entry, not at the end of the whole archive.
                                var zin_read_result = zin.read(buffer, 0, 2048)
                                while (zin_read_result != -1) {
                                    fout.write(buffer, 0, zin_read_result)
                                    zin_read_result = zin.read(buffer, 0, 2048)
                                }
                                fout.flush()
                                fout.close()
                                zin.closeEntry()
                                fout.close()
                                }
                            }
                        } else {
                            throw SecurityException("Non-secure file path")
                        }
                    }
                }
                zin.close()
                }
                L.i(TAG, "unzip: end ${System.currentTimeMillis()- startTime}")
            } catch (e: Exception) {
                L.e("MIGRATE", "unzip: ${e.message}")
                println(e)
            }
        }

        fun unzipProjectJson(context: Context, projectFilename: String): ZipProject? {
            return unzipProjectJson(context.cacheDir, projectFilename)
        }

        /**
         * Returns null when the project archive is absent or the JSON cannot be read. A JSON
         * syntax error from Gson is not an IOException, so it reaches the caller.
         */
        fun unzipProjectJson(cacheDir: File, projectFilename: String): ZipProject? {
            val projectFile = File("${StorageFolders.DEFAULT_PROJECTFOLDER}${File.separator}${projectFilename}${AppConstants.zipExtension}")
            val layersCacheDir = File("${cacheDir.path}${File.separator}${AppConstants.LAYERS_FOLDER_NAME}")
            // mkdir creates only the last level, so cacheDir must already exist.
            layersCacheDir.mkdir()
            return if(projectFile.exists()){
                val fl = File("${cacheDir.path}${File.separator}", AppConstants.JSON_FILENAME)
                // Removes JSON left by an earlier extraction, so an archive lacking it fails to
                // read instead of yielding another project's data.
                fl.delete()
                unzip(projectFile.path, "${cacheDir.path}${File.separator}")
                val text = StringBuilder()

                try {
                    // Throws FileNotFoundException, caught below, when extraction produced no JSON
                    // file.
                    val br = BufferedReader(FileReader(fl))
                    var line: String? = null
                    while (br.readLine().also { line = it } != null) {
                        text.append(line)
                        text.append('\n')
                    }
                    br.close()
                    Gson().fromJson(text.toString(), ZipProject::class.java)
                } catch (e: IOException) {
                    L.e("MIGRATE", "unzip proj: ${e.message}")
                    null
                }
            } else null
        }

        /**
         * Stores each path in _files under the entry name at the same index in fileNames. Unlike
         * unzip, failures are logged and rethrown.
         */
        suspend fun zip(_files: java.util.ArrayList<String>, fileNames: java.util.ArrayList<String>, zipFileName: String?) {
            try {
                val startTime = System.currentTimeMillis()
                L.i(TAG, "zip: start")
                var origin: BufferedInputStream?
                val dest = FileOutputStream(zipFileName)
                ZipOutputStream(BufferedOutputStream(
                    dest)).use { out ->
                val data = ByteArray(BUFFER)

                // _files and fileNames are parallel lists; a shorter fileNames throws, and the
                // catch below logs it and passes it on.
                for (i in _files.indices) {
                    L.v("Compress", "Adding: ${_files[i]}")
                    val fi = FileInputStream(_files[i])
                    origin = BufferedInputStream(fi, BUFFER)
                    origin.use {
                    val entry = ZipEntry(fileNames[i])
                    out.putNextEntry(entry)
                    var count: Int
                    while (origin.read(data, 0, BUFFER).also { count = it } != -1) {
                        out.write(data, 0, count)
                    }
                    origin.close()
                    }
                }
                out.close()
                }
                L.i(TAG, "zip: end ${System.currentTimeMillis()- startTime}")
            } catch (e: Exception) {
                L.e("MIGRATE", "zip: ${e.message}")
                e.printStackTrace()
                throw e
            }
        }
    }
}
