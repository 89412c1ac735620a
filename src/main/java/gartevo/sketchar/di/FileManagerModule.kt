package gartevo.sketchar.di

import android.content.Context
import dagger.Module
import dagger.Provides
import gartevo.sketchar.file.SketchaARFileManager

@Module
class FileManagerModule {
    var sketchaARFileManager: SketchaARFileManager? = null

    @Provides
    fun provideSketchaARFileManager(context: Context): SketchaARFileManager {
        if (this.sketchaARFileManager == null) {
            // Passes the application context rather than the caller's, because the manager is kept
            // for the module's lifetime.
            sketchaARFileManager = SketchaARFileManager(context.applicationContext)
        }

        return this.sketchaARFileManager!!
    }
}
