/*
 * Dagger module that builds SyncHelper from the injected API clients and file manager. The
 * provider has no scope annotation, so reuse depends only on the cached field in each module
 * instance. The database helper comes from its getInstance call rather than from injection.
 */
package gartevo.sketchar.di

import android.content.Context
import dagger.Module
import dagger.Provides
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class SyncHelperModule {
    /**
     * This field is public, so code holding the module can set it before the first request to
     * supply an instance, or set it to null to force a rebuild.
     */
    var syncHelper: SyncHelper? = null

    @Provides
    fun provideSyncHelper(
        context: Context,
        sketchARApiKotlin: SketchARApiKotlin,
        sketchARApi: SketchARApi,
        sketchaARFileManager: SketchaARFileManager
    ): SyncHelper {
        // Dagger may call an unscoped provider on every request; this check makes every call after
        // the first return the same helper.
        if (syncHelper == null) {
            syncHelper = SyncHelper(
                context.applicationContext,
                sketchARApiKotlin,
                sketchARApi,
                sketchaARFileManager,
                SketchARDatabaseHelper.getInstance(context.applicationContext)
            )
        }
        return syncHelper as SyncHelper
    }
}
