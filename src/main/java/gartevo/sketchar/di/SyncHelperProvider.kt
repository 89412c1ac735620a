/*
 * Lazily builds one SyncHelper from the two API clients, the file manager and the database helper,
 * and returns that same instance afterwards.
 */
package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class SyncHelperProvider {
    private var syncHelper: SyncHelper? = null

    fun getSyncHelper(
        context: Context,
        sketchARApiKotlin: SketchARApiKotlin,
        sketchARApi: SketchARApi,
        sketchaARFileManager: MediaFileManager
    ): SyncHelper {
        if (syncHelper == null) {
            // The database helper comes from DatabaseHelper.getInstance rather than a parameter,
            // and every argument after the first call is ignored.
            syncHelper = SyncHelper(
                context.applicationContext,
                sketchARApiKotlin,
                sketchARApi,
                sketchaARFileManager,
                DatabaseHelper.getInstance(context.applicationContext)
            )
        }
        return syncHelper!!
    }
}
