// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class BuiltInLootTables {
    public static final ResourceLocation f_283841_ = new ResourceLocation("gameplay/sniffer_digging");
    public static final ResourceLocation FISHING = new ResourceLocation("gameplay/fishing");
    /**
     * Only two of the game's built-in tables are listed.
     */
    public static final List<ResourceLocation> ALL = List.of(f_283841_, FISHING);
}
