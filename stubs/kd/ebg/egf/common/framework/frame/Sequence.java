// Stand-in for the host platform's sequence numbers: unique on each call.
package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong COUNTER = new AtomicLong();

    public static String genSequence() {
        return System.currentTimeMillis() + String.format("%06d", COUNTER.incrementAndGet() % 1000000);
    }

    public static String gen8Sequence() {
        return String.format("%08d", COUNTER.incrementAndGet() % 100000000);
    }
}
