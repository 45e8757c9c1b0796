// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable();
    private final List<LootPool> pools = new ArrayList<>();

    /** Forge: adds a pool to a table while it loads. */
    public void addPool(LootPool pool) {
        // Forge also rejects pools once loading ends; this never freezes.
        if (this == EMPTY) {
            throw new IllegalStateException("The empty loot table cannot be changed");
        }
        pools.add(pool);
    }

    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        LootContext context = new LootContext(params);
        pools.forEach(pool -> pool.addRandomItems(items::add, context));
        return items;
    }
}
