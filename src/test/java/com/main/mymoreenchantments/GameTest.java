package com.main.mymoreenchantments;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.BeforeEach;
import standin.IntegratedGame;

/** Each test starts the integrated game, as the start command does, with one player logged in at the spawn. */
abstract class GameTest {
    /**
     * Every test uses this one game directory.
     */
    static final Path GAME_DIR = Path.of("target", "test-game");
    IntegratedGame game;
    ServerLevel level;
    ServerPlayer player;

    @BeforeEach
    void startGame() {
        // The fixed seed 42 gives the same world on every run, so the positions the tests assert
        // on, such as the spawn at (0.5, 1, 0.5), stay put.
        game = IntegratedGame.start(GAME_DIR, 42L);
        level = game.overworld;
        // A random UUID makes the player new to the world in every test.
        player = game.login(UUID.randomUUID(), "Tester");
    }

    /** A stack carrying one enchantment in its Enchantments list, as the anvil or the enchanting table leaves it. */
    static ItemStack enchanted(ItemLike item, Enchantment enchantment, int enchantmentLevel) {
        ItemStack stack = new ItemStack(item);
        EnchantmentHelper.m_44865_(java.util.Map.of(enchantment, enchantmentLevel), stack);
        return stack;
    }

    /** An entity of the type, standing at the position in the overworld. */
    <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        // The position is set before the entity joins the level, so it first appears where the
        // test asked.
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        entity.m_6853_(true);
        level.m_7967_(entity);
        return entity;
    }

    /** Iron armour of the type carrying the enchantment, put on. */
    ItemStack wear(ArmorItem.Type type, Enchantment enchantment, int enchantmentLevel) {
        ItemStack stack = enchanted(new ArmorItem(ArmorMaterials.IRON, type, new Item.Properties()), enchantment, enchantmentLevel);
        player.m_8061_(type.m_266308_(), stack);
        return stack;
    }

    /** The entities of the class the overworld holds. */
    <T extends Entity> List<T> all(Class<T> type) {
        // Matching by class also takes subclasses.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).filter(e -> !e.m_213877_()).toList();
    }

    /** The player is hurt by magic. */
    void hurt(float amount) {
        // Tests count on hurt(10) and hurt(30) arriving as magic damage.
        player.m_6469_(player.m_269291_().m_269425_(), amount);
    }

    void tick(int ticks) {
        game.tick(ticks);
    }
}
