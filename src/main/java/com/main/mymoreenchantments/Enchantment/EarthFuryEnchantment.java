/*
 * Declares an uncommon enchantment for leg armor in the LEGS slot; m_6586_ returns 1, so if listed
 * the evolution handler can add it but never upgrade it.
 */
package com.main.mymoreenchantments.Enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class EarthFuryEnchantment extends Enchantment {

    public EarthFuryEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_LEGS, new EquipmentSlot[]{EquipmentSlot.LEGS});
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }
}
