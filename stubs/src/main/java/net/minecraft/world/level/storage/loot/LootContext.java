// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public class LootContext {
    private final LootParams params;

    public LootContext(LootParams params) {
        this.params = params;
    }

    /**
     * Level's random here, not the context's own.
     */
    public RandomSource getRandom() {
        return params.getLevel().f_46441_;
    }
}
