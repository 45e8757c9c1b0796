/*
 * Declares a common enchantment for leg armor in the LEGS slot, with m_6586_ returning 3 and both
 * boolean overrides returning true; it has no m_44702_ override.
 */
package com.main.mymoreenchantments.Enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SwiftWindEnchantment extends Enchantment {
    public SwiftWindEnchantment() {
        super(Rarity.COMMON, EnchantmentCategory.ARMOR_LEGS, new EquipmentSlot[] { EquipmentSlot.LEGS });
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
