// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item;

/**
 * Only iron of Minecraft's materials exists here.
 */
public enum ArmorMaterials implements ArmorMaterial {
    IRON(15);

    private static final int[] HEALTH_PER_SLOT = {13, 15, 16, 11};
    private final int durabilityMultiplier;

    ArmorMaterials(int durabilityMultiplier) {
        this.durabilityMultiplier = durabilityMultiplier;
    }

    @Override
    public int getDurabilityForType(ArmorItem.Type type) {
        return HEALTH_PER_SLOT[type.m_266308_().getIndex()] * durabilityMultiplier;
    }
}
