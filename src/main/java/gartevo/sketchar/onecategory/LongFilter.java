/*
 * Single-method predicate that accepts or rejects a primitive long value.
 */
package gartevo.sketchar.onecategory;

public interface LongFilter
{
	boolean test(long value);
}
