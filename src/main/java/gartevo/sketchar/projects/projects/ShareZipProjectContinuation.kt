/*
 * Builds the path of the item's .sketchar archive in the default project folder and emits it to
 * the helper's result flow, without checking that the file exists.
 */
package gartevo.sketchar.projects.projects

import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.items.ProjectDbItem
import java.io.File

class ShareZipProjectContinuation(
    private val helper: OpenProjectHelper
) {

    suspend operator fun invoke(item: ProjectDbItem){
        val share = File("${StorageFolders.DEFAULT_PROJECTFOLDER}${File.separator}${item.file_name ?: ""}.sketchar")
        helper.resultFlow.emit(OpenProjectHelper.LoadResult.FileResult(share))
    }

}
