/*
 * Loads the item's project zip from the cache directory, then emits its thumbnail file to the
 * helper's result flow, but only when that file exists in the cache directory.
 */
package gartevo.sketchar.projects.projects

import gartevo.sketchar.base.table.items.ProjectDbItem
import java.io.File

class ShareProjectThumbContinuation(
    private val helper: OpenProjectHelper
) {

    suspend operator fun invoke(item: ProjectDbItem){
        val zipProj =
            ProjectZipHelper.loadProject(helper.application.cacheDir, item.file_name ?: "")
        val share = File(helper.application.cacheDir.path + File.separator + zipProj?.thumb_filename)
        if (share.exists()) {
            helper.resultFlow.emit(OpenProjectHelper.LoadResult.FileResult(share))
        }

    }

}
