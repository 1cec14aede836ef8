/*
 * Checks that the Application's component hands out the same event bus, and the same crash logger,
 * on repeated gets, so each is held once for the app.
 */
package com.belriria.student

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentApplicationTest {

    @Test
    fun applicationOwnsOneGraphWithAppWideSingletons() {
        val app = RuntimeEnvironment.getApplication() as StudentApplication
        val graph = app.appComponent

        assertSame(graph.eventBusProvider.get(), graph.eventBusProvider.get())
        assertSame(graph.crashlyticsLoggerProvider.get(), graph.crashlyticsLoggerProvider.get())
    }
}
