/*
 * Holder class with no fields or methods; the private constructor blocks every instantiation.
 */
package gartevo.sketchar.collab.add;

public final class AddCollabModuleHolder {

    private AddCollabModuleHolder(){

    }
}
