package gartevo.sketchar.brush.helper;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.f;

import gartevo.sketchar.brush.tiles.TileSpread;

// Accepts a pixel when either of the two wrapped filters accepts it.
public final class CombinedTileFilter implements TileSpread.PixelPredicate {
  public final TileSpread.PixelPredicate first;
  public final f second;

  public CombinedTileFilter(TileSpread.PixelPredicate first, f second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean test(int x, int y) {
    // Short-circuits: the second filter is consulted only when the first one rejects the pixel.
    return first.test(x, y) || second.c(x, y);
  }
}
