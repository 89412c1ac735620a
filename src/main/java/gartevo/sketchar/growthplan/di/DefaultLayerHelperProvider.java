/*
 * Supplies the undo helper for the growth-plan graph. Each get checks that the module is non-null,
 * then returns a new DrawUndoHelper built with an empty string.
 */
package gartevo.sketchar.growthplan.di;

import java.util.Objects;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.DrawUndoHelper;

public final class DefaultLayerHelperProvider implements Provider<BaseUndoHelper> {
  private final GrowthPlanModule module;

  public DefaultLayerHelperProvider(GrowthPlanModule module) {
    this.module = module;
  }

  @Override
  public final BaseUndoHelper get() {
    Objects.requireNonNull(module);
    return new DrawUndoHelper("");
  }
}
