package gartevo.sketchar.brush.helper;

import gartevo.sketchar.brush.tiles.TileSpread;

// Accepts a pixel when either of the two wrapped filters accepts it.
public final class CombinedTileFilter implements TileSpread.PixelPredicate {
  public final TileSpread.PixelPredicate first;
  public final TileSpread.PixelPredicate second;

  public CombinedTileFilter(TileSpread.PixelPredicate first, TileSpread.PixelPredicate second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean test(int x, int y) {
    // Short-circuits: the second filter is consulted only when the first one rejects the pixel.
    return first.test(x, y) || second.test(x, y);
  }
}
