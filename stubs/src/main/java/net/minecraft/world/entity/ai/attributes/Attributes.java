// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final Attribute f_22285_ = new Attribute("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final Attribute ARMOR = new Attribute("attribute.name.generic.armor", 0.0, 0.0, 30.0);
    /**
     * This stub defines only these seven attributes and this list. Minecraft's Attributes class
     * has more attributes, such as luck and follow range, and no such list.
     */
    public static final List<Attribute> ALL = List.of(f_22276_, f_22278_, f_22279_, f_22281_, f_22283_, f_22285_, ARMOR);
}
