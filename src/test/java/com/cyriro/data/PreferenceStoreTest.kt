/*
 * Checks that PreferenceStore keeps each knowledge area once, in the order added, and stores
 * removals where a new store reads them.
 */
package com.cyriro.data

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {

    private val store = PreferenceStore(RuntimeEnvironment.getApplication())

    @Test
    fun knowledgeAreasAreKeptOnceAndInTheOrderChosen() {
        store.addKnowledgeArea("Law")
        store.addKnowledgeArea("Ethics")
        store.addKnowledgeArea("Law")
        assertEquals(listOf("Law", "Ethics"), store.getSelectedKnowledgeAreas())

        store.removeKnowledgeArea("Law")
        // A new store instance still sees the removal, so it was saved and not only held in
        // memory.
        assertEquals(listOf("Ethics"), PreferenceStore(RuntimeEnvironment.getApplication()).getSelectedKnowledgeAreas())
    }
}
