/*
 * Supplies the texture manager for the growth-plan graph. Each get checks that the module is
 * non-null, then returns a new TextureManager built with 5.
 */
package gartevo.sketchar.growthplan.di;

import java.util.Objects;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.TextureManager;

public final class TextureManagerProvider implements Provider<TextureManager> {
  private final GrowthPlanModule module;

  public TextureManagerProvider(GrowthPlanModule module) {
    this.module = module;
  }

  @Override
  public final TextureManager get() {
    Objects.requireNonNull(module);
    return new TextureManager(5);
  }
}
