// Stand-in for ButterKnife's @OnEditorAction.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Calls the method on a TextView's editor action and returns its result; with no id, the view whose id is
 * named as the method, as written or in snake_case.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEditorAction {
    int[] value() default {};
}
