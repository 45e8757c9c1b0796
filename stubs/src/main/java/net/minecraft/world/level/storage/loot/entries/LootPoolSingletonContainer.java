// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/** An entry that makes one stack, then runs its functions on it. */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    private final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(List<LootItemFunction> functions) {
        this.functions = List.copyOf(functions);
    }

    protected abstract ItemStack createStack(LootContext context);

    /**
     * Unlike Minecraft's entries, this stub has no weight, quality or conditions, and it always
     * emits exactly one stack.
     */
    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        ItemStack stack = createStack(context);
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, context);
        }
        output.accept(stack);
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected final List<LootItemFunction> functions = new ArrayList<>();

        protected abstract T getThis();

        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }
    }
}
