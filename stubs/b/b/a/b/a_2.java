// Stand-in for RxAndroid's AndroidSchedulers under its obfuscated name b.b.a.b.a_2: a() is mainThread().
package b.b.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 extends AndroidSchedulers {

    private a_2() {
    }

    public static Scheduler a() {
        return mainThread();
    }
}
