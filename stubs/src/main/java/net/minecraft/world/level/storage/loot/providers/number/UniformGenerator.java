// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

/** A number drawn evenly between two bounds (whole numbers: both bounds included). */
public class UniformGenerator implements NumberProvider {
    private final float min;
    private final float max;

    private UniformGenerator(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static UniformGenerator m_165780_(float min, float max) {
        return new UniformGenerator(min, max);
    }

    @Override
    public float getFloat(LootContext context) {
        return min + context.getRandom().m_188501_() * (max - min);
    }

    @Override
    public int getInt(LootContext context) {
        int low = Math.round(min);
        int high = Math.round(max);
        return low >= high ? low : context.getRandom().m_216332_(low, high);
    }
}
