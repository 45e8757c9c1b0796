// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** When every condition holds, the pool rolls its number of times and each roll gives one of its entries. */
public class LootPool {
    private final NumberProvider rolls;
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;

    private LootPool(Builder builder) {
        this.rolls = builder.rolls;
        this.entries = List.copyOf(builder.entries);
        this.conditions = List.copyOf(builder.conditions);
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        if (entries.isEmpty() || !conditions.stream().allMatch(condition -> condition.test(context))) {
            return;
        }
        // There are no bonus rolls from luck, unlike Minecraft.
        int times = rolls.getInt(context);
        for (int i = 0; i < times; i++) {
            // Each roll picks an entry uniformly. Minecraft weighs entries by weight and quality
            // and skips entries whose own conditions fail.
            entries.get(context.getRandom().m_188503_(entries.size())).createItemStack(output, context);
        }
    }

    public static class Builder {
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();

        /** Forge: names the pool; nothing here reads the name. */
        public Builder name(String name) {
            return this;
        }

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootPool m_79082_() {
            return new LootPool(this);
        }
    }
}
