// Stand-in for ButterKnife's @BindView.
package butterknife;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field to the view with the given id; with no id, to the view whose id is named as the field, as
 * written or in snake_case.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * Optional here, while ButterKnife requires an id.
     */
    int value() default View.NO_ID;
}
