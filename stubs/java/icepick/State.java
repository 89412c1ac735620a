// Stand-in for Icepick (frankiesardo:icepick), which no registry serves: saves and restores the
// @State fields of activities and fragments through the generated $$Icepick classes in the tree.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field whose value is kept in the saved instance state. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
    Class<? extends Bundler> value() default Bundler.class;
}
