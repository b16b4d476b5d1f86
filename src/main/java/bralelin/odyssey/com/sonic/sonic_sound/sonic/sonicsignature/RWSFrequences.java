package bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature;

/// <summary>
/// Provides Frequences to the RWS Audio Generator.
/// Maps a 12 x 12 value matrix
/// </summary>
public class RWSFrequences {

    /**
     * circleIndex selects the row and pointIndex the column, each from 0 to 11. Outside that range
     * ArrayIndexOutOfBoundsException is thrown. Before LoadFrequences has run, frequences is null
     * and this throws NullPointerException.
     */
    public float GetFrequency(int circleIndex, int pointIndex) {
        return frequences[circleIndex][pointIndex];
    }


    float[][] frequences;

    /**
     * Fills the lookup table. It must run once before any GetFrequency call.
     */
    void LoadFrequences() {

        // Only the outer length of 12 is kept. Each row allocated here is replaced below by a
        // literal row of 12 values.
        frequences = new float[NumCircles][NumPoints];

        // Row 0 is the C8 octave. Later rows go lower, alternating rows that start on C and rows
        // that start on G, down to the C2 octave in row 11. Within a row, each step is about a
        // semitone, a factor of 1.0595, e.g. 4186 * 1.0595 is about 4435.
        frequences[0] = new float[]{
                4186,// (1) note c8
                4435,// (2) note cs8
                4699,// (3) note d8
                4978,// (4) note ds8
                5274,// (5) note e8
                5588,// (6) note f8
                5920,// (7) note fs8
                6272,// (8) note g8
                6645,// (9) note gs8
                7040,// (10) note a8
                7459,// (11) note as8
                7902 // (12) note b8
        };


        frequences[1] = new float[]{
                3139,// (1) note g7
                3326,// (2) note gs7
                3524,// (3) note a7
                3733,// (4) note as7
                3955,// (5) note b7
                4191,// (6) note c8
                4440,// (7) note cs8
                4704,// (8) note d8
                4983,// (9) note ds8
                5280,// (10) note e8
                5594,// (11) note f8
                5926,// (12) note fs8
        };


        frequences[2] = new float[]{

                2093,// (1) note c7
                2217,// (2) note cs7
                2349,// (3) note d7
                2489,// (4) note ds7
                2637,// (5) note e7
                2794,// (6) note f7
                2960,// (7) note fs7
                3136,// (8) note g7
                3322,// (9) note gs7
                3520,// (10) note a7
                3729,// (11) note as7
                3951,// (12) note b7
        };


        frequences[3] = new float[]{

                1570,// (1) note g6
                1663,// (2) note gs6
                1762,// (3) note a6
                1867,// (4) note as6
                1978,// (5) note b6
                2095,// (6) note c7
                2220,// (7) note cs7
                2345,// (8) note d7
                2491,// (9) note ds7
                2640,// (10) note e7
                2797,// (11) note f7
                2963,// (12) note fs7
        };

        // An octave above row 8 and half of row 2, e.g. 1047 is about 2 * 523.3 and about 2093 /
        // 2.
        frequences[4] = new float[]{
                1047,// (1) note c6
                1109,// (2) note cs6
                1175,// (3) note d6
                1245,// (4) note ds6
                1319,// (5) note e6
                1397,// (6) note f6
                1480,// (7) note fs6
                1568,// (8) note g6
                1661,// (9) note gs6
                1760,// (10) note a6
                1865,// (11) note as6
                1976,// (12) note b6
        };

        frequences[5] = new float[]{
                785.2f,// (1) note g5
                831.7f,// (2) note gs5
                881.1f,// (3) note a5
                933.7f,// (4) note as5
                989.2f,// (5) note b5
                1047.7f,// (6) note c6
                1110,// (7) note cs6
                1176,// (8) note d6
                1245.8f,// (9) note ds6
                1320,// (10) note e6
                1399,// (11) note f6
                1482,// (12) note fs6
        };

        // Each value here doubles the same note in row 8, e.g. a5 880 = 2 * 440.
        frequences[6] = new float[]{
                523.3f,// (1) note c5
                554.4f,// (2) note cs5
                587.3f,// (3) note d5
                622.3f,// (4) note ds5
                659.3f,// (5) note e5
                698.5f,// (6) note f5
                740,// (7) note fs5
                784,// (8) note g5
                830.6f,// (9) note gs5
                880,// (10) note a5
                932.3f,// (11) note as5
                987.8f,// (12) note b5
        };

        frequences[7] = new float[]{
                392.4f,// (1) note g4
                415.8f,// (2) note gs4
                439.2f,// (3) note a4
                466.7f,// (4) note as4
                494.5f,// (5) note b4
                523.8f,// (6) note c5
                555,// (7) note cs5
                588,// (8) note d5
                622.9f,// (9) note ds5
                660,// (10) note e5
                699,// (11) note f5
                740.8f,// (12) note fs5
        };

        frequences[8] = new float[]{

                261.6f,// (1) note c4
                277.2f,// (2) note cs4
                293.7f,// (3) note d4
                311.1f,// (4) note ds4
                329.6f,// (5) note e4
                349.2f,// (6) note f4
                370,// (7) note fs4
                392,// (8) note g4
                415.3f,// (9) note gs4
                440,// (10) note a4
                466.2f,// (11) note as4
                493.9f,// (12) note b4
        };

        frequences[9] = new float[]{

                196.2f,// (1) note g3
                207.9f,// (2) note gs3
                220.2f,// (3) note a3
                233.3f,// (4) note as3
                247.2f,// (5) note b3
                261.9f,// (6) note c4
                277.5f,// (7) note cs4
                294,// (8) note d4
                311.5f,// (9) note ds4
                330,// (10) note e4
                349.6f,// (11) note f4
                370.4f,// (12) note fs4
        };

        frequences[10] = new float[]{

                130.8f,// (1) note c3
                138.6f,// (2) note cs3
                146.8f,// (3) note d3
                155.6f,// (4) note ds3
                164.8f,// (5) note e3
                174.6f,// (6) note f3
                185,// (7) note fs3
                196,// (8) note g3
                207.7f,// (9) note gs3
                220,// (10) note a3
                233.1f,// (11) note as3
                246.9f,// (12) note b3
        };

        // The lowest row. Its first value, 65.41 Hz, is the smallest frequency GetFrequency can
        // return.
        frequences[11] = new float[]{

                65.41f,// (1) note c2
                69.3f,// (2) note cs2
                73.42f,// (3) note d2
                77.78f,// (4) note ds2
                82.41f,// (5) note e2
                87.31f,// (6) note f2
                92.5f,// (7) note fs2
                98,// (8) note g2
                103.8f,// (9) note gs2
                110,// (10) note a2
                116.5f,// (11) note as2
                123.5f,// (12) note b2
        };
    }

    /**
     * Always 12, whatever the static fields below hold.
     */
    public int NumCircles() {
        return 12;
    }

    public int NumPoints() {
        return 12;
    }

    /**
     * Mutable, but only LoadFrequences reads them, to size the outer array. The literal rows stay
     * 12 long.
     */
    public static int NumCircles = 12;
    public static int NumPoints = 12;


}
