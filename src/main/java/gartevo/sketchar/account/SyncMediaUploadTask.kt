/*
 * Runs one upload step of media sync. It hands the pair and the database helper, together with the
 * service's API client and file manager, to SyncMediaService.syncOne.
 */
package gartevo.sketchar.account

import android.content.Context
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem

private suspend fun SyncMediaService.uploadTask(pair: Pair<ProfileMediaDbItem?, MediaData?>,
                                                dbHelper: DatabaseHelper, applicationContext: Context) {
    SyncMediaService.syncOne(pair, dbHelper, applicationContext, sketchARApiKotlin, sketchaARFileManager)

}
