/*
 * Creates the TextureManager and sizes it from the current project's mode, as reported by the
 * SketchPlaybackSaver provider.
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider

import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.ProjectState
import gartevo.sketchar.brush.helper.SketchPlaybackSaver

public class ManagerFactory(
    private val module: BrushModule,
    private val saveLoadProjectHelperProvider: Provider<SketchPlaybackSaver>
) : Provider<TextureManager> {
  public override fun `get`(): TextureManager {
    // Typing the saver as ProjectState shows that isSpecialMode() is part of the project-state
    // contract.
    val args0: ProjectState = saveLoadProjectHelperProvider.get()
    // Pixel-art (special mode) projects use two textures, all others three
    val textureCount = if (args0.isSpecialMode()) 2 else 3
    return TextureManager(textureCount)
  }
}
