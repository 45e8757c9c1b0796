/*
 * Defines a rare enchantment for the WEAPON category, bound to the main-hand slot, with m_6586_
 * returning 3 and a custom m_44700_ name builder.
 */
package com.main.mymoreenchantments.Enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class CriticalStrikeEnchantment extends Enchantment {

    public CriticalStrikeEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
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

    @Override
    public boolean m_5975_(Enchantment ench) {
        return super.m_5975_(ench);
    }

    @Override
    public Component m_44700_(int level) {
        // Joins the m_237115_ component for the m_44704_ string, a space, and one for
        // "enchantment.level." plus the level, so level 2 uses enchantment.level.2; the evolution
        // handler shows this result in gold.
        return Component.m_237115_(this.m_44704_())
                .m_130946_(" ")
                .m_7220_(Component.m_237115_("enchantment.level." + level));
    }
}
