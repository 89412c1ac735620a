package gartevo.sketchar.file

object EnvironmentStatics {

    /**
     * Stays null until a SketchaARFileManager is constructed, which sets both folders.
     */
    @JvmField
    var DEFAULT_PROJECTFOLDER: String? = null
    @JvmField
    var DEFAULT_PHOTOFOLDER_LOCAL = ""
}
