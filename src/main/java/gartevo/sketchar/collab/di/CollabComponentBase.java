/*
 * Abstract class with no members, so it adds no state or behaviour to any subclass.
 */
package gartevo.sketchar.collab.di;

public abstract class CollabComponentBase  {


}
