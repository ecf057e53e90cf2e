// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.20.1): a random number source over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextDouble. */
    double m_188500_();

    /** nextInt(bound): 0 (inclusive) to bound (exclusive). */
    int m_188503_(int bound);

    /** A source seeded from the clock (vanilla create). */
    static RandomSource create() { return create(new Random().nextLong()); }

    /** Host hook: a source with the given seed. */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public double m_188500_() { return random.nextDouble(); }

            @Override
            public int m_188503_(int bound) { return random.nextInt(bound); }
        };
    }
}
