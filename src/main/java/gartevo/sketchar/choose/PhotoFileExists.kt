/*
 * Tells whether the folder path with the given name appended names an existing regular file.
 */
package gartevo.sketchar.choose

import java.io.File
import gartevo.sketchar.base.file.StorageFolders

private object PhotoFileExists : (String) -> Boolean {
    override fun invoke(it: String): Boolean =
        File("${StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL}$it").isFile
}
