/*
 * Declares a common WEARABLE-category enchantment tied to the offhand slot, whose m_6081_ override
 * narrows accepted stacks to shields; m_6586_ returns 1 and both m_6591_ and m_6594_ return true.
 */
package com.main.mymoreenchantments.Enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ShieldReflectEnchantment extends Enchantment {
    public ShieldReflectEnchantment() {
        super(Rarity.COMMON, EnchantmentCategory.WEARABLE, new EquipmentSlot[] { EquipmentSlot.OFFHAND });
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // The evolution handler calls m_6081_ before its level check, so this test alone decides
        // whether a stack is a candidate.
        return stack.m_41720_() instanceof ShieldItem; // Restrict to shields only
    }
}
