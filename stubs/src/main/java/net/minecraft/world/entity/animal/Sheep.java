// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class Sheep extends Animal implements Shearable {
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.f_22276_, 8.0);
        setBaseAttribute(Attributes.f_22279_, 0.23);
    }

    /** Shorn, the sheep drops one to three wool. */
    @Override
    public void m_5851_(SoundSource source) {
        sheared = true;
        m_5552_(new ItemStack(Blocks.WHITE_WOOL, 1 + random.m_188503_(3)), 1.0F);
    }

    @Override
    public boolean m_6220_() {
        return m_6084_() && !sheared;
    }
}
