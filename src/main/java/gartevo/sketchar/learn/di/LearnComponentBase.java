/*
 * Declares no members, so as an abstract class it only acts as a supertype.
 */
package gartevo.sketchar.learn.di;

public abstract class LearnComponentBase
{
}
