package app.rng;

import java.util.Random;

// Providers of random number generators
public abstract class RandomProvider extends RandomFactory {

    /**
     * Subclasses supply the Random; RandomFactory picks one subclass once, at class load.
     */
    public abstract Random newRandom();
}
