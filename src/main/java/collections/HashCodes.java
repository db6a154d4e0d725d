/*
 * Mixes value into hash by calling IntHashCombiner.mix with the fixed constant 31.
 */
package collections;

import app.work.db.IntHashCombiner;

public class HashCodes {

    public static int combine(int hash, int value) {
        return IntHashCombiner.mix(hash, value, 31);
    }
}
