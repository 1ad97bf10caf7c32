package com.cyriro.o

/** Flags that last as long as the process. */
object SessionFlags {

    /**
     * Process-wide, so the value holds across screens until it is changed or the process ends.
     */
    private var retaking = false

    fun setRetaking(retaking: Boolean) {
        this.retaking = retaking
    }
}
