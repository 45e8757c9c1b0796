// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** The server's loot tables by id; the game's own tables start empty (their data is not rebuilt) and mods add pools. */
public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /**
     * Only the listed and entity tables load; other ids give EMPTY.
     */
    public void reload() {
        tables.clear();
        BuiltInLootTables.ALL.forEach(this::load);
        ForgeRegistries.ENTITY_TYPES.getValues().stream().map(EntityType::getDefaultLootTable).forEach(this::load);
    }

    private void load(ResourceLocation id) {
        LootTableLoadEvent event = new LootTableLoadEvent(id, new LootTable());
        tables.put(id, MinecraftForge.EVENT_BUS.post(event) ? LootTable.EMPTY : event.getTable());
    }

    public LootTable m_278676_(ResourceLocation id) {
        return tables.getOrDefault(id, LootTable.EMPTY);
    }
}
