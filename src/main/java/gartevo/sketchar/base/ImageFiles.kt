/*
 * Sorts a folder's listing newest first, then filters it; since removeAll keeps the order of the
 * files that remain, the result stays sorted.
 */
package gartevo.sketchar.base

import java.io.File
import java.util.Arrays

class ImageFiles {
    companion object {

        /**
         * Lists the files of [directory], newest first, without subdirectories and
         * without files whose extension is neither a video extension nor ".png".
         */
        fun listImageFiles(directory: File): Array<File> {
            val filesInDir: Array<File>? = directory.listFiles()
            if ((filesInDir != null) && (filesInDir.isNotEmpty())) {
                Arrays.sort(filesInDir, NewestFirstComparator)
            }
            // listFiles gives null for a path that is not a directory or on an I/O error, and that
            // case returns an empty array.
            if (filesInDir == null) {
                return emptyArray()
            }

            val files = ArrayList(filesInDir.toList())

            // Removals wait until after the loop, since removing from the list while iterating
            // over it would throw.
            val toRemove = ArrayList<File>()

            for (file in files) {
                if (file.isDirectory) {
                    toRemove.add(file)
                } else {
                    // The extension starts at the first dot, so "a.b.png" yields ".b.png" and is
                    // dropped, while names without a dot are kept.
                    val pointPos = file.name.indexOf(".")
                    if (pointPos != -1) {
                        val extension = file.name.substring(pointPos)
                        if (!WatermarkUtils.isVideoExtension(extension) &&
                            (extension != ".png")
                        ) {
                            toRemove.add(file)
                        }
                    }
                }
            }
            files.removeAll(toRemove)

            return files.toTypedArray()
        }

    }
}
