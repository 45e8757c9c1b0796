// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryManager;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks");
    public static final ResourceKey<CreativeModeTab> COLORED_BLOCKS = register("colored_blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = register("natural_blocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks");
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = register("redstone_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = register("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> f_256968_ = register("ingredients");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = register("spawn_eggs");
    public static final ResourceKey<CreativeModeTab> OP_BLOCKS = register("op_blocks");
    public static final List<ResourceKey<CreativeModeTab>> VANILLA_TABS = List.of(BUILDING_BLOCKS, COLORED_BLOCKS,
            NATURAL_BLOCKS, FUNCTIONAL_BLOCKS, REDSTONE_BLOCKS, TOOLS_AND_UTILITIES, COMBAT, FOOD_AND_DRINKS, f_256968_,
            SPAWN_EGGS, OP_BLOCKS);

    private static ResourceKey<CreativeModeTab> register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        // Each tab here gets only a title and is registered as soon as the class loads, while the
        // game's tabs also carry an icon and the items they show, and are set up through a
        // bootstrap step.
        RegistryManager.get(Registries.f_279569_).register(id, CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup." + name)).m_257652_());
        return ResourceKey.create(Registries.f_279569_, id);
    }
}
