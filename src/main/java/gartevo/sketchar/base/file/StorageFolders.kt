/*
 * Shared folder paths, assigned by MediaFileManager's constructor and read elsewhere afterwards.
 */
package gartevo.sketchar.base.file

object StorageFolders {
    var DEFAULT_PHOTOFOLDER_LOCAL = ""
    lateinit var DEFAULT_PROJECTFOLDER : String
}
