package com.cyriro.i

import org.greenrobot.eventbus.EventBus

object EventPoster {

    /** Posted sticky, so a screen that registers later still receives it. */
    fun post(bus: EventBus, event: Any) {
        // Only the latest sticky event of each class is kept, so posting another of the same class
        // replaces it.
        bus.postSticky(event)
    }
}
