/*
 * Contract the generated component is cast to, to inject a ProjectsActivity.
 */
package gartevo.sketchar.projects;

public interface ProjectsActivityInjector {
    void inject(ProjectsActivity activity);

}
