/*
 * Supplies random ints for REG processing. Each call draws from a fresh Random, bounded by the
 * absolute value of the stored seed, so results lie in 0..|seed|-1.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield;

import java.util.Random;

public class RandomCSharp {


    int seed;


    public RandomCSharp() {

    }

    public RandomCSharp(int seed) {
        this.seed = seed;
    }

    public void NextBytesAndLength(Byte[] buffer, int length) {
        for (int index = 0; index < length; index++) {
            // Only the low 8 bits of each value are kept, and length must not exceed the buffer
            // size.
            buffer[index] = (byte) rand();


        }

    }

    public void Seed(int seed) {
        this.seed = seed;
    }

    public int nextInt() {

        return rand();
    }

    public int rand() {

        int base = 0;
        try {
            // The sign flip writes back to the field, so the stored seed stays positive, except
            // Integer.MIN_VALUE, which stays negative after negation.
            if (seed < 0) {
                seed *= -1;
            }

            Random random = new Random();
            base = random.nextInt(seed);


        } catch (java.lang.IllegalArgumentException e) {
            // a bound that is not positive falls back to an unbounded value
            e.printStackTrace();
            Random random1 = new Random();

            base = random1.nextInt();
        }


        return base;

    }
}
