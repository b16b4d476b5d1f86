/*
 * Records a voice sample of up to 15 seconds. A timer advances a counter and a progress bar while
 * it runs, and a preference flag records whether a recording was finished or cut short. The first
 * tap on the record area goes through the microphone permission check. Once permission is granted,
 * a RecordingSampler is created, linked to the visualizer and started together with the countdown.
 * Tapping again, skipping, the two redirect methods or the timer finishing all stop the sampler,
 * cancel the timer, relabel the skip button "continue" and save the flag as true. onDestroy
 * cancels the timer and releases the sampler.
 */
package bralelin.odyssey.com.screens.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.CommonDialogPopup
import bralelin.odyssey.com.common.OnlineCourseDialogPopup
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.journey.activity.JourneyActivity
import bralelin.odyssey.com.screens.SuperActivity
import bralelin.odyssey.com.screens.activities.auth.ChangePasswordActivitiy
import bralelin.odyssey.com.screens.activities.auth.OnlineCourseActivity
import bralelin.odyssey.com.visualizer.RecordingSampler
import bralelin.odyssey.com.visualizer.VisualizerView

class VoiceAnalysisActivity : SuperActivity(), View.OnClickListener, RecordingSampler.CalculateVolumeListener {
    private var ivBack: ImageView? = null
    private var ivChangePassword: ImageView? = null
    private var btnSkip: Button? = null
    private var llRecord: LinearLayout? = null
    private var tvTimerValue: TextView? = null
    private var progress: ProgressBar? = null
    private var visualizerView: VisualizerView? = null
    private var recordingSampler: RecordingSampler? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Number of timer ticks seen in the current run, shown in tvTimerValue and used as the
     * progress value.
     */
    private var timerCount = 0
    /**
     * Request code sent with the permission request and checked again in
     * onRequestPermissionsResult.
     */
    private val recordAudioPermissionrequest = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_analysis)
        initViews()
        // Reset on every create, so the flag reads true only after a recording is stopped or
        // finished in this instance.
        Prefs.with(this).save(PrefsConstants.IS_VOICE_RECORDED, false)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initRecordSampler() {
        // Built only from the granted branch of checkPermission, so a non-null sampler means
        // microphone permission was granted.
        recordingSampler = RecordingSampler()
        recordingSampler?.setVolumeListener(this)
        recordingSampler?.setSamplingInterval(100)
        recordingSampler?.link(visualizerView)
    }

    private fun initViews() {
        ivBack = findViewById(R.id.ivBack)
        ivChangePassword = findViewById(R.id.ivChangePassword)
        btnSkip = findViewById(R.id.btnSkip)
        llRecord = findViewById(R.id.llRecord)
        tvTimerValue = findViewById(R.id.tvTimerValue)
        progress = findViewById(com.bralelin.odyssey.R.id.progress)
        // Matches the 15 seconds of the timer, so the bar fills at one step per one-second tick.
        progress?.max = 15
        visualizerView = findViewById(R.id.visualizer)
        listeners()
    }

    private fun listeners() {
        ivBack!!.setOnClickListener(this)
        ivChangePassword!!.setOnClickListener(this)
        btnSkip!!.setOnClickListener(this)
        llRecord!!.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ivBack -> {
                val alert = CommonDialogPopup()
                alert.alertPopup(
                    this,
                    resources.getString(R.string.are_you_sure_you_want_to_logout),
                    true,
                    false,
                    1
                )
            }

            R.id.ivChangePassword -> {
                val alert = OnlineCourseDialogPopup()
                alert.alertPopup(this)
            }

            R.id.btnSkip -> {
                // Stops only a running recording; navigation to JourneyActivity happens whether or
                // not anything was recorded.
                if (recordingSampler != null) {
                    if (recordingSampler!!.isRecording) {
                        recordingSampler?.stopRecording()
                        countDownTimer?.cancel()
                        btnSkip?.text = getString(R.string.str_continue)
                        Prefs.with(this).save(PrefsConstants.IS_VOICE_RECORDED, true)
                    }
                }
                moveToNextScreen(Intent(this, JourneyActivity::class.java), true, true)
            }

            R.id.llRecord -> {
                // A null sampler means permission has not yet led to a sampler, so the tap goes to
                // the permission check instead of toggling.
                if (recordingSampler != null) {
                    if (recordingSampler!!.isRecording) {
                        recordingSampler?.stopRecording()
                        countDownTimer?.cancel()
                        btnSkip?.text = getString(R.string.str_continue)
                        Prefs.with(this).save(PrefsConstants.IS_VOICE_RECORDED, true)
                    } else {
                        recordingSampler?.startRecording()
                        startCountDownTimer()
                        btnSkip?.text = getString(R.string.str_skip)
                    }
                } else {
                    btnSkip?.text = getString(R.string.str_skip)
                    checkPermission()
                }
            }
        }
    }

    override fun onBackPressed() {
        val alert = CommonDialogPopup()
        alert.alertPopup(
            this,
            resources.getString(R.string.are_you_sure_you_want_to_logout),
            true,
            false,
            1
        )
    }

    /**
     * Public, and uses the same stop sequence as the skip button before opening the next screen.
     */
    fun redirectToChangePassword() {
        if (recordingSampler != null) {
            if (recordingSampler!!.isRecording) {
                recordingSampler?.stopRecording()
                countDownTimer?.cancel()
                btnSkip?.text = getString(R.string.str_continue)
                Prefs.with(this).save(PrefsConstants.IS_VOICE_RECORDED, true)
            }
        }
        moveToNextScreen(Intent(this, ChangePasswordActivitiy::class.java), false, true)
    }

    fun redirectToOnlineCourseScreen() {
        if (recordingSampler != null) {
            if (recordingSampler!!.isRecording) {
                recordingSampler?.stopRecording()
                countDownTimer?.cancel()
                btnSkip?.text = getString(R.string.str_continue)
                Prefs.with(this).save(PrefsConstants.IS_VOICE_RECORDED, true)
            }
        }
        moveToNextScreen(Intent(this, OnlineCourseActivity::class.java), false, true)
    }

    /**
     * If permission is missing, the outcome arrives in onRequestPermissionsResult. That callback
     * starts nothing when permission is granted; the next tap on llRecord finds the sampler still
     * null and comes back here, now taking the granted branch.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                recordAudioPermissionrequest
            )
        } else {
            initRecordSampler()
            recordingSampler?.startRecording()
            startCountDownTimer()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Ask again while the microphone permission is not granted and the system may still ask;
        // once it is denied for good, a request would be refused at once, over and over.
        if (requestCode == recordAudioPermissionrequest &&
            (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) &&
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
        ) {
            // Re-issues the request. This repeats for each denial for as long as the system still
            // reports that a rationale may be shown.
            checkPermission()
        }
    }

    /**
     * Stops the sampler if it is still recording, then releases it, recording or not.
     */
    private fun stopRecording() {
        if (recordingSampler != null) {
            if (recordingSampler!!.isRecording) {
                recordingSampler?.stopRecording()
            }
            recordingSampler?.release()
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before the sampler is released, so onFinish cannot call
        // stopRecording on a released sampler.
        countDownTimer?.cancel()
        stopRecording()
        super.onDestroy()
    }

    override fun onCalculateVolume(volume: Int) {

    }

    private fun resetValues() {
        countDownTimer?.cancel()
        timerCount = 0
        tvTimerValue?.text = "00"
        progress?.progress = 0
    }

    /**
     * Zeroes the counter and the bar before each run, so a restart after a stop does not carry on
     * from the old count.
     */
    fun startCountDownTimer() {
        timerCount = 0
        progress?.progress = 0
        // Runs for a total of 15000 ms with a tick every 1000 ms. Each tick increments before
        // displaying, so the first tick shows 1 rather than 0.
        countDownTimer = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("counter", "" + timerCount)
                timerCount++
                tvTimerValue?.text = "" + timerCount
                progress?.progress = timerCount
            }

            override fun onFinish() {
                // Forces the display and the bar to the full 15, whatever count the last tick left
                // behind.
                tvTimerValue?.text = "15"
                progress?.progress = 15
                countDownTimer?.cancel()
                // Only stops the sampler. The sampler is released in onDestroy, so a later tap on
                // llRecord can start it again.
                recordingSampler?.stopRecording()
                timerCount = 0
                btnSkip?.text = getString(R.string.str_continue)
                Prefs.with(this@VoiceAnalysisActivity).save(PrefsConstants.IS_VOICE_RECORDED, true)
            }
        }
        // The object is stored in countDownTimer before starting, so the stop paths and onDestroy
        // can cancel this run.
        countDownTimer!!.start()
    }
}
