package gartevo.sketchar.profile

import java.io.File
import java.util.Arrays
import gartevo.sketchar.base.WatermarkUtils

object FileDateComparator {
    /**
     * Orders newest first: a later lastModified sorts before an earlier one.
     */
    fun compare(f1: File, f2: File): Int {
        return if (f1.lastModified() > f2.lastModified()) -1 else if (f1.lastModified() < f2.lastModified()) 1 else 0
    }

    /**
     * Returns the files of a directory sorted by compare, keeping videos, .png
     * files and names without a dot, and dropping directories. Sorting comes first, and the
     * filter keeps that order: [a.png, b.jpg, notes, sub/] gives [a.png, notes]. When
     * listFiles returns null, the result is an empty array.
     */
    @JvmStatic
    fun getSortedFiles(directory: File): Array<File?> {
        var files = directory.listFiles()
        if (files != null && files.isNotEmpty())
            Arrays.sort(files) { lhs, rhs ->
                compare(lhs, rhs)
            }

        files?.let { array ->
            ArrayList(array.asList()).apply {
                val iterator = iterator()
                val toRemove = ArrayList<File>()
                while (iterator.hasNext()) {
                    val file = iterator.next()
                    if (file.isDirectory)
                        toRemove += file
                    else {
                        val name = file.name
                        val lastPointIndex = name.lastIndexOf(".")
                        // A name without a dot has no extension and is kept.
                        if (lastPointIndex != -1) {
                            val ext = name.substring(lastPointIndex)
                            // only videos and png images are kept
                            if (!WatermarkUtils.isVideoExtension(ext) && ext != ".png")
                                toRemove += file
                        }
                    }
                }
                removeAll(toRemove)
            }.also {
                files = it.toTypedArray()
            }
        }
        return files ?: arrayOfNulls(0)
    }
}
