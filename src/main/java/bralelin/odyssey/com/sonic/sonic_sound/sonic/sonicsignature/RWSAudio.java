/*
 * Renders a sequence of sine tones into a float sample buffer, one tone per circle. Each frequency
 * comes from an RWSFrequences table, looked up by circle position and chosen point. GenerateAudio
 * sizes the buffer and places the tones at a fixed spacing, and GenerateTone writes the samples of
 * a single tone. The sample rate is static, so setSampleRate affects every instance.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature;

/// <summary>
/// audio from RWS Frequences
/// </summary>
public class RWSAudio {


    static int _sampleRate = 22050;


    public int sampleRate() {
        return _sampleRate;
    }

    public void setSampleRate(int value) {
        _sampleRate = value;
    }


    public float _AudioBuffer[];

    public float[] AudioBuffer() {
        return _AudioBuffer;
    }


    int _audioBufferLength;
    public int AudioBufferLength() {
        return _audioBufferLength;
    }

    public RWSAudio(RWSFrequences frequences) {

        this._rwsFreq = frequences;

    }

    /**
     * Example at 22050 Hz: a 0.5 s tone, a 0.25 s pause, 12 circles and 1 s of residual silence
     * give 10 s and 220500 samples, with a tone starting every 16537 samples. sequences needs at
     * least numberOfCircles entries.
     */
    public void GenerateAudio(int[] sequences, int numberOfCircles, float timePerTone, float pauseDuration, float residualSilence) {

        float totalSeconds = (timePerTone + pauseDuration) * numberOfCircles;
        totalSeconds += residualSilence;

        _audioBufferLength = (int) (totalSeconds * _sampleRate);
        _AudioBuffer = new float[_audioBufferLength];

        int start = 0;
        for (int i = 0; i < numberOfCircles; ++i) {
            int frequencyId = sequences[i];

            float frequency = _rwsFreq.GetFrequency(i, frequencyId);

            GenerateTone(timePerTone, frequency, _AudioBuffer, start);

            // The next tone starts pauseDuration after this tone's end.
            int elapsed = (int) (_sampleRate * (timePerTone + pauseDuration));
            start += elapsed;
        }

    }

    /**
     * Writes (int)(time * sample rate) samples from start onward, so the buffer must have room for
     * them. The half-amplitude factor keeps samples between -0.5 and 0.5. For 440 Hz, unit grows
     * by about 0.02 per sample, giving one period roughly every 50 samples.
     */
    public void GenerateTone(float time, double frequency, float buffer[], int start) {
        int samples = (int) (time * _sampleRate);

        /*
         * Returns a value between -1 and 1; we use it for a sinusoidal wave
         */
        double sinFactor = frequency / _sampleRate;
        int indexTwo = start;
        double unit = 0;

        for (int index = 0; index < samples; index++) {

            // unit counts periods, so 2π * unit is the phase
            double sign = Math.sin(2 * unit * Math.PI);

            sign *= normalizeWave;

            unit += sinFactor;

            buffer[indexTwo++] = (float) sign;
        }

    }

    float normalizeWave = 1.0f / 2.0f;

    RWSFrequences _rwsFreq;



}
