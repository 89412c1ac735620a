/*
 * Empty holder type whose single constructor is private, so it can never be instantiated.
 */
package gartevo.sketchar.collab;

public final class CollabModuleHolder {

    private CollabModuleHolder(){

    }
}
