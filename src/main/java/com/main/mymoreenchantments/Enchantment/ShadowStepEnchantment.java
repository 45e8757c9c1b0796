/*
 * Declares an uncommon enchantment for foot armor in the FEET slot, with m_6586_ returning 3 and
 * m_6591_ returning true.
 */
package com.main.mymoreenchantments.Enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ShadowStepEnchantment extends Enchantment {
    public ShadowStepEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[] { EquipmentSlot.FEET });
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }
}
