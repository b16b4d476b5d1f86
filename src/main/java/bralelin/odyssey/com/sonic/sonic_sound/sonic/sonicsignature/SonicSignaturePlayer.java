/*
 * Plays a sonic signature as ten looping MediaPlayer samples, one per note, with each bit of the
 * signature's TB choosing the sample for its note. Init picks the resources and starts playback,
 * and Dispose or stopSoundForcefully stops and releases them. The class also keeps volume,
 * restrictor and pan arrays for twelve slots of an ArrayAudioPlayback. UpdateVolume multiplies
 * those values by the master volume, and Panning maps a position in a 28-step cycle to pan values
 * that UpdatePanning sends out. Small nested classes hold volume restrictors linked in a chain.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import bralelin.odyssey.com.R;
import bralelin.odyssey.com.sonic.sonic_sound.SonicSignature;
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ArrayAudioPlayback;

import java.util.ArrayList;

// This class handles playing of a sonic signature.

public class SonicSignaturePlayer {

    ArrayAudioPlayback audio;
    public RWSManager rwsManager;
    RWSAudio rwsAudio;
    public ArrayList<MediaPlayer> mediaPlayers = new ArrayList<MediaPlayer>();
    private Context context;

    /**
     * There are twelve slots: 0 to 9 are the notes, and 10 and 11 are set to full volume by the
     * constructor.
     */
    float[] volume = new float[12];
    float[] restrictor = new float[12];
    float masterVolume = 0f;
    float[] pan = new float[12];

    int[] rwsValues;

    public String BottomLayer;
    public String ModificationName;
    SonicSignature ss;
    boolean runTimer = true;

    /**
     * Master volume and every restrictor start at 0, so UpdateVolume produces silence until they
     * are raised.
     */
    public SonicSignaturePlayer(ArrayAudioPlayback audio, RWSManager rwsManager, RWSAudio rwsAudio) {
        masterVolume = 0f;

        volume[10] = 1f;
        volume[11] = 1f;

        this.audio = audio;
        this.rwsManager = rwsManager;
        this.rwsAudio = rwsAudio;
    }

    /**
     * Stops the array playback first, then stops and releases each MediaPlayer.
     */
    public void Dispose() {
        runTimer = false;
        audio.stop();
        stopSoundForcefully();
    }

    /**
     * Reuses the current context and mediaPlayers list, so new players are appended after any
     * existing ones.
     */
    public void Init(SonicSignature _ss) {
        ss = _ss;

        masterVolume = 0f;
        filenames = new int[10];
        for (int i = 0; i < 10; i++) {
            filenames[i] = DecideSSSample(i);
        }
        SetupAudio();
    }

    public void Init(SonicSignature _ss, Context context) {
        // A fresh list means later cleanup acts only on the players created by this call.
        mediaPlayers = new ArrayList<>();
        this.context = context;
        ss = _ss;

        masterVolume = 0f;
        filenames = new int[10];
        for (int i = 0; i < 10; i++) {
            filenames[i] = DecideSSSample(i);
        }
        SetupAudio();
    }

    // Bit i of ss.TB chooses between the "a" and "b" sample for note i.
    int[] filenames;

    /**
     * Example: with TB equal to 2 (binary 10), note 0 gets "0a.mp3" and note 1 gets "1b.mp3".
     */
    int DecideSSSample(int i) {
        String aFileName = i + "a.mp3";
        String bFileName = i + "b.mp3";

        // Shift binds tighter than &, so this tests bit i of TB.
        if ((1 << i & ss.TB) == 0)
            return getRawFileName(aFileName);
        else
            return getRawFileName(bFileName);
    }

    /**
     * Each name matches exactly one suffix. A name that matches none returns 0.
     */
    public int getRawFileName(String fileName) {

        int i = 0;
        if (fileName.endsWith("0a.mp3")) {
            i = R.raw.c_a;
        }

        if (fileName.endsWith("0b.mp3")) {
            i = R.raw.d_b;
        }

        if (fileName.endsWith("1a.mp3")) {
            i = R.raw.e_b;
        }

        if (fileName.endsWith("1b.mp3")) {
            i = R.raw.f_b;
        }

        // For notes 2 to 9 the a and b names resolve to the same resource, so only bits 0 and 1 of
        // TB change what is heard.
        if (fileName.endsWith("2a.mp3")) {
            i = R.raw.c_b;
        }

        if (fileName.endsWith("2b.mp3")) {
            i = R.raw.c_b;
        }

        if (fileName.endsWith("3a.mp3")) {
            i = R.raw.d_b;
        }

        if (fileName.endsWith("3b.mp3")) {
            i = R.raw.d_b;
        }

        if (fileName.endsWith("4a.mp3")) {
            i = R.raw.e_b;
        }

        if (fileName.endsWith("4b.mp3")) {
            i = R.raw.e_b;
        }

        if (fileName.endsWith("5a.mp3")) {
            i = R.raw.f_b;
        }

        if (fileName.endsWith("5b.mp3")) {
            i = R.raw.f_b;
        }

        if (fileName.endsWith("6a.mp3")) {
            i = R.raw.g_b;
        }

        if (fileName.endsWith("6b.mp3")) {
            i = R.raw.g_b;
        }

        if (fileName.endsWith("7a.mp3")) {
            i = R.raw.h_b;
        }

        if (fileName.endsWith("7b.mp3")) {
            i = R.raw.h_b;
        }

        if (fileName.endsWith("8a.mp3")) {
            i = R.raw.i_b;
        }

        if (fileName.endsWith("8b.mp3")) {
            i = R.raw.i_b;
        }

        if (fileName.endsWith("9a.mp3")) {
            i = R.raw.j_b;
        }

        if (fileName.endsWith("9b.mp3")) {
            i = R.raw.j_b;
        }


        return i;

    }

    public void SetupAudio() {
        // setup sonic signature
        for (int i : filenames) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, i);
            mediaPlayers.add(mediaPlayer);
        }

        // Start playback only once every player has been created.
        for (int i = 0; i < mediaPlayers.size(); i++) {
            // Each player loops, so it keeps sounding until it is stopped or released.
            mediaPlayers.get(i).setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayers.get(i).setLooping(true);
            mediaPlayers.get(i).start();
        }
    }

    public void stopSoundForcefully() {


        // Players are released but stay in the list. Each player has its own try block, so a
        // failure on one still lets the rest be released.
        if (mediaPlayers != null && mediaPlayers.size() > 0) {
            for (int i = 0; i < mediaPlayers.size(); i++) {

                try {

                    if (mediaPlayers.get(i) != null) {

                        if (mediaPlayers.get(i).isPlaying()) {
                            mediaPlayers.get(i).stop();
                        }

                        mediaPlayers.get(i).release();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void InitUpperLayerVolume() {
        for (int i = 0; i < 10; i++) {
            // Needs at least ten rwsValues. Example: with 11 values, a value of 5 gives 5 / 10 =
            // 0.5.
            volume[i] = (float) rwsValues[i] / (rwsValues.length - 1f);
        }
    }

    void UpdateVolume() {
        for (int i = 0; i < 12; i++) {
            // Example: volume 0.5, restrictor 1 and master 0.8 give 0.4.
            float vol = volume[i] * restrictor[i] * masterVolume;

            audio.setVolume(i, vol);
        }
    }



    void UpdatePanning() {
        // Only the ten note slots are panned, and slots 10 and 11 are left unchanged.
        for (int i = 0; i < 10; i++) {
            audio.setPan(i, pan[i]);
        }
    }

    // Even slots get L, odd slots get R.
    void SetPanning(float L, float R) {
        // The index advances twice per pass, so five passes fill all ten slots.
        for (int i = 0; i < 10; ) {
            pan[i++] = L;
            pan[i++] = R;
        }
    }

    // Maps a position in a 28-step cycle to stereo panning.
    void Panning(float hop) {

        float left = 0, right = 0;

        // We're using 28 hops.
        if (hop >= 28) {
            // Wraps any hop past the cycle, so 28 and 56 come back to the centre.
            hop %= 28;
        }

        // There is no lower bound here, so a negative hop also centres.
        if (hop < 5) { // center
            SetPanning(0, 0);
        }

        if (hop >= 5 && hop < 7) { // slide to full
            // Example: hop 6 gives 0.5, which pans to -0.5 and 0.5.
            left = (hop - 5f) / 2f;
            SetPanning(-left, left);
        }
        if (hop >= 7 && hop < 12) { // full
            SetPanning(-1f, 1f);
        }
        if (hop >= 12 && hop < 14) { // slide back to center
            // Example: hop 13 gives 0.5, easing back to -0.5 and 0.5.
            left =
                    (hop - 12f) / 2f;
            SetPanning(-1f + left, 1f - left);
        }

        if (hop >= 14 && hop < 19) { // center
            SetPanning(0, 0);
        }

        if (hop >= 19 && hop < 21) { // center to full, reversed.
            // Example: hop 20 gives 0.5, which pans to 0.5 and -0.5, the mirror of the first half.
            right = (hop - 19f) / 2f;
            SetPanning(right, -right);
        }
        if (hop >= 21 && hop < 26) { // full, reversed
            SetPanning(1f, -1f);
        }
        if (hop >= 26 && hop < 28) { // back to center.
            // Example: hop 27 gives 0.5, which returns to 0.5 and -0.5.
            right = (hop - 26f) / 2f;
            SetPanning(1f - right, -1f + right);
        }
    }

    class ModificationData {
        public float[] volumeRestrictors;
        public ModificationData del;

        public ModificationData(float[] vr, ModificationData del) {
            // Holds the caller's array itself, so later changes to it show through here.
            volumeRestrictors = vr;
            this.del = del; // next modifier off the chain
        }
    }

    class SonicSignaturePlayer_ModificationData {
        float[] volumeRestrictors = new float[12];
        ModificationData del;

        public SonicSignaturePlayer_ModificationData(float[] vr, ModificationData del) {
            // Copies the first twelve values, so vr needs at least twelve entries, and later
            // changes to vr have no effect here.
            for (int i = 0; i < 12; i++)
                volumeRestrictors[i] = vr[i];

            this.del = del; // next modifier off the chain
        }
    }

    Dictionary modificationDataDict;


    /**
     * Pairs one ModificationData with a string label.
     */
    class Dictionary {
        ModificationData modificationData;
        String string;
    }
}
