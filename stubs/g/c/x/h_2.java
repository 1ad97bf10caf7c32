// Stand-in for an obfuscated library's one-method function interface g.c.x.h_2 (a(t) gives the result for t).
package g.c.x;

public interface h_2<T, R> {

    R a(T t);
}
