/*
 * Supplies an AddImageHelper whose only input is the cache directory of the activity returned by
 * the activity provider, and builds a new helper on every get() call.
 */
package gartevo.sketchar.brush.di

import android.content.Context

import androidx.activity.ComponentActivity

import java.io.File

import javax.inject.Provider

import gartevo.sketchar.brush.helper.AddImageHelper

public class CacheDirHelperFactory(
    private val module: BrushModule,
    private val activityProvider: Provider<ComponentActivity>
) : Provider<AddImageHelper> {
  public override fun `get`(): AddImageHelper {
    val args0: Context = activityProvider.get()
    val cacheDir: File = args0.cacheDir
    return AddImageHelper(cacheDir)
  }
}
