/*
 * Holds twelve int values, one per circle, in the separate fields v1 to v12, plus an Id. GetValues
 * and SetValues convert between those fields and an array in which index 0 holds v1 and index 11
 * holds v12. The Id takes no part in either conversion.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature;

/**
 * Holds one value per circle
 */
public class RWS {

    /**
     * Sizes the array that GetValues builds; the twelve fields are fixed, so this must stay 12 for
     * the copy to fit.
     */
    static int NumCircles = 12;

    public int Id;

    public int v1;

    public int v2;

    public int v3;

    public int v4;

    public int v5;

    public int v6;

    public int v7;

    public int v8;

    public int v9;

    public int v10;

    public int v11;

    public int v12;



    public RWS() {
    }

    /**
     * A new array is returned on each call, so changing it does not alter this object.
     */
    public int[] GetValues() {
        int[] buffer = new int[NumCircles];

        buffer[0] = this.v1;
        buffer[1] = this.v2;
        buffer[2] = this.v3;
        buffer[3] = this.v4;
        buffer[4] = this.v5;
        buffer[5] = this.v6;
        buffer[6] = this.v7;
        buffer[7] = this.v8;
        buffer[8] = this.v9;
        buffer[9] = this.v10;
        buffer[10] = this.v11;
        buffer[11] = this.v12;

        return buffer;
    }

    /**
     * Needs at least 12 entries. With fewer, ArrayIndexOutOfBoundsException is thrown after the
     * fields before the missing index are already set. Extra entries are ignored.
     */
    public void SetValues(int[] buffer) {

        this.v1 = buffer[0];
        this.v2 = buffer[1];
        this.v3 = buffer[2];
        this.v4 = buffer[3];
        this.v5 = buffer[4];
        this.v6 = buffer[5];
        this.v7 = buffer[6];
        this.v8 = buffer[7];
        this.v9 = buffer[8];
        this.v10 = buffer[9];
        this.v11 = buffer[10];
        this.v12 = buffer[11];

    }



    public String description() {

        // Starts with the hash code as eight hex digits, then Object.toString, which this class
        // does not override, then one line per field.
        return new StringBuilder(String.format("%08x: (", hashCode()) + toString() + ") { \n").
                append("Id = " + Id + ",\n").
                append("v1 = " + v1 + ",\n").
                append("v2 = " + v2 + ",\n").
                append("v3 = " + v3 + ",\n").
                append("v4 = " + v4 + ",\n").
                append("v5 = " + v5 + ",\n").
                append("v6 = " + v6 + ",\n").
                append("v7 = " + v7 + ",\n").
                append("v8 = " + v8 + ",\n").
                append("v9 = " + v9 + ",\n").
                append("v10 = " + v10 + ",\n").
                append("v11 = " + v11 + ",\n").
                append("v12 = " + v12 + ",\n").
                append("}\n").toString();
    }

}
