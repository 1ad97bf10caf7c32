/*
 * Runs the version manager against a local HTTP host and checks which content version each update
 * call installs. setUp starts the host from VersionManager.serverSetting, serving the content
 * folder, and creates a user with its metadata, which the manager reads and writes. tearDown stops
 * the host with no delay. The single test moves one installation through three versions, so each
 * step starts from the version the previous one left.
 */
package com.cyriro.n

import com.cyriro.App
import com.cyriro.startHost
import com.cyriro.service.TransferImagesService
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VersionManagerTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = startHost(VersionManager.serverSetting, "content")
        val dataManager = App.get().dataManager()
        // Creates the user's metadata, which the assertions on currentContentVersion read back
        // later.
        dataManager.fetchUserAppMetadata(dataManager.createUser().blockingGet()).blockingGet()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun installed() = App.get().dataManager().questionsMetadata().blockingGet()

    @Test
    fun installsTheAskedVersionOrTheLowestAboveIt() {
        val versionManager = App.get().versionManager()
        assertEquals(listOf("1.0.0", "1.0.1", "2.0.0"), versionManager.fetchVersions().blockingGet().versions!!.map { it.version })

        // 0.0.0 is below every listed version, so the lowest above it, 1.0.0, is expected, along
        // with a started TransferImagesService carrying that version as an extra.
        versionManager.updateToVersion("0.0.0").blockingGet()
        assertEquals("1.0.0", installed().version())
        assertEquals("1.0.0", App.get().dataManager().userMetadata()!!.currentContentVersion)
        val transfer = shadowOf(App.get()).nextStartedService
        assertEquals(TransferImagesService::class.java.name, transfer.component!!.className)
        assertEquals("1.0.0", transfer.getStringExtra("version"))

        versionManager.installMinorVersion("1.0.1").blockingGet()
        assertEquals("1.0.1", installed().version())
        // After the minor install, the stored questions must number exactly what the installed
        // metadata declares.
        assertEquals(installed().questionCount(), App.get().dataManager().questions().blockingGet().size)

        // Going from 1.0.1 to 2.0.0 is expected to fail as a minor install, while updateToVersion
        // with 1.5, which is not listed, installs the lowest version above it, 2.0.0.
        assertTrue(runCatching { versionManager.installMinorVersion("2.0.0").blockingGet() }.isFailure)
        versionManager.updateToVersion("1.5").blockingGet()
        assertEquals("2.0.0", installed().version())
    }
}
