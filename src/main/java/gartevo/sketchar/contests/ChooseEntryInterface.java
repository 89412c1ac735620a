/*
 * Single callback that receives a clicked entry's id and returns a boolean.
 */
package gartevo.sketchar.contests;

public interface ChooseEntryInterface {
    boolean onEntryClick(long entryId);
}
