/*
 * Routes each CollabAction received from a flow into changes on the shared CollabViewModel: its
 * entry list sources, the selected ids, loading and preview flags, the tab list and server calls.
 * emit hands every value to handleEvent, which logs it and branches on the action type, and all
 * state lives in the view model. The result path needs a fixed order: ShowProfile builds
 * collabSelectedList, ResultReceived renders a bitmap from the selected entries into collabResult,
 * and Close uploads that bitmap, submits it with the selected ids and then switches to the Result
 * tab. Server calls are awaited inline, so later events wait until the current one finishes.
 */
package gartevo.sketchar.onecollab

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import gartevo.sketchar.base.Logger
import gartevo.sketchar.collab.result.CollabResultImages
import gartevo.sketchar.server.query.CollabResult
import gartevo.sketchar.shared.datalist.DataListSource

internal class CollabEventCollector(
    private val viewModel: CollabViewModel,
) : FlowCollector<CollabAction> {
    override suspend fun emit(value: CollabAction) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: CollabAction) {
        Logger.logDebug("CollabEvent occured", "$event")
        when(event){
            CollabAction.Back -> {}
            is CollabAction.ContestEntryClicked -> {
                val contestEntryId = event.contestEntryId
                // remove the entry from the current tab's list, then refresh the page of the related list
                when(viewModel.selectedTab.value){
                    CollabViewModel.CollabTab.MostLiked -> {
                        viewModel.collabMostLikedSource.deleteElement(contestEntryId)
                        viewModel.collabLatestSource.let {
                            it.reload()
                        }
                    }
                    CollabViewModel.CollabTab.Latest -> {
                        viewModel.collabLatestSource.deleteElement(contestEntryId)
                        viewModel.collabMostLikedSource.let {
                            it.reload()
                        }
                    }
                    CollabViewModel.CollabTab.Result -> {
                        // On the Result tab the same source is both trimmed and reloaded, rather
                        // than a second list being refreshed.
                        viewModel.collabMostResultSource.deleteElement(contestEntryId)
                        viewModel.collabMostResultSource.let {
                            it.reload()
                        }
                    }
                    else -> {}
                }
            }
            CollabAction.Edit -> { viewModel.togglePreview() }
            is CollabAction.LikeToggled -> { viewModel.toggleLike(event,viewModel.db)}
            // Next restarts the selected source from page 0, while Previous appends the following
            // page through loadMore.
            CollabAction.Next -> { viewModel.selectedSource().reload(0) }
            CollabAction.Previous -> { viewModel.selectedSource().loadMore() }
            is CollabAction.ShowProfile -> {
                val id = event.id
                // Sending the same id twice removes it again, so this path never puts duplicates
                // in the selection.
                if(viewModel.collabSelectedList.contains(id)){
                    viewModel.collabSelectedList.remove(id)
                }else{
                    viewModel.collabSelectedList.add(id)
                }
            }
            is CollabAction.ResultReceived -> {
                viewModel.isLoadingInCenter.value = true
                val selected = viewModel.collabSelectedList
                val images  = selected.map {
                   // Ids are looked up only in the loaded page of collabLatestSource, and a
                   // missing entry becomes an empty string, so the image list keeps the
                   // selection's order and length; selection [5, 9] with only 5 loaded gives
                   // [url5, ""].
                   val contestEntry = viewModel.collabLatestSource.list.find {item->it == item.id}
                    contestEntry?.fullImageUrl?:""
                }
                val renderBitmaps =
                    CollabResultImages.renderBitmaps(event.resultType,images.toList())
                // A null render keeps the earlier collabResult, but the center loading flag is
                // still cleared below.
                renderBitmaps?.let {
                    viewModel.collabResult.value = it
                }
                viewModel.isLoadingInCenter.value = false
            }
            is CollabAction.Close -> {
                viewModel.isLoadingInCenter.value = true
                // Close depends on ResultReceived having already stored a Bitmap in collabResult.
                val bitmap = viewModel.collabResult.value as Bitmap
                val file = viewModel.prepareBitmap(bitmap)
                // The finally block deletes the temporary file whether uploadFiles returns or
                // throws, and a thrown exception still leaves handleEvent.
                val response = try {
                    viewModel.sketchARApiKotlin.uploadFiles(arrayListOf(file),null)
                } finally {
                    file.delete()
                }
                val data = response.data?.firstOrNull()
                val storage_name = data?.storageName
                // The result is submitted only when the upload returned a storage name. The steps
                // below run only when the upload and the submission both succeeded.
                if(data==null||storage_name==null){
                    viewModel.isLoadingInCenter.value = false
                    return
                }
                if(data!=null&&
                    storage_name!=null
                ){
                    // Copying the selection fixes the ids sent with this request even if the list
                    // changes afterwards.
                    val requestList = viewModel.collabSelectedList.toList()
                    val collabResult = CollabResult(requestList.toMutableList(),storage_name)
                    val response = viewModel.sketchARApiKotlin.submitCollabResult(viewModel.contestId, collabResult)
                    if(response.error != null){
                        viewModel.isLoadingInCenter.value = false
                        return
                    }




                }


                viewModel.isLoadingInCenter.value = false
                // The loading flag drops first, then after a 1.5 second pause the preview is
                // hidden and the results are reloaded from page 0.
                delay(1500)
                viewModel.showPreviewResult.value = false
                viewModel.collabMostResultSource.reload(0)

                // The Result tab is added at most once, and only if totalElements is positive when
                // reload(0) returns; it is then selected whenever it is present.
                if(viewModel.collabMostResultSource.totalElements.value > 0){
                    if(!viewModel.tabs.contains(CollabViewModel.CollabTab.Result)){
                        viewModel.tabs.add(CollabViewModel.CollabTab.Result)
                    }
                }

                if(viewModel.tabs.contains(CollabViewModel.CollabTab.Result)){
                    viewModel.selectedTab.value = CollabViewModel.CollabTab.Result
                }
            }
            CollabAction.Join -> {
                // Only a successful server call removes the local copy, and the refresh is
                // launched in viewModelScope so it runs on its own rather than inside this
                // handler.
                val response = viewModel.sketchARApiKotlin.deleteContest(viewModel.state.value.id)
                if(response.error == null){
                    viewModel.db.deleteContest(viewModel.state.value.id)
                    viewModel.viewModelScope.launch {
                        viewModel.emitRefresh()
                    }
                }
            }
            else -> {}
        }
    }
}
