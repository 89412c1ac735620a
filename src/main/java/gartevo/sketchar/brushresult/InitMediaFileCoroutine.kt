package gartevo.sketchar.brushresult

/**
 * Passes the filename unchanged, with its extension, to vm.initMedia.
 */
class InitMediaFileCoroutine(private val vm: BrushResultViewModel, private val filename: String) {

    suspend fun run() {
        vm.initMedia(filename)
    }

}
