/*
 * Declares an empty singleton object that has no state and no members.
 */
package gartevo.sketchar.projects.projects

object ProjectsSingleton
