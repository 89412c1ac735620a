package gartevo.sketchar.brushresult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.projects.projects.ProjectFiles
import gartevo.sketchar.projects.projects.ProjectZipHelper

class InitMediaCoroutine(private val filename: String, private val vm: BrushResultViewModel) {

    suspend fun run() {
        // Strips one trailing ".mp4" or ".png" to get the archive name, so "a.mp4" becomes "a".
        var goodName = filename
        if(goodName.endsWith(".mp4")) {
            goodName = goodName.dropLast(4)
        } else if(goodName.endsWith(".png")) {
            goodName = goodName.dropLast(4)
        }

        val proj = ProjectZipHelper.readProjectFromArchive(goodName)

        // Renderable projects load from the archive. Anything else goes to initMedia on the
        // main thread, using the unstripped filename.
        if(proj != null && ProjectFiles.isRenderable(proj)) {
            vm.loadProjectMedia(goodName, proj)
        } else {
            // plain media files are initialized on the main thread
            withContext(Dispatchers.Main) {
                InitMediaFileCoroutine(vm, filename).run()
            }
        }
    }

}
