// In-process stand-in of the Parse SDK's Bolts task (bolts.Task under its obfuscated name a.k).
package a;

import java.util.concurrent.Callable;

public class k<T> {
    private T result;

    /** Runs the work at once in the calling thread; a failed work leaves the result null. */
    public static <T> k<T> a(Callable<T> work) {
        k<T> task = new k<>();
        try {
            task.result = work.call();
        } catch (Exception e) {
            task.result = null;
        }
        return task;
    }

    /** Waits for completion: the in-process work is already done. */
    public void h() throws InterruptedException {
    }

    /** The result, null when the work failed. */
    public T f() {
        return result;
    }
}
