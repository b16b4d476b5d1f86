/*
 * Checks the splash timing: launched through the launcher intent, it must open nothing before 3000
 * ms of main-looper time, then open login and finish itself.
 */
package bralelin.odyssey.com

import bralelin.odyssey.com.screens.activities.auth.LoginActivity
import bralelin.odyssey.com.screens.activities.auth.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Before
    fun setUp() = Host.prepare()

    @Test
    fun freshStartOpensLoginAfterThreeSeconds() {
        val splash = Host.launch().get()
        assertTrue(splash is SplashActivity)
        // 2900 ms is just short of the delay; the further 100 ms reaches exactly 3000.
        Host.idle(2900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        Host.idle(100)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
