package bralelin.odyssey.com.journey.manager

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

import kotlin.math.PI
import kotlin.math.sin

/**
 * Plays one sine tone at a time through an AudioTrack. The samples are written from a thread of
 * their own, a chunk at a time, until the tone's time is up or stopPlayer is called.
 */
class Player {
    @Volatile
    private var audioTrack: AudioTrack? = null

    fun initPlayer(seconds: Int, frequency: Double) {
        val bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val track = AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM)
        audioTrack = track
        track.play()
        val totalSamples = seconds * SAMPLE_RATE
        Thread {
            // 16-bit little-endian samples, a tenth of a second per write
            val chunk = ByteArray(SAMPLE_RATE / 10 * 2)
            var written = 0
            // Ends once this track is stopped, even when the next tone has already begun
            while (audioTrack === track && written < totalSamples) {
                val count = minOf(chunk.size / 2, totalSamples - written)
                for (i in 0 until count) {
                    val sample = (sin(2 * PI * frequency * (written + i) / SAMPLE_RATE) * Short.MAX_VALUE).toInt()
                    chunk[2 * i] = sample.toByte()
                    chunk[2 * i + 1] = (sample shr 8).toByte()
                }
                track.write(chunk, 0, count * 2)
                written += count
            }
        }.start()
    }

    fun stopPlayer() {
        audioTrack?.let {
            it.stop()
            it.release()
        }
        audioTrack = null
    }

    companion object {
        // High enough for the highest tones of the journeys, up to about 22 kHz
        const val SAMPLE_RATE = 44100
    }
}
