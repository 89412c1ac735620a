/*
 * Empty abstract base type with no members, so subclasses inherit nothing from it.
 */
package gartevo.sketchar.onecategory.di;

public abstract class ComponentBase
{
}
