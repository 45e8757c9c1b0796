// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item, List<LootItemFunction> functions) {
        super(functions);
        this.item = item;
    }

    @Override
    protected ItemStack createStack(LootContext context) {
        return new ItemStack(item);
    }

    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) {
        return new Builder(item.asItem());
    }

    private static class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final Item item;

        Builder(Item item) {
            this.item = item;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new LootItem(item, functions);
        }
    }
}
