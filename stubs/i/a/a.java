// Stand-in for Timber under its obfuscated name i.a.a: the same logger as timber.log.Timber.
package i.a;

import timber.log.Timber;

public final class a extends Timber {

    private a() {
    }
}
