// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;

    public LootContext(LootParams params) {
        this.params = params;
    }

    public RandomSource getRandom() {
        return params.getLevel().f_46441_;
    }

    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParameter(param);
    }
}
