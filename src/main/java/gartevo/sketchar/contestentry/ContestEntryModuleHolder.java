/*
 * Holder with no members; its private constructor means it can never be instantiated.
 */
package gartevo.sketchar.contestentry;

public final class ContestEntryModuleHolder {

    private ContestEntryModuleHolder(){

    }
}
