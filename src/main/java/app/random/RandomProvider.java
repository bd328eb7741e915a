/*
 * Subclasses decide which Random callers share; only the getter is declared.
 */
package app.random;

import java.util.Random;

/**
 * Hands out the Random a caller should use.
 */
public abstract class RandomProvider {
    public abstract Random getRandom();
}
