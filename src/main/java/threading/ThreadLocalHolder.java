/*
 * Gives each thread its own value, made lazily on first use. For kind 1 this is a
 * java.util.Random, so threads never share one generator.
 */
package threading;

import java.util.Random;

/**
 * One value per thread, made on the thread's first get(). Kind 1 holds the thread's own Random.
 */
public final class ThreadLocalHolder {
    public final int kind;
    public final ThreadLocal<Object> values = ThreadLocal.withInitial(this::create);

    public ThreadLocalHolder(int kind) {
        this.kind = kind;
    }

    public final Object get() {
        return this.values.get();
    }

    // Only kind 1 (a Random) is in use.
    private Object create() {
        return this.kind == 1 ? new Random() : null;
    }
}
