/*
 * Wraps one MediaPlayer for a single file path or URL and prepares it synchronously on
 * construction, so it can start at once. stopAudio prepares the player again after stopping, so
 * play, stop, then play restarts from the beginning.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayback {

    MediaPlayer _audioPlayer;
    String filename;

    public AudioPlayback(String filename) {
        this.filename = filename;
        initValues();


    }

    public void initValues() {

        // A null filename throws NullPointerException here.
        if (filename.equals("")) {

            _audioPlayer = new MediaPlayer();

        } else {

            _audioPlayer = new MediaPlayer();

        }

        try {
            _audioPlayer.setDataSource(filename);
            _audioPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public void adjustVolume(float vol) {
        // Values outside 0.0 to 1.0 are ignored, and a valid value is applied equally to the left
        // and right channels.
        if (_audioPlayer == null || vol < 0.0f || vol > 1.0f) {

        } else {
            _audioPlayer.setVolume(vol, vol);
        }


    }

    public void SetPan(float pan) {
    }

    public void playAudio() {
        _audioPlayer.start();
    }

    public void stopAudio() {
        _audioPlayer.stop();
        try {
            // A stopped player must be prepared again before it can start.
            _audioPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
