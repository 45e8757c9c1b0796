// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item implements Equipable {
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        // Unlike Minecraft's ArmorItem, this one takes no defense, toughness or knockback
        // resistance from the material and builds no attribute modifiers.
        super(properties.defaultDurability(material.getDurabilityForType(type)));
        this.type = type;
    }

    public EquipmentSlot m_40402_() {
        return type.m_266308_();
    }

    public Type m_266204_() {
        return type;
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot m_266308_() {
            return slot;
        }
    }
}
