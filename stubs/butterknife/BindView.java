// Stand-in for ButterKnife's @BindView: binds a field to the view with the given id; with no id, to the view
// whose id name is the field's name.
package butterknife;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default View.NO_ID;
}
