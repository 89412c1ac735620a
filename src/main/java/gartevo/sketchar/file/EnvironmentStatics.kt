package gartevo.sketchar.file

object EnvironmentStatics {

    /**
     * Stays null until a MediaFileManager is constructed (the app's start), which sets both folders.
     */
    @JvmField
    var DEFAULT_PROJECTFOLDER: String? = null
    @JvmField
    var DEFAULT_PHOTOFOLDER_LOCAL = ""
}
