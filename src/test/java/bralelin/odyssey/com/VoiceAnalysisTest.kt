/*
 * Exercises the voice-analysis screen and its sampler under Robolectric: recording timing and the
 * recorded flag in Prefs, the microphone permission flow, the menu dialog and online-course link,
 * and the volume the sampler reports for synthetic audio. setUp grants RECORD_AUDIO so recording
 * can start, and the permission test revokes it itself. tearDown clears the fake audio source that
 * the sampler test installs, so a later test does not read from it.
 */
package bralelin.odyssey.com

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.journey.activity.JourneyActivity
import bralelin.odyssey.com.screens.activities.VoiceAnalysisActivity
import bralelin.odyssey.com.screens.activities.auth.ChangePasswordActivitiy
import bralelin.odyssey.com.screens.activities.auth.OnlineCourseActivity
import bralelin.odyssey.com.visualizer.RecordingSampler

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VoiceAnalysisTest {

    @Before
    fun setUp() {
        Host.prepare()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    private fun voiceAnalysis() = Robolectric.buildActivity(VoiceAnalysisActivity::class.java).setup().get()

    private fun recorded(activity: Activity) = Prefs.with(activity).getBoolean(PrefsConstants.IS_VOICE_RECORDED, false)

    /**
     * nextStartedActivity takes the queued intent off the queue, so two calls read two different
     * starts.
     */
    private fun nextScreen(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun recordingCountsToFifteenAndMarksTheVoiceRecorded() {
        val activity = voiceAnalysis()
        activity.findViewById<android.view.View>(R.id.llRecord).performClick()
        // After 7 s the recording is still running, so nothing is marked yet; another 9 s (16 s in
        // all) passes the full run, which must stop at a count of 15 with the progress bar at 15
        // and turn the skip button into continue.
        Host.idle(7000)
        assertFalse(recorded(activity))
        Host.idle(9000)
        assertEquals("15", activity.findViewById<TextView>(R.id.tvTimerValue).text.toString())
        assertEquals(15, activity.findViewById<ProgressBar>(R.id.progress).progress)
        assertTrue(recorded(activity))
        val btnSkip = activity.findViewById<Button>(R.id.btnSkip)
        assertEquals(activity.getString(R.string.str_continue), btnSkip.text.toString())
        btnSkip.performClick()
        assertEquals(JourneyActivity::class.java.name, nextScreen(activity))
    }

    @Test
    fun aTapWhileRecordingStopsAndMarksTheVoiceRecorded() {
        val activity = voiceAnalysis()
        val llRecord = activity.findViewById<android.view.View>(R.id.llRecord)
        llRecord.performClick()
        Host.idle(3000)
        // The second tap comes 3 s in; the counter read right after must not move during a further
        // 15 s, showing the countdown stopped rather than paused.
        llRecord.performClick()
        assertTrue(recorded(activity))
        val counter = activity.findViewById<TextView>(R.id.tvTimerValue).text.toString()
        Host.idle(15000)
        assertEquals(counter, activity.findViewById<TextView>(R.id.tvTimerValue).text.toString())
    }

    /** Hands the system's answer to a permission request back to the activity. */
    private fun deny(activity: Activity, request: ShadowActivity.PermissionsRequest) {
        // The answer mimics what the framework returns for a permission request: the requested
        // names plus one DENIED result, delivered through the activity-result path under the
        // request code the shadow recorded.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
    }

    @Test
    fun aDeniedMicrophoneIsAskedForAgainOnlyWhileTheSystemMayAsk() {
        val microphone = Manifest.permission.RECORD_AUDIO
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(microphone)
        val activity = voiceAnalysis()
        activity.findViewById<android.view.View>(R.id.llRecord).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(microphone), asked.requestedPermissions.toList())
        // With the rationale flag true the system could still ask, so this denial must produce a
        // new request, a different object from the first.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(microphone, true)
        deny(activity, asked)
        val again = shadowOf(activity).lastRequestedPermission
        assertNotSame(asked, again)
        // Denied for good: the system would refuse at once, so the app stops asking
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(microphone, false)
        deny(activity, again)
        // Same object: the second denial, with no rationale, raised no further request.
        assertSame(again, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun menuOpensChangePasswordAndOnlineCourse() {
        val activity = voiceAnalysis()
        activity.findViewById<android.view.View>(R.id.ivChangePassword).performClick()
        // The menu opens as a dialog, so each choice reopens it and picks its button from the
        // latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnChangePassword).performClick()
        assertEquals(ChangePasswordActivitiy::class.java.name, nextScreen(activity))
        activity.findViewById<android.view.View>(R.id.ivChangePassword).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOnlineCourse).performClick()
        assertEquals(OnlineCourseActivity::class.java.name, nextScreen(activity))
    }

    @Test
    fun onlineCourseLinkOpensTheCourseAddress() {
        val activity = Robolectric.buildActivity(OnlineCourseActivity::class.java).setup().get()
        val link = activity.getString(R.string.str_online_course_link)
        // The phone's browser
        val browser = ResolveInfo()
        browser.activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        // Registering a resolve entry for the exact view intent gives the package manager a
        // handler for the course link, so the tap can start it; only the action and data of the
        // started intent are checked.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser)
        activity.findViewById<android.view.View>(R.id.llOpenWebPage).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.dataString)
    }

    @Test
    fun samplerReportsTheVolumeOfWhatItHears() {
        val volumes = ArrayList<Int>()
        fun volumeOf(amplitude: Int): Int {
            ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                    // Alternating +amplitude and -amplitude fills every requested sample, so each
                    // sample has the same magnitude, and each read returns the full requested
                    // size.
                    for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (if (i % 2 == 0) amplitude else -amplitude).toShort()
                    return sizeInShorts
                }
            })
            val sampler = RecordingSampler()
            // A 10 ms interval keeps the wait short; the first reported volume is taken and the
            // sampler released before the next case.
            sampler.setSamplingInterval(10)
            sampler.setVolumeListener(object : RecordingSampler.CalculateVolumeListener {
                override fun onCalculateVolume(volume: Int) {
                    volumes.add(volume)
                }
            })
            volumes.clear()
            sampler.startRecording()
            Host.waitFor { volumes.isNotEmpty() }
            sampler.release()
            return volumes[0]
        }
        assertEquals(0, volumeOf(0))
        // Full scale maps to 90; 3277 is about a tenth of Short.MAX_VALUE (32767 / 3277 ≈ 10) and
        // is expected 20 lower, at 70; silence gives 0.
        assertEquals(90, volumeOf(Short.MAX_VALUE.toInt()))
        assertEquals(70, volumeOf(3277))
    }
}
