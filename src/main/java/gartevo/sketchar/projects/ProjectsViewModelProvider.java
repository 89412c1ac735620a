/*
 * Provider whose get returns a fixed class-name string for ProjectsViewModel, not an instance.
 */
package gartevo.sketchar.projects;

public final class ProjectsViewModelProvider implements javax.inject.Provider {
    @Override
    public final Object get() {
        return "gartevo.sketchar.projects.ProjectsViewModel";
    }

}
