/*
 * Opens a mono 16-bit microphone recorder as soon as the object is built. startRecording then
 * schedules a Timer task that reads a buffer on the timer's thread, turns it into a decibel figure
 * with calculateVolume and posts it to the main thread. stopRecording halts the timer and the
 * recorder but keeps the recorder for a later start. release also frees the recorder, after which
 * startRecording does nothing.
 */
package bralelin.odyssey.com.visualizer

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper

import java.util.Timer
import java.util.TimerTask

import kotlin.math.log10
import kotlin.math.sqrt

/**
 * Records from the microphone and, every sampling interval, works out the volume of what it read
 * and hands it to the volume listener and to the linked VisualizerView on the main thread.
 * Needs the RECORD_AUDIO permission.
 */
class RecordingSampler {

    interface CalculateVolumeListener {
        fun onCalculateVolume(volume: Int)
    }

    /**
     * The size is the minimum in bytes, so the read buffer holds half as many 16-bit samples.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
    private var audioRecord: AudioRecord? = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null
    private var volumeListener: CalculateVolumeListener? = null
    private var visualizerView: VisualizerView? = null
    private var samplingInterval = 100L

    @Volatile
    var isRecording = false
        private set

    fun setVolumeListener(volumeListener: CalculateVolumeListener) {
        this.volumeListener = volumeListener
    }

    /**
     * Only read when startRecording schedules the timer, so a change takes effect at the next
     * start.
     */
    fun setSamplingInterval(samplingInterval: Int) {
        this.samplingInterval = samplingInterval.toLong()
    }

    fun link(visualizerView: VisualizerView?) {
        this.visualizerView = visualizerView
    }

    fun startRecording() {
        val record = audioRecord ?: return
        record.startRecording()
        isRecording = true
        val buffer = ShortArray(bufferSize / 2)
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                val read = record.read(buffer, 0, buffer.size)
                // Zero, or a negative error code from read, skips this tick.
                if (read <= 0) return
                val volume = calculateVolume(buffer, read)
                mainHandler.post {
                    // Checked again on the main thread, so a volume posted just before
                    // stopRecording is not delivered after it.
                    if (isRecording) {
                        visualizerView?.receive(volume)
                        volumeListener?.onCalculateVolume(volume)
                    }
                }
            }
        }, 0, samplingInterval)
    }

    fun stopRecording() {
        isRecording = false
        timer?.cancel()
        timer = null
        audioRecord?.stop()
    }

    fun release() {
        stopRecording()
        audioRecord?.release()
        audioRecord = null
    }

    /**
     * The loudness of the samples in decibels above the smallest step: 0 for silence, about 90
     * for a full-scale signal.
     */
    private fun calculateVolume(buffer: ShortArray, length: Int): Int {
        var sum = 0.0
        for (i in 0 until length) {
            sum += buffer[i].toDouble() * buffer[i]
        }
        val rms = sqrt(sum / length)
        // Below one step the log would be zero or negative, so the result is clamped to 0; an RMS
        // of 1000 gives 20 × 3 = 60.
        return if (rms < 1) 0 else (20 * log10(rms)).toInt()
    }

    companion object {
        const val SAMPLE_RATE = 44100
        const val MAX_VOLUME = 90
    }
}
