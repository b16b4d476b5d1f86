package bralelin.odyssey.com.sonic.sonic_sound;

/**
 * The choices of one sonic signature, as SonicSignatureManager works them out: the note, pause and
 * sequence timings, the RWS id, the bottom layer, and TB, whose bit i picks the sample of note i.
 */
public class SonicSignature {
    public float NoteLength;
    public float NotePause;
    public float SeqPause;
    public int RWS;
    public int BottomLayer;
    public int TB;
}
