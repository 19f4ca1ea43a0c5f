/*
 * All calls share one static Random; for example, min 3 and max 5 give 3 + nextInt(3), which is 3,
 * 4 or 5.
 */
package app.photoeditor.core.common.util;

import java.util.Random;

/**
 * Picks a random whole number between two bounds.
 */
public class RandomHelper {
    private static final Random RANDOM = new Random();

    /**
     * Returns a number from min to max, both included.
     */
    public static int nextInRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
