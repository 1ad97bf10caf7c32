/*
 * Registers and unregisters subscribers on EventBus's default instance, so every caller shares one
 * bus.
 */
package com.cyriro.util

import org.greenrobot.eventbus.EventBus

object BusRegistrar {

    fun register(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
