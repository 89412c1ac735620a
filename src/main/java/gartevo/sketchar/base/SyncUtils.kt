package gartevo.sketchar.base

/** Sync states of local projects and media (AppConstants.SYNC_STATUS_*). */
object SyncUtils {
    /** True when the server holds the item: synced, or on the server and not downloaded yet. */
    @JvmStatic
    fun isOnServer(syncStatus: Int): Boolean =
        syncStatus == AppConstants.SYNC_STATUS_OK || syncStatus == AppConstants.SYNC_STATUS_NOT_DOWNLOADED
}
