/*
 * Derives twelve point indices, one per circle, from a seed string by running random-deviation
 * trials through a REG, and keeps them in a static RWS. For each circle, Generate scores twelve
 * candidate points and picks the one with the lowest mean squared deviation. savedValues is
 * static, so all instances and all Generate calls share one RWS, which each later call overwrites.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature;

import bralelin.odyssey.com.sonic.sonic_sound.SonicSignature;
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG;
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG_MatrixItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RWSManager {

    public static int NumCircles = 12;
    public static int NumPoints = 12;


    public static SonicSignature ss;


    /**
     * With these values each candidate runs 10 set entries of 1024/32 = 32 random ints each.
     * secondGeneration makes each candidate discard one run and average three.
     */
    static int numIterations = 1024;
    static int setSize = 10;
    static boolean secondGeneration = true;


    public static RWS savedValues;

    /**
     * dataLength is not read; the twelve values come from the shared savedValues.
     */
    public int[] GetValues(int dataLength) {
        return new int[]{savedValues.v1,savedValues.v2, savedValues.v3, savedValues.v4, savedValues.v5, savedValues.v6, savedValues.v7, savedValues.v8, savedValues.v9, savedValues.v10, savedValues.v11, savedValues.v12};
    }

    public int valuesLength() {
        return NumCircles();
    }

    REG reg;

    /**
     * The REG must hold a random source, as its no-argument and seed constructors create.
     * Replacing savedValues here resets it for every instance.
     */
    public RWSManager(REG reg) {

        this.reg = reg;

        savedValues = new RWS();
    }

    public RWS Generate(String seed) {
        int hashCode = seed.hashCode();

        // The string's hashCode becomes the REG seed, and RandomCSharp uses its absolute value as
        // the bound of each random int.
        reg.Seed(hashCode);

        int[] nextVectors = new int[NumCircles()];

        for (int i = 0; i < NumCircles(); ++i) {

            ArrayList<REG_MatrixItem> bestList = new ArrayList<REG_MatrixItem>(NumCircles);


            int pointsSize = NumPoints();
            for (int j = 0; j < pointsSize; ++j) {
                bestList.add(new REG_MatrixItem("" + j));
            }

            reg.ProcessList(bestList, setSize, numIterations, secondGeneration);

            // Sorts ascending by squared deviation; the sort is stable, so on a tie the lower
            // point index wins.
            Collections.sort(bestList,new Comparator<REG_MatrixItem>(){

                @Override
                public int compare(REG_MatrixItem lhs, REG_MatrixItem rhs) {
                    return lhs.getMeanDeviationSqr() - rhs.getMeanDeviationSqr();
                }
            });

            // keep the point with the lowest mean squared deviation of this circle
            nextVectors[i] = Integer.parseInt(bestList.get(0).getValue());
        }

        // Overwrites the shared RWS and returns that same object, not a copy.
        savedValues.SetValues(nextVectors);

        return savedValues;
    }

    public static int NumCircles(){
        return 12;
    }

    public static int NumPoints(){
        return 12;
    }
}
