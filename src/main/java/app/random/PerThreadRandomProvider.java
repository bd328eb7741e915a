/*
 * Supplies the RandomProvider's Random by casting whatever the randomStorage holder's get call
 * returns.
 */
package app.random;

import java.util.Random;

import threading.ThreadLocalHolder;

public final class PerThreadRandomProvider extends RandomProvider {
    public final ThreadLocalHolder randomStorage = new ThreadLocalHolder(1);

    @Override
    public final Random getRandom() {
        return (Random) this.randomStorage.get();
    }
}
