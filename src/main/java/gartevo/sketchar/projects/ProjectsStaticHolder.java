/*
 * Holds no members, and its private constructor blocks outside instantiation.
 */
package gartevo.sketchar.projects;

public final class ProjectsStaticHolder {
    private ProjectsStaticHolder(){

    }
}
