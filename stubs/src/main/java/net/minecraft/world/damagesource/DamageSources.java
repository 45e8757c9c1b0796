// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Each call here builds a new source from a type string; the game's caches common sources and
 * reads damage types from a registry.
 */
public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource("magic", null, null);
    }

    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) {
        return new DamageSource("indirectMagic", direct, causing);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
        return new DamageSource("arrow", arrow, owner);
    }

    public DamageSource m_269299_(Entity projectile, @Nullable Entity owner) {
        return new DamageSource("thrown", projectile, owner);
    }

    public DamageSource fireball(Entity fireball, @Nullable Entity owner) {
        return new DamageSource(owner == null ? "onFire" : "fireball", fireball, owner);
    }

    public DamageSource m_269036_(@Nullable Entity source, @Nullable Entity attacker) {
        return new DamageSource(attacker != null ? "explosion.player" : "explosion", source, attacker);
    }

    public DamageSource generic() {
        return new DamageSource("generic", null, null);
    }
}
