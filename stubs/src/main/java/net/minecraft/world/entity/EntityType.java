// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

/**
 * Entity types are registered under plain names in Forge's entity registry when the class loads.
 * Each keeps a factory and a size, and its description id and loot table derive from its key. For
 * example, zombie gives entity.minecraft.zombie and minecraft:entities/zombie.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem", IronGolem::new, 1.4F, 2.7F);
    public static final EntityType<SmallFireball> f_20527_ = register("small_fireball", SmallFireball::new, 0.3125F, 0.3125F);
    public static final EntityType<Allay> f_217014_ = register("allay", Allay::new, 0.35F, 0.6F);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = register("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6F, 1.99F);
    public static final EntityType<Witch> WITCH = register("witch", Witch::new, 0.6F, 1.95F);
    public static final EntityType<Evoker> EVOKER = register("evoker", Evoker::new, 0.6F, 1.95F);
    public static final EntityType<Vex> VEX = register("vex", Vex::new, 0.4F, 0.8F);
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", EnderMan::new, 0.6F, 2.9F);
    public static final EntityType<SnowGolem> SNOW_GOLEM = register("snow_golem", SnowGolem::new, 0.7F, 1.9F);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, 0.9F, 0.9F);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 0.9F, 1.3F);
    public static final EntityType<Sniffer> SNIFFER = register("sniffer", Sniffer::new, 1.9F, 1.75F);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, 0.6F, 1.95F);
    public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new, 0.9F, 3.5F);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, 16.0F, 8.0F);
    /**
     * These types have no factory, so m_20615_ gives null for them. The game builds items, orbs,
     * clouds, arrows, snowballs and potions instead.
     */
    public static final EntityType<Entity> ITEM = register("item", null, 0.25F, 0.25F);
    public static final EntityType<Entity> EXPERIENCE_ORB = register("experience_orb", null, 0.5F, 0.5F);
    public static final EntityType<Entity> AREA_EFFECT_CLOUD = register("area_effect_cloud", null, 6.0F, 0.5F);
    public static final EntityType<Entity> ARROW = register("arrow", null, 0.5F, 0.5F);
    public static final EntityType<Entity> SNOWBALL = register("snowball", null, 0.25F, 0.25F);
    public static final EntityType<Entity> POTION = register("potion", null, 0.25F, 0.25F);
    public static final EntityType<Entity> FISHING_BOBBER = register("fishing_bobber", null, 0.25F, 0.25F);

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width, float height) {
        EntityType<T> type = new EntityType<>(factory, width, height);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public ResourceLocation getKey() {
        return ForgeRegistries.ENTITY_TYPES.getKey(this);
    }

    public String getDescriptionId() {
        return "entity." + getKey().m_135827_() + "." + getKey().getPath();
    }

    public ResourceLocation getDefaultLootTable() {
        return new ResourceLocation(getKey().m_135827_(), "entities/" + getKey().getPath());
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
