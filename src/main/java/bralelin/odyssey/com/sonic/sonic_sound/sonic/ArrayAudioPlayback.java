/*
 * Keeps an ordered list of AudioPlayback players and applies volume, start and stop to them,
 * either to one by list position or to all in list order. removePlayers and Dispose release every
 * underlying MediaPlayer and empty the list.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic;

import java.util.ArrayList;

public class ArrayAudioPlayback {

    ArrayList<AudioPlayback> playbackArray = new ArrayList<>();
    int currentIndex;

    public ArrayAudioPlayback() {

    }

    /**
     * The index goes straight to the list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void setVolume(int index, float vol) {
        playbackArray.get(index).adjustVolume(vol);
    }

    public void stop() {

        for (int index = 0; index < playbackArray.size(); index++) {
            playbackArray.get(index).stopAudio();
        }

    }

    public void play() {

        for (int index = 0; index < playbackArray.size(); index++) {
            playbackArray.get(index).playAudio();
        }
    }

    public void setPan(int index, float pan) {

        playbackArray.get(index).SetPan(pan);

    }

    /**
     * Unlike setVolume, an out-of-range index returns null instead of throwing.
     */
    AudioPlayback playbackWithIndex(int index) {

        if (index >= 0 && index < playbackArray.size()) {
            return playbackArray.get(index);
        }
        return null;

    }

    public void addPlayer(String url) {
    }

    public void removePlayers() {

        for (AudioPlayback playback : playbackArray) {
            playback._audioPlayer.release();
        }
        playbackArray.clear();

    }

    public void Dispose() {
        removePlayers();
    }


}
