/*
 * Declares MainActivity as a ZeroActivity subclass that adds no behaviour.
 */
package gartevo.sketchar

class MainActivity : ZeroActivity()
