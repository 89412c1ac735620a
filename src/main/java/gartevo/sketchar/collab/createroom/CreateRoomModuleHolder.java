/*
 * Holder with no members whose private constructor prevents any instance from being made.
 */
package gartevo.sketchar.collab.createroom;

public final class CreateRoomModuleHolder {

    private CreateRoomModuleHolder(){

    }
}
