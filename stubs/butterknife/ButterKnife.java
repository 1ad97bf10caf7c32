// Stand-in for ButterKnife's runtime (butterknife.ButterKnife).
package butterknife;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * bind runs the target class's generated <Class>_ViewBinding, as the real runtime does, and binds a class
 * that has none from its @BindView, @OnClick and @OnEditorAction annotations (an annotation without an id
 * names the view by the field's or method's own name, as written or in snake_case).
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    /** Binds each class from the target's own up to the first one with a generated binding, which binds its supertypes itself. */
    public static Unbinder bind(Object target, View source) {
        List<Unbinder> unbinders = new ArrayList<>();
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android.")
                && !cls.getName().startsWith("java."); cls = cls.getSuperclass()) {
            Constructor<?> binding = bindingConstructor(cls);
            if (binding != null) {
                unbinders.add((Unbinder) invoke(() -> binding.newInstance(target, source)));
                break;
            }
            // This stub binds a class that has no generated binding by reflection from its
            // annotations, while ButterKnife's runtime binds nothing for it and only looks on to
            // its superclass.
            unbinders.add(bindAnnotations(cls, target, source));
        }
        return () -> {
            for (Unbinder unbinder : unbinders) {
                unbinder.unbind();
            }
        };
    }

    private static Constructor<?> bindingConstructor(Class<?> cls) {
        try {
            return Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader())
                    .getConstructor(cls, View.class);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Unable to find binding constructor for " + cls.getName(), e);
        }
    }

    private static Unbinder bindAnnotations(Class<?> cls, Object target, View source) {
        List<Field> fields = new ArrayList<>();
        List<View> listened = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            BindView bind = field.getAnnotation(BindView.class);
            if (bind != null) {
                // With no id, the view is found by the field's name, while ButterKnife's own
                // @BindView needs an explicit id.
                int id = bind.value() != View.NO_ID ? bind.value() : idOf(source, field.getName());
                String who = "field '" + field.getName() + "'";
                Object view = Utils.findRequiredViewAsType(source, id, who, field.getType());
                field.setAccessible(true);
                invoke(() -> {
                    field.set(target, view);
                    return null;
                });
                fields.add(field);
            }
        }
        for (Method method : cls.getDeclaredMethods()) {
            OnClick click = method.getAnnotation(OnClick.class);
            OnEditorAction action = method.getAnnotation(OnEditorAction.class);
            if (click == null && action == null) {
                continue;
            }
            method.setAccessible(true);
            int[] ids = click != null ? click.value() : action.value();
            if (ids.length == 0) {
                ids = new int[] {idOf(source, method.getName())};
            }
            String who = "method '" + method.getName() + "'";
            for (int id : ids) {
                View view = source.findViewById(id);
                if (view == null && method.getAnnotation(Optional.class) != null) {
                    continue;
                }
                view = Utils.findRequiredView(source, id, who);
                if (click != null) {
                    view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            call(method, target, v);
                        }
                    });
                } else {
                    ((TextView) view).setOnEditorActionListener((v, actionId, event) ->
                            Boolean.TRUE.equals(call(method, target, v, actionId, event)));
                }
                listened.add(view);
            }
        }
        return () -> {
            for (Field field : fields) {
                if (!field.getType().isPrimitive()) {
                    invoke(() -> {
                        field.set(target, null);
                        return null;
                    });
                }
            }
            for (View view : listened) {
                view.setOnClickListener(null);
                if (view instanceof TextView) {
                    ((TextView) view).setOnEditorActionListener(null);
                }
            }
        };
    }

    /** The id named as the member is, or in snake_case, preferring one that the source holds. */
    private static int idOf(View source, String name) {
        int found = 0;
        for (String candidate : new String[] {name, name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase()}) {
            int id = source.getResources().getIdentifier(candidate, "id", source.getContext().getPackageName());
            if (id != 0 && source.findViewById(id) != null) {
                return id;
            }
            found = found != 0 ? found : id;
        }
        if (found == 0) {
            throw new IllegalStateException("No view id named '" + name + "'");
        }
        return found;
    }

    /** Calls a listener method with the leading listener arguments it declares (none, the view, ...). */
    private static Object call(Method method, Object target, Object... args) {
        Object[] used = new Object[method.getParameterCount()];
        System.arraycopy(args, 0, used, 0, used.length);
        return invoke(() -> method.invoke(target, used));
    }

    private interface Call {
        Object run() throws ReflectiveOperationException;
    }

    private static Object invoke(Call call) {
        try {
            return call.run();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
