// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Defines only the sounds listed here, each registered under its name when the class loads, while
 * the game's class defines every vanilla sound through the built-in sound registry.
 */
public class SoundEvents {
    public static final SoundEvent f_11668_ = register("block.anvil.land"); // ANVIL_LAND
    public static final SoundEvent f_11671_ = register("block.anvil.use"); // ANVIL_USE
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot"); // BLAZE_SHOOT
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate"); // BEACON_DEACTIVATE
    public static final SoundEvent f_11739_ = register("block.beacon.power_select"); // BEACON_POWER_SELECT
    public static final SoundEvent f_11783_ = register("item.bucket.fill_lava"); // BUCKET_FILL_LAVA
    public static final SoundEvent f_11851_ = register("entity.enderman.stare"); // ENDERMAN_STARE
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11860_ = register("block.end_portal.spawn"); // END_PORTAL_SPAWN
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell"); // EVOKER_CAST_SPELL
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup"); // EXPERIENCE_ORB_PICKUP
    public static final SoundEvent f_11874_ = register("item.firecharge.use"); // FIRECHARGE_USE
    public static final SoundEvent f_11887_ = register("block.enchantment_table.use"); // ENCHANTMENT_TABLE_USE
    public static final SoundEvent f_11892_ = register("entity.dragon_fireball.explode"); // DRAGON_FIREBALL_EXPLODE
    public static final SoundEvent f_11913_ = register("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11923_ = register("entity.ghast.shoot"); // GHAST_SHOOT
    public static final SoundEvent f_11937_ = register("block.fire.extinguish"); // FIRE_EXTINGUISH
    public static final SoundEvent f_11983_ = register("block.glass.break"); // GLASS_BREAK
    public static final SoundEvent f_12010_ = register("entity.iron_golem.step"); // IRON_GOLEM_STEP
    public static final SoundEvent f_12019_ = register("entity.item.pickup"); // ITEM_PICKUP
    public static final SoundEvent f_12032_ = register("block.lava.pop"); // LAVA_POP
    public static final Holder.Reference<SoundEvent> f_12211_ = new Holder.Reference<>(register("block.note_block.chime")); // NOTE_BLOCK_CHIME
    public static final SoundEvent f_12326_ = register("block.respawn_anchor.set_spawn"); // RESPAWN_ANCHOR_SET_SPAWN
    public static final SoundEvent f_12344_ = register("entity.sheep.shear"); // SHEEP_SHEAR
    public static final SoundEvent f_12404_ = register("particle.soul_escape"); // SOUL_ESCAPE
    public static final SoundEvent f_12499_ = register("entity.vex.ambient"); // VEX_AMBIENT
    public static final SoundEvent f_12513_ = register("item.totem.use"); // TOTEM_USE
    public static final SoundEvent f_144167_ = register("entity.goat.long_jump"); // GOAT_LONG_JUMP
    public static final SoundEvent f_144243_ = register("block.amethyst_block.chime"); // AMETHYST_BLOCK_CHIME
    public static final SoundEvent f_215672_ = register("entity.allay.death"); // ALLAY_DEATH
    public static final SoundEvent f_215676_ = register("entity.allay.item_given"); // ALLAY_ITEM_GIVEN

    private static SoundEvent register(String name) {
        SoundEvent sound = new SoundEvent(new ResourceLocation(name));
        ForgeRegistries.SOUND_EVENTS.register(new ResourceLocation(name), sound);
        return sound;
    }
}
