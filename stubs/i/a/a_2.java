// Stand-in for Timber under its obfuscated name i.a.a_2: the same logger as timber.log.Timber.
package i.a;

import timber.log.Timber;

public final class a_2 extends Timber {

    private a_2() {
    }
}
