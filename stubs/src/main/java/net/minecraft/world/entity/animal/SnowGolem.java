// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class SnowGolem extends AbstractGolem implements Shearable {
    private boolean pumpkin = true;

    public SnowGolem(EntityType<? extends SnowGolem> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.f_22276_, 4.0);
        setBaseAttribute(Attributes.f_22279_, 0.2);
    }

    @Override
    public void m_5851_(SoundSource source) {
        // Minecraft also plays the shear sound here and drops a carved pumpkin, while this stub
        // only clears the flag.
        pumpkin = false;
    }

    @Override
    public boolean m_6220_() {
        return m_6084_() && pumpkin;
    }
}
