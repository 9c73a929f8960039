package com.velmetra.flags.onet.util;

import java.util.Random;

public class RandomUtil {

    static Random random = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int nextInt(int min, int max) {
        // Random.nextInt excludes its bound, hence + 1; min == max gives min, and min > max makes
        // nextInt throw.
        return min + random.nextInt(max - min + 1);
    }
}
