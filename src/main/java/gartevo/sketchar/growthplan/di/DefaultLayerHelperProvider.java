package gartevo.sketchar.growthplan.di;

import java.util.Objects;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.DrawUndoHelper;

/**
 * Supplies the undo helper for the layers helper and SurfaceViewHelper.
 */
public final class DefaultLayerHelperProvider implements Provider {
  private final GrowthPlanModule module;

  public DefaultLayerHelperProvider(GrowthPlanModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Throws NullPointerException for a null module, though the module is otherwise unused.
    Objects.requireNonNull(module);
    // Kotlin constructor with default arguments
    return new DrawUndoHelper("", null, 2, null);
  }
}
