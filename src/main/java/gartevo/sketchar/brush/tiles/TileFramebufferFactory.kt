package gartevo.sketchar.brush.tiles

import android.opengl.GLES20
import kotlin.jvm.internal.Ref

/**
 * Provides the shared, fully transparent [TileGrid.TILE_SIZE] square [Tile].
 */
internal object TileFramebufferFactory {
    /**
     * Returns the tile held in [blank], or allocates one from [pool], clears it to transparent and
     * stores it in [blank]. Returns `null` once [terminated] is set, which happens when the
     * allocation or the texture target lookup fails.
     */
    fun obtainBlankTile(
        blank: Ref.ObjectRef<Tile?>,
        terminated: Ref.BooleanRef,
        pool: TilePool,
        renderer: TileStyleRenderer,
    ): Tile? {
        // A cached tile is returned even after terminated has been set.
        blank.element?.let { return it }
        // After a failure no further allocation is attempted.
        if (terminated.element) return null
        val tile = pool.allocate()
        if (tile == null) {
            terminated.element = true
            return null
        }
        pool.pin(tile)
        val target = pool.getTextureTarget(tile)
        // On lookup failure the tile is unpinned and handed back through onEnd before termination
        // is recorded.
        if (target == -1) {
            pool.unpin(tile)
            pool.onEnd(tile)
            terminated.element = true
            return null
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target)
        GLES20.glViewport(0, 0, TileGrid.TILE_SIZE, TileGrid.TILE_SIZE)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Rebinds the default framebuffer so later draws do not land in the blank tile.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        blank.element = tile
        return tile
    }
}
