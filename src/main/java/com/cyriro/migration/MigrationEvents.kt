package com.cyriro.migration

/** The exams migrated so far, out of the total. */
class MigrationProgressEvent(val total: Int, val processed: Int)

/**
 * Has no fields; receivers act on its type alone.
 */
class MigrationSucceededEvent

class MigrationFailedEvent(@JvmField val exception: Exception)
