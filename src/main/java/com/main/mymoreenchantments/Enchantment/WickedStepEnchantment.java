/*
 * Defines a rare enchantment for foot armour that acts in the feet equipment slot; each of its
 * four overridden methods returns a fixed value, 1 and 3 for the two integer ones and true for
 * both boolean ones.
 */
package com.main.mymoreenchantments.Enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class WickedStepEnchantment extends Enchantment {
    public WickedStepEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[] { EquipmentSlot.FEET });
    }

    @Override
    public int m_44702_() {
        return 1;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }
}
