/*
 * Empty abstract type whose values the constructors here accept and ignore.
 */
package gartevo.sketchar.growthplan.di;

public abstract class GrowthPlanComponentBase {
}
