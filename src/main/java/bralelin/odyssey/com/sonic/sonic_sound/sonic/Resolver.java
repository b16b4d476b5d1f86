/*
 * Factories that build a new AudioPlayback for a path or URL, and an empty ArrayAudioPlayback.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic;

public class Resolver {


    public static AudioPlayback resolveAudioPlayback(String url) {
        return new AudioPlayback(url);
    }

    public static ArrayAudioPlayback resolveArrayAudioPlayback() {
        return new ArrayAudioPlayback();
    }
}
