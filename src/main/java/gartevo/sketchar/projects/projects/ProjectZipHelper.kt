/*
 * Reads and writes .sketchar project archives, which are zip files holding project.json, layer
 * files and timelapse clips. Loading resolves the archive path, unpacks everything except
 * timelapse clips into the cache directory, and parses project.json into a ZipProject whose
 * version callers check with isSupportedVersion. Timelapse clips are pulled out separately by
 * extractTimelapseClips, and readProjectFromArchive parses only project.json without unpacking
 * anything. Writing builds the archive under a temporary .part name and swaps it in only after
 * every entry has been written.
 */
package gartevo.sketchar.projects.projects

import com.google.gson.Gson
import com.google.gson.JsonParseException
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.logError
import gartevo.sketchar.base.logException
import gartevo.sketchar.base.logWarning
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Работа с проектом в архиве .sketchar.
 */
class ProjectZipHelper {

    companion object {
        /**
         * Size of the copy buffer used both when extracting clips and when writing archives.
         */
        private const val BUFFER: Int = 0xFFFF
        private const val TAG: String = "ZipHelper"

        // версии проектов, их поддержка
        internal const val WRITTEN_PROJECT_VERSION = 5 // версия, пишем
        internal const val LAYER_FEATURES_PROJECT_VERSION = 5 // версия, с котрой появились особенности слоев
        private const val TILE_PROJECT_VERSION = 6 // версия с тайлами
        /**
         * Newest version this code can open. Raising it lets isSupportedVersion accept newer
         * archives.
         */
        private const val LAST_SUPPORTED_PROJECT_VERSION = TILE_PROJECT_VERSION // последняя поддерживаемая версия

        fun getTileProjectVersion(): Int = TILE_PROJECT_VERSION

        /**
         * Checks only the upper bound, so any lower or negative version passes. For example, 6 is
         * accepted and 7 is rejected. The Int.MAX_VALUE set on a JSON parse failure is therefore
         * always rejected.
         */
        fun isSupportedVersion(version: Int): Boolean {
            return version <= LAST_SUPPORTED_PROJECT_VERSION
        }

        /**
         * Prefers the archive in the default projects folder and falls back to the cache
         * directory. The fallback file is returned even if it does not exist, and loadZipProject
         * then returns null for it.
         */
        fun resolveProjectFile(cacheDir: File, projectFilename: String): File {
            val projectPath = StorageFolders.DEFAULT_PROJECTFOLDER + File.separator + projectFilename + ".sketchar"
            val projectFile = File(projectPath)
            if (projectFile.exists()) {
                return projectFile
            }
            return File(cacheDir.path + File.separator + projectFilename + ".sketchar")
        }

        /**
         * Copies valid timelapse clips out of an archive without unpacking anything else. unzip
         * skips these entries, so this is the only path by which clips leave the archive. A
         * missing archive does nothing. An exception stops the scan and is only logged, so clips
         * already written stay on disk.
         */
        fun extractTimelapseClips(archive: File, targetFolder: File) {
            if (!archive.exists()) return
            var extracted = 0
            try {
                ZipInputStream(FileInputStream(archive)).use { zin ->
                    var entry = zin.nextEntry
                    while (entry != null) {
                        val name = entry.name
                        if (!entry.isDirectory && name.startsWith("timelapse/")) {
                            val clipName = name.substring("timelapse/".length)
                            // Only entries whose bare name ClipFiles.parseClipFileName accepts are
                            // copied. Others under timelapse/ are ignored, and the target folder
                            // is created only when the first accepted clip appears.
                            if (ClipFiles.parseClipFileName(clipName) != null) {
                                targetFolder.mkdirs()
                                val out = File(targetFolder, clipName)
                                // Existing clips are never overwritten, so repeated calls only add
                                // missing files, and only new files count towards the logged
                                // total.
                                if (!out.exists()) {
                                    FileOutputStream(out).use { fout ->
                                        val buf = ByteArray(BUFFER)
                                        var len = zin.read(buf, 0, BUFFER)
                                        while (len != -1) {
                                            fout.write(buf, 0, len)
                                            len = zin.read(buf, 0, BUFFER)
                                        }
                                    }
                                    extracted++
                                }
                            }
                        }
                        zin.closeEntry()
                        entry = zin.nextEntry
                    }
                }
            } catch (e: Exception) {
                "extractTimelapseClips: ${e.message}".logException(e)
            }
            if (extracted > 0) {
                TAG.logError("из архива взято кусков таймлапса: $extracted")
            }
        }

        /**
         * Parses project.json straight from the archive stream, without extracting to disk. It
         * returns the first non-directory entry with that exact name. A missing file, a missing
         * entry, or any read or parse exception gives null.
         */
        fun readProjectFromArchive(projectName: String): ZipProject? {
            val projectPath = StorageFolders.DEFAULT_PROJECTFOLDER + projectName + ".sketchar"
            val file = File(projectPath)
            if (!file.exists()) return null
            try {
                ZipInputStream(FileInputStream(file)).use { zin ->
                    var entry = zin.nextEntry
                    while (entry != null) {
                        if(!entry.isDirectory && entry.name == "project.json") {
                            val data = String(zin.readBytes())
                            return Gson().fromJson(data, ZipProject::class.java)
                        }
                        entry = zin.nextEntry
                    }
                }
            } catch (e: Exception) {
                "не прочитался project.json из ${file.name}: ${e.message}".logException(e)
            }
            return null
        }

        /**
         * data holds source file paths and zipEntries holds the entry name for each path at the
         * same index. A null archivePath logs a warning and writes nothing.
         */
        fun writeZipArchive(data: ArrayList<String>, zipEntries: ArrayList<String>, archivePath: String?) {
            if (archivePath == null) {
                "MIGRATE".logWarning("zip: имя файла не задано")
                return
            }
            val destination = File(archivePath)
            /**
             * Пишем во временный {archivePath}.part, а потом переименовываем его в {archivePath}.
             */
            val tmpDest = File("$archivePath.part")
            var openStream: ZipOutputStream? = null

            try {
                TAG.logError("zip: start")
                val start = System.currentTimeMillis()

                tmpDest.parentFile?.mkdirs()
                val out = ZipOutputStream(BufferedOutputStream(FileOutputStream(tmpDest)))
                openStream = out
                val buf = ByteArray(BUFFER)

                // .mp4 пишем без сжатия
                val storedExt = ".mp4"

                // дубль имени записи ломает ZipOutputStream исключением — уменьшаем риск
                val writtenEntries = HashSet<String>()

                for (f in data.indices) {
                    // The first occurrence of a duplicate entry name wins and later ones are
                    // skipped. Passing a repeated name to putNextEntry would throw and abort the
                    // whole archive.
                    if (!writtenEntries.add(zipEntries[f])) {
                        TAG.logWarning("zip: имя ${zipEntries[f]} встретилось второй раз, пропускаю")
                        continue
                    }
                    // The level is set before putNextEntry so that it applies to the entry about
                    // to start. .mp4 entries are stored at level 0 and everything else uses
                    // default compression.
                    out.setLevel(if (zipEntries[f].endsWith(storedExt)) Deflater.NO_COMPRESSION else Deflater.DEFAULT_COMPRESSION)
                    // A missing source file throws here, which abandons the whole archive. The
                    // previous archive at the destination is left untouched in that case.
                    BufferedInputStream(FileInputStream(data[f]), BUFFER).use { bin ->

                        out.putNextEntry(ZipEntry(zipEntries[f]))

                        var count = bin.read(buf)
                        while (count != -1) {

                            out.write(buf, 0, count)
                            count = bin.read(buf)
                        }
                    }
                }
                out.close()
                // Clearing the reference stops the finally block from closing the already closed
                // stream a second time.
                openStream = null

                // The old archive is deleted only after the new one is completely written, so a
                // failure during writing leaves the previous archive in place.
                if (destination.exists() && !destination.delete()) {
                    "MIGRATE".logWarning("zip: не удалось убрать прежний архив ${destination.name}")
                }
                if (!tmpDest.renameTo(destination)) {
                    "MIGRATE".logWarning("zip: не удалось переименовать ${tmpDest.name} в ${destination.name}")
                }

                TAG.logError("zip: end ${System.currentTimeMillis() - start}")
            } catch (e : Exception) {
                "MIGRATE".logWarning("zip: ${e.message}")
                e.printStackTrace()
            } finally {
                try {
                    openStream?.close()
                } catch (ignored: Exception) {
                }
                // Removes any leftover .part file, whether writing threw or the rename did not
                // happen. After a successful rename the file no longer exists, so nothing is
                // deleted.
                if (tmpDest.exists()) {
                    tmpDest.delete()
                }
            }
        }

        /**
         * _targetLocation must end with a separator, because entry names are appended to it
         * directly. loadZipProject passes the cache path with a trailing separator. Any exception,
         * including the path check below, ends extraction with only a log line, and the files
         * already written remain.
         */
        fun unzip(_zipFile: String?, _targetLocation: String) {
            if(_zipFile == null) return
            val unzipTargetDir = File(_targetLocation)

            // если папки нет, создать её
            if (!unzipTargetDir.isDirectory) {
                unzipTargetDir.mkdirs()
            }
            try {
                val start = System.currentTimeMillis()

                TAG.logError("unzip: start")
                ZipInputStream(FileInputStream(_zipFile)).use { zipFile ->
                var ze = zipFile.nextEntry
                while (ze != null) {
                    // Each entry's canonical path must equal the target directory or lie inside
                    // it. For example, an entry named ../x resolves outside the target and throws
                    // a SecurityException, which stops the extraction.
                    val canonicalDest = unzipTargetDir.canonicalPath
                    val fileName = File(_targetLocation + ze.name).canonicalPath
                    if (fileName != canonicalDest && !fileName.startsWith(canonicalDest + File.separator))
                        throw SecurityException("Non-secure file path")

                    // клипы таймлапса извлекаются отдельно
                    if (ze.name.startsWith("timelapse/")) {
                        ze = zipFile.nextEntry
                        continue
                    }
                    // Parent folders are created for both directory entries and files, so archives
                    // without explicit directory entries still unpack.
                    if (ze.isDirectory) {
                        val unzipTargetSubDir = File(_targetLocation + ze.name)
                        if (!unzipTargetSubDir.isDirectory) {
                            unzipTargetSubDir.mkdirs()
                        }
                    }
                    else {
                        File(_targetLocation + ze.name)
                            .parentFile?.mkdirs() // папка под файл
                        FileOutputStream(_targetLocation + ze.name).use { fout ->
                        val buffer = ByteArray(2048)
                        var len: Int = zipFile.read(buffer, 0, buffer.size)
                        while (len != -1) {
                            fout.write(buffer, 0, len)
                            len = zipFile.read(buffer, 0, buffer.size)
                        }
                        fout.flush()
                        fout.close()
                        zipFile.closeEntry()
                        fout.close()
                        }
                    }
                    ze = zipFile.nextEntry
                }
                zipFile.close()
                }
                TAG.logError("unzip: end ${(System.currentTimeMillis() - start)}")
            }
            catch (e: Exception) {
                "MIGRATE".logWarning("unzip: ${e.message}")
                println(e)
            }
        }

        /**
         * Unpacks the archive into the cache directory and parses the project.json that lands at
         * its root. The layers/ folder is created even when the archive is missing, and a missing
         * archive returns null before any extraction.
         */
        fun loadZipProject(cacheDir: File, zipFile: File): ZipProject? {
            val _workingFolder = cacheDir.path + File.separator
            val layersDir = File(_workingFolder + "layers/")
            layersDir.mkdir()

            if (!zipFile.exists())
                return null

            unzip(zipFile.path, cacheDir.path + File.separator)

            val projectFile = File(_workingFolder, "project.json")
            // если вдруг чего. да даже в любом случае, если вообще что-то будет неправильно: нет проекта, не прочитался
            var zipProject: ZipProject?
            val text = java.lang.StringBuilder()
            try {
                val br = BufferedReader(FileReader(projectFile))
                var line: String?
                while ((br.readLine().also { line = it }) != null) {
                    text.appendLine(line)
                }
                br.close()
                zipProject = Gson().fromJson(text.toString(), ZipProject::class.java)
            } catch (e: IOException) {
                "MIGRATE".logWarning("unzip proj: ${e.message}")
                // A read failure, including a missing project.json, gives null, which the caller
                // reports as NotFound.
                zipProject = null
            } catch (e: JsonParseException) {
                "unzip proj: bad project.json".logException(e)
                // Malformed JSON still returns a project, but with the maximum version, so
                // isSupportedVersion rejects it and the caller reports VersionNotSupported instead
                // of NotFound.
                zipProject = ZipProject(project_version = Int.MAX_VALUE)
            }
            return zipProject
        }

        /**
         * Resolves the archive location from the bare project name and then loads it. The result
         * is null when neither location has the archive or project.json cannot be read.
         */
        fun loadProject(cacheDir: File, projectFilename: String): ZipProject? {
            return loadZipProject(cacheDir, resolveProjectFile(cacheDir, projectFilename))
        }
    }
}
