// Stand-in for EventBus under its obfuscated name org.greenrobot.eventbus.c: the same bus type, a() being getDefault().
package org.greenrobot.eventbus;

public final class c extends EventBus {

    private c() {
    }
}
