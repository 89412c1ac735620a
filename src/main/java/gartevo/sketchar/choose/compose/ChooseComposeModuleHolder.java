/*
 * Holder with no members; its only constructor is private, so no instance can be created.
 */
package gartevo.sketchar.choose.compose;

public final class ChooseComposeModuleHolder {

    private ChooseComposeModuleHolder(){

    }
}
