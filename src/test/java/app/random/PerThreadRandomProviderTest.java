/*
 * Checks that PerThreadRandomProvider returns the same Random for repeated calls on one thread and
 * a different, non-null Random on another thread.
 */
package app.random;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Random;

import org.junit.Test;

public class PerThreadRandomProviderTest {
    @Test
    public void eachThreadKeepsItsOwnRandom() throws Exception {
        PerThreadRandomProvider provider = new PerThreadRandomProvider();
        Random mine = provider.getRandom();
        assertSame(mine, provider.getRandom());
        Random[] other = new Random[1];
        Thread thread = new Thread(() -> other[0] = provider.getRandom());
        thread.start();
        // join waits for the other thread to finish, so its Random is in the array before the
        // checks run.
        thread.join();
        assertNotNull(other[0]);
        assertNotSame(mine, other[0]);
    }
}
