// Stand-in for RxJava 2's Single under its obfuscated name b.b.p: an io.reactivex.Single that hands each call on to the served jar.
package b.b;

import b.b.d.g_2;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import java.util.concurrent.Callable;

public final class p<T> extends Single<T> {

    private final SingleSource<T> source;

    private p(SingleSource<T> source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    private static <T> p<T> of(Single<? extends T> single) {
        return single instanceof p ? (p<T>) single : new p<>((SingleSource<T>) single);
    }

    /** defer */
    public static <T> p<T> a(Callable<? extends SingleSource<? extends T>> supplier) {
        return of(Single.defer(supplier));
    }

    /** just */
    public static <T> p<T> a(T item) {
        return of(Single.just(item));
    }

    /** compose */
    public <R> p<R> a(SingleTransformer<? super T, ? extends R> transformer) {
        return of(compose(transformer));
    }

    /** flatMap */
    public <R> p<R> a(g_2<? super T, ? extends SingleSource<? extends R>> mapper) {
        return of(flatMap(mapper));
    }

    /** subscribeOn */
    public p<T> b(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** observeOn */
    public p<T> a(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** subscribe */
    public void a(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** blockingGet */
    public T a() {
        return blockingGet();
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
