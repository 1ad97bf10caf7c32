// Stand-in for ButterKnife's @OnEditorAction: calls the method on a TextView's editor action and returns its
// result; with no id, the view whose id name is the method's name.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEditorAction {
    int[] value() default {};
}
