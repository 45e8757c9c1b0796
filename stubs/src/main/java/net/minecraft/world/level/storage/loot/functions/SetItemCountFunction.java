// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction extends LootItemConditionalFunction {
    private final NumberProvider value;

    private SetItemCountFunction(NumberProvider value) {
        this.value = value;
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        // There is no clamp to zero and the maximum stack size here, unlike Minecraft.
        stack.m_41764_(value.getInt(context));
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> m_165412_(NumberProvider value) {
        return new Builder(value);
    }

    private static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private final NumberProvider value;

        Builder(NumberProvider value) {
            this.value = value;
        }

        @Override
        public LootItemFunction build() {
            return new SetItemCountFunction(value);
        }
    }
}
