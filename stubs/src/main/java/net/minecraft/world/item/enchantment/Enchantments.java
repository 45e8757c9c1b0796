// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    private static final EquipmentSlot[] MAINHAND = {EquipmentSlot.MAINHAND};
    public static final Enchantment f_44963_ = register("vanishing_curse", new Vanilla(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.VANISHABLE, EquipmentSlot.values(), 1, true));
    /**
     * Sharpness, smite and bane of arthropods can be combined here, because Vanilla keeps the base
     * compatibility rule, while in the game each excludes the other two and all three also fit
     * axes.
     */
    public static final Enchantment f_44977_ = register("sharpness", new Vanilla(Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, MAINHAND, 5, false));
    public static final Enchantment f_44978_ = register("smite", new Vanilla(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, MAINHAND, 5, false));
    public static final Enchantment f_44979_ = register("bane_of_arthropods", new Vanilla(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, MAINHAND, 5, false));
    public static final Enchantment f_44980_ = register("knockback", new Vanilla(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, MAINHAND, 2, false));
    public static final Enchantment f_44981_ = register("fire_aspect", new Vanilla(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAINHAND, 2, false));
    public static final Enchantment f_44982_ = register("looting", new Vanilla(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAINHAND, 3, false));
    public static final Enchantment f_44983_ = register("sweeping", new Vanilla(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAINHAND, 3, false));
    public static final Enchantment f_44987_ = register("fortune", new Vanilla(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, MAINHAND, 3, false));

    private static Enchantment register(String name, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(name), enchantment);
        return enchantment;
    }

    /** A vanilla enchantment: its own maximum level, and whether it is a curse. */
    private static class Vanilla extends Enchantment {
        private final int maxLevel;
        private final boolean curse;

        Vanilla(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots, int maxLevel, boolean curse) {
            super(rarity, category, slots);
            this.maxLevel = maxLevel;
            this.curse = curse;
        }

        @Override
        public int m_6586_() {
            return maxLevel;
        }

        @Override
        public boolean m_6589_() {
            return curse;
        }

        @Override
        public boolean m_6591_() {
            return curse;
        }
    }
}
