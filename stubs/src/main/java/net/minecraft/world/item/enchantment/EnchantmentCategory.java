// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

public enum EnchantmentCategory {
    ARMOR(item -> item instanceof ArmorItem),
    ARMOR_FEET(item -> isArmor(item, EquipmentSlot.FEET)),
    ARMOR_LEGS(item -> isArmor(item, EquipmentSlot.LEGS)),
    ARMOR_CHEST(item -> isArmor(item, EquipmentSlot.CHEST)),
    ARMOR_HEAD(item -> isArmor(item, EquipmentSlot.HEAD)),
    WEAPON(item -> item instanceof SwordItem),
    DIGGER(item -> item instanceof DiggerItem),
    FISHING_ROD(item -> item instanceof FishingRodItem),
    TRIDENT(item -> item instanceof TridentItem),
    BOW(item -> item instanceof BowItem),
    WEARABLE(item -> item instanceof Equipable),
    CROSSBOW(item -> item instanceof CrossbowItem),
    /**
     * Any item with durability counts as vanishable here, while the game also accepts items and
     * block items marked Vanishable.
     */
    VANISHABLE(Item::m_41465_);

    private final Predicate<Item> fits;

    EnchantmentCategory(Predicate<Item> fits) {
        this.fits = fits;
    }

    private static boolean isArmor(Item item, EquipmentSlot slot) {
        return item instanceof ArmorItem armor && armor.m_40402_() == slot;
    }

    public boolean canEnchant(Item item) {
        return fits.test(item);
    }
}
