// Stand-in for RxJava 2's Schedulers under its obfuscated name b.b.i.a_2: a() is the served Schedulers.io().
package b.b.i;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    private a_2() {
    }

    public static Scheduler a() {
        return Schedulers.io();
    }
}
