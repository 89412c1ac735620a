/*
 * Declares an abstract class with no members, so it holds no state or behaviour.
 */
package gartevo.sketchar.brushresult.di;

public abstract class BrushResultModule {
}
