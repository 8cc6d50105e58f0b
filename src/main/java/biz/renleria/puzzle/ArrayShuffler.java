/*
 * Shuffles an int array in place using the given Random.
 */
package biz.renleria.puzzle;

import java.util.Random;

final class ArrayShuffler {
    /**
     * Shuffle the array in place, each order equally likely (Fisher-Yates).
     */
    static void shuffle(int[] array, Random random) {
        for (int i = array.length - 1; i > 0; --i) {
            // j ranges over 0..i inclusive, so slot i may keep its value; arrays of length 0 or 1
            // skip the loop entirely.
            int j = random.nextInt(i + 1);
            int temp = array[i];
            array[i] = array[j];
            array[j] = temp;
        }
    }
}
