/*
 * Empty abstract class; subclasses gain nothing beyond what Object provides.
 */
package gartevo.sketchar.application;

public abstract class AbstractBaseComponent {
}
