/*
 * Routes one ProfileUiEvent to its ProfileViewModel action on the caller's coroutine. Some
 * branches finish inline, some launch into viewModelScope and return at once, and some suspend on
 * the IO dispatcher. Results reach the UI as further profileEvents, as view-model state such as
 * scoreBottomSheet, or as reloaded paging sources. The tab events and any unmatched event do
 * nothing.
 */
package gartevo.sketchar.profile

import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.table.items.ProfileMediaDbItem
import gartevo.sketchar.profile.ui.ProfileUiEvent

@Suppress("DEPRECATION")
internal suspend fun ProfileViewModel.UiEventCoroutine(result: ProfileUiEvent) {
    when (result) {
        ProfileUiEvent.Retry -> {
            // the follow tap confirmed after the login check (Cancel asks for it)
            toggleFollow()
        }
        ProfileUiEvent.Info -> {
            trackAchievementsTap()
        }
        is ProfileUiEvent.OpenCollection -> {
            // This is launched in viewModelScope, so the function returns without waiting for the
            // portfolio handler; SelectItem below works the same way.
            viewModelScope.launch {
                portfolioEventHandler(this@UiEventCoroutine, result)
            }
        }
        is ProfileUiEvent.SelectItem -> {
            viewModelScope.launch {
                albumEventHandler(this@UiEventCoroutine, result)
            }
        }
        is ProfileUiEvent.ToggleLike -> {
            // Each branch changes the local row first and reloads from cache, so the list shows
            // the new like state before the network call returns.
            when (result.isLike) {
                true -> {
                    db.likeEntry(result.id)
                    publicSource.reloadFromCache()
                    val response = sketchARApiKotlin.likeContestEntry(result.id)
                    // The server reply is stored only when it carries data; otherwise the local
                    // change stays as written.
                    response.data?.let {
                        db.insertContestEntryResponse(response)
                    }
                }

                else -> {
                    db.setEntryUnliked(result.id)
                    publicSource.reloadFromCache()
                    val response = sketchARApiKotlin.unlikeContestEntry(result.id)
                    response.data?.let {
                        db.insertContestEntryResponse(response)
                    }
                }
            }
            // A further cache reload after either branch picks up whatever the server response
            // wrote.
            publicSource.reloadFromCache()
        }
        ProfileUiEvent.EmptySpace -> Unit
        ProfileUiEvent.Share -> {
            profileEvents.emit(ProfileUiEvent.ShareLink(displayedUser.value.share_link ?: ""))
        }
        is ProfileUiEvent.OpenSketch -> {
            // withContext suspends this event until the handler finishes on the IO dispatcher,
            // unlike the launched branches above.
            withContext(Dispatchers.IO) {
                projectRemoveEventHandler(this@UiEventCoroutine, result)
            }
        }
        is ProfileUiEvent.OpenPost -> {
            withContext(Dispatchers.IO) {
                projectHideEventHandler(this@UiEventCoroutine, result)
            }
        }
        is ProfileUiEvent.OpenDetail -> {
            // Only the first media row for the id is used; if there is no row, no event is sent.
            val sync = ProfileMediaDbItem.fromCursor(db.getMediaCursor(result.id)).firstOrNull()
            sync?.let {
                // A missing id or sync flag becomes -1, and a missing file name becomes an empty
                // string.
                profileEvents.emit(ProfileUiEvent.FileSyncStatus(sync.id ?: -1, sync.file_name ?: "", sync.is_sync ?: -1))
            }

        }
        is ProfileUiEvent.Print -> {
            // Loads the next page only for the three tabs that have a paging source; any other
            // selected tab is ignored.
            when (selectedTab.value) {
                ProfileViewModel.ProfileTab.PublicEntries -> publicSource.loadMore()
                ProfileViewModel.ProfileTab.Sets -> setsSource.loadMore()
                ProfileViewModel.ProfileTab.Collabs -> collabsSource.loadMore()
                else -> Unit
            }
        }
        is ProfileUiEvent.Copy -> {
            publicSource.reload(0)
        }
        is ProfileUiEvent.Publish -> {
            setsSource.reload(0)
        }
        is ProfileUiEvent.FollowUser -> {
            scoreBottomSheet.value = true
        }

        is ProfileUiEvent.ShowError -> {
            reportCurrentUser(result.cause)
        }

        ProfileUiEvent.FollowerTab -> Unit
        ProfileUiEvent.AlbumTab -> Unit
        ProfileUiEvent.ArticlesTab -> Unit
        ProfileUiEvent.FavoritesTab -> Unit
        ProfileUiEvent.FollowingTab -> Unit
        ProfileUiEvent.HiddenTab -> Unit
        ProfileUiEvent.LikesTab -> Unit
        ProfileUiEvent.ProjectTab -> Unit
        ProfileUiEvent.PublicatesTab -> Unit
        ProfileUiEvent.VideoTab -> Unit
        ProfileUiEvent.AchievementsTab -> Unit
        ProfileUiEvent.Resume -> starsHelper.startFlyingStars(LaunchLoadingEventLambda(this))
        is ProfileUiEvent.DragPosition -> starsHelper.updateStarData(result.x.toInt(), result.y.toInt())
        is ProfileUiEvent.PageSelected -> {
            // Nothing happens when the displayed user has no id; a missing name is passed as an
            // empty string.
            displayedUser.value.id?.let { id ->
                starsHelper.onStarAnimationToSpendEnded(result.index, displayedUser.value.name ?: "", id.toLong())
            }
        }
        is ProfileUiEvent.Search -> Unit
        is ProfileUiEvent.NextPage -> {
            // Sign-out: stop sync work and drop the user's cached content
            analyticsHelper.trackParamEvent("user_login_event", "event_id", "user_logged_out")
            // Both unique work names are cancelled before any local data is deleted.
            WorkManager.getInstance(context).cancelUniqueWork("sync")
            WorkManager.getInstance(context).cancelUniqueWork("syncM")
            // The author id comes from Hawk storage and defaults to -1 when none is stored.
            val authorId: Long = Hawk.get("extra_user_id", -1L)
            val writableDatabase = db.writableDatabase
            // All six deletes commit together; if one throws, endTransaction in finally runs
            // without the success mark and the deletes roll back.
            writableDatabase.beginTransaction()
            try {
                writableDatabase.delete("contest_entry", "author_id = ?", arrayOf(authorId.toString()))
                writableDatabase.delete("albums", "author_id = ?", arrayOf(authorId.toString()))
                // These three tables are emptied whole, whereas entries and albums are limited to
                // the author and contests to the collab type.
                writableDatabase.delete("projects_zip", null, null)
                writableDatabase.delete("projects", null, null)
                writableDatabase.delete("medias", null, null)
                writableDatabase.delete("contests", "contest_type = ?", arrayOf("collab"))
                writableDatabase.setTransactionSuccessful()
            } finally {
                writableDatabase.endTransaction()
            }
            publicSource.reset()
            setsSource.reset()
        }
        ProfileUiEvent.Cancel -> Unit
        else -> Unit
    }
}
