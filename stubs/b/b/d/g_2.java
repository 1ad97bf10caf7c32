// Stand-in for RxJava 2's Function under its obfuscated name b.b.d.g_2 (a(t) = apply(t)); it is an io.reactivex.functions.Function.
package b.b.d;

import io.reactivex.functions.Function;

public interface g_2<T, R> extends Function<T, R> {

    R a(T t) throws Exception;

    @Override
    default R apply(T t) throws Exception {
        return a(t);
    }
}
