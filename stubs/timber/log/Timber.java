// Stand-in for Timber (timber.log.Timber): debug, info and error lines written to android.util.Log.
package timber.log;

import android.util.Log;

/**
 * Always logs, unlike Timber, which writes nothing until a tree is planted.
 */
public final class Timber {

    private Timber() {
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void d(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void d(Throwable t, String message, Object... args) {
        log(Log.DEBUG, t, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void e(Throwable t) {
        log(Log.ERROR, t, null);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        // A trailing Throwable argument becomes the error here; Timber only uses it as a format
        // argument.
        if (t == null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
        }
        String text = message == null ? "" : args.length > 0 ? String.format(message, args) : message;
        if (t != null) {
            text = (text.isEmpty() ? "" : text + "\n") + Log.getStackTraceString(t);
        }
        Log.println(priority, tag(), text);
    }

    /** The calling class's simple name, as Timber's debug tree tags a line. */
    private static String tag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(Timber.class.getName())) {
                name = name.substring(name.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "Timber";
    }
}
