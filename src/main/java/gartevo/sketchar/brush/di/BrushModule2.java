/*
 * An empty marker type that the shown code only ever passes as null.
 */
package gartevo.sketchar.brush.di;

public abstract class BrushModule2 {
}
