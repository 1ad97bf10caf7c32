// Stand-in for the Android support library's FragmentTransaction (support-v4), on the framework's.
package android.support.v4.app;

/**
 * b(int, Fragment, String) is the obfuscated replace, b() commit.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction b(int containerViewId, android.support.v4.b.o fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public int b() {
        return transaction.commit();
    }
}
