// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.util;

import java.util.Random;

/**
 * Sources here wrap java.util.Random, where the game's use its own generator classes.
 */
public interface RandomSource {
    static RandomSource create() {
        return new Source(new Random());
    }

    static RandomSource create(long seed) {
        return new Source(new Random(seed));
    }

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    default int m_216332_(int min, int max) {
        return min + m_188503_(max - min + 1);
    }

    final class Source implements RandomSource {
        private final Random random;

        private Source(Random random) {
            this.random = random;
        }

        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
    }
}
