/*
 * Supplies, through the Provider interface, a fixed string naming a view model class rather than
 * an instance of it.
 */
package gartevo.sketchar.choose.compose;

public final class ChooseArtworkViewModelProvider implements javax.inject.Provider {
  @Override
  public final Object get() {
    return "gartevo.sketchar.choose.compose.ChooseArtworkViewModel";
  }
}
