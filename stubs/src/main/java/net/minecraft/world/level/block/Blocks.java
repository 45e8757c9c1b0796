// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock());
    public static final Block STONE = register("stone", new Block(true, false));
    public static final Block f_50493_ = register("dirt", new Block(true, false));
    public static final Block f_50440_ = register("grass_block", new GrassBlock());
    public static final Block GRASS = register("grass", new Block(false, true));
    public static final Block f_50752_ = register("bedrock", new Block(true, false));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA));
    public static final Block f_50083_ = register("fire", new Block(false, false));
    public static final Block f_50125_ = register("snow", new Block(false, false));
    public static final Block f_50135_ = register("soul_sand", new Block(true, false));
    public static final Block f_50256_ = register("cauldron", new Block(true, false));
    public static final Block f_152477_ = register("lava_cauldron", new Block(true, false));
    public static final Block WHITE_WOOL = register("white_wool", new Block(true, true));
    public static final Block f_49997_ = register("coal_ore", new Block(true, false).dropping(() -> Items.f_42413_, 0, 2));
    public static final Block f_152469_ = register("deepslate_coal_ore", new Block(true, false).dropping(() -> Items.f_42413_, 0, 2));
    public static final Block f_49996_ = register("iron_ore", new Block(true, false).dropping(() -> Items.f_151050_, 0, 0));
    public static final Block f_152468_ = register("deepslate_iron_ore", new Block(true, false).dropping(() -> Items.f_151050_, 0, 0));
    /**
     * Copper ore drops exactly one raw copper here, while Minecraft drops two to five.
     */
    public static final Block f_152505_ = register("copper_ore", new Block(true, false).dropping(() -> Items.f_151051_, 0, 0));
    public static final Block f_152506_ = register("deepslate_copper_ore", new Block(true, false).dropping(() -> Items.f_151051_, 0, 0));
    public static final Block f_50089_ = register("diamond_ore", new Block(true, false).dropping(() -> Items.f_42415_, 3, 7));
    public static final Block f_152474_ = register("deepslate_diamond_ore", new Block(true, false).dropping(() -> Items.f_42415_, 3, 7));
    public static final Block f_50264_ = register("emerald_ore", new Block(true, false).dropping(() -> Items.f_42616_, 3, 7));
    public static final Block f_152479_ = register("deepslate_emerald_ore", new Block(true, false).dropping(() -> Items.f_42616_, 3, 7));
    public static final Block f_50331_ = register("nether_quartz_ore", new Block(true, false).dropping(() -> Items.f_42692_, 2, 5));
    /**
     * Gold ores have no drop set, so they drop themselves. In Minecraft, gold ore drops raw gold,
     * and nether gold ore drops gold nuggets and some experience.
     */
    public static final Block f_49995_ = register("gold_ore", new Block(true, false));
    public static final Block f_152467_ = register("deepslate_gold_ore", new Block(true, false));
    public static final Block f_49998_ = register("nether_gold_ore", new Block(true, false));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
