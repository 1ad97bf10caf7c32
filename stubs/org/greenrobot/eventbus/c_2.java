// Stand-in for EventBus under its obfuscated name org.greenrobot.eventbus.c_2: the same bus type, a() being getDefault().
package org.greenrobot.eventbus;

public final class c_2 extends EventBus {

    private c_2() {
    }
}
