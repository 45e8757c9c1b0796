/*
 * Checks what the mod shows outside combat: creative tabs, item tooltips, which items each
 * enchantment accepts and how they combine, the config file from the first start, and the
 * key-toggled double jump. Client input goes through the keyboard handler with press, then a
 * server tick. Results are read from persistent data, action-bar messages, motion and sent
 * packets. The config test starts new IntegratedGame instances on GAME_DIR, needs the config file
 * there at the start, and deletes it at the end.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.IntegratedGame;

class GameSurfaceJobsTest extends GameTest {

    private static CreativeModeTab tab(String id) {
        // Callers pass full ids such as "mme:main_tab", or vanilla ids such as "ingredients".
        return RegistryManager.get(Registries.f_279569_).getValue(new ResourceLocation(id));
    }

    private static List<String> tooltip(ItemStack stack) {
        return stack.m_41651_(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    private static ItemStack tagged(ItemStack stack, String key, int value) {
        // Writes into the stack's tag and returns the same stack, so a new ItemStack can be
        // wrapped inline.
        stack.m_41784_().m_128405_(key, value);
        return stack;
    }

    /** The client presses a key and lets it go. */
    private static void press(int key) {
        // A press and then a release with no modifiers, so each call is one full keystroke, and
        // two calls are two separate presses.
        Minecraft.m_91087_().keyboardHandler.keyPress(0L, key, 0, GLFW.GLFW_PRESS, 0);
        Minecraft.m_91087_().keyboardHandler.keyPress(0L, key, 0, GLFW.GLFW_RELEASE, 0);
    }

    @Test
    void theModsTabShowsItsNineItemsUnderTheEnchantLoader() {
        CreativeModeTab main = tab("mme:main_tab");
        // Checks the title, the EnchantLoder icon and all nine items in exactly this order.
        assertEquals("我的更多附魔", main.getDisplayName().getString());
        assertTrue(main.getIconItem().is(ModItems.EnchantLoder.get()));
        List<Item> expected = List.of(ModItems.PEERLESS_SWORD, ModItems.OVERAMETHYST_SWORD, ModItems.AMETHYST_KNIFE,
                ModItems.EnchantLoder, ModItems.TOTEM_OF_HELL, ModItems.HASTE_PICKAXE, ModItems.DEAD_STAR,
                ModItems.BLUE_DREAM, ModItems.BALANCE_HEART).stream().map(o -> (Item) o.get()).toList();
        assertEquals(expected, main.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void theIngredientsTabGainsABookForEachListedEnchantmentAndLevel() {
        Set<String> expected = new HashSet<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(e);
            // The loop runs only for enchantments in the "mme" namespace other than SUPREMACY,
            // over levels 1 to m_6586_. A maximum of 3 adds three keys and a maximum of 1 adds
            // one.
            for (int l = 1; id.m_135827_().equals("mme") && e != MyMoreEnchantments.SUPREMACY.get() && l <= e.m_6586_(); l++) {
                expected.add(id + " " + l);
            }
        }
        List<ItemStack> books = tab("ingredients").getDisplayItems();
        Set<String> found = books.stream().map(book -> {
            assertTrue(book.is(Items.f_42690_));
            // Each book must be f_42690_. Its first stored id and level form the key that is
            // compared with the expected set.
            CompoundTag stored = EnchantedBookItem.getEnchantments(book).getCompound(0);
            return stored.m_128461_("id") + " " + stored.m_128451_("lvl");
        }).collect(Collectors.toSet());
        // There are exactly 100 books. The f_256968_ tab must also show 100 and every other
        // vanilla tab none.
        assertEquals(100, books.size());
        assertEquals(expected, found);
        for (var key : CreativeModeTabs.VANILLA_TABS) {
            assertEquals(key == CreativeModeTabs.f_256968_ ? 100 : 0, tab(key.m_135782_().toString()).getDisplayItems().size());
        }
    }

    @Test
    void tooltipsShowEachItemsOwnLinesAndTheMarkStacks() {
        // These counts leave out the name line, which is why the size check adds 1.
        Map<RegistryObject<Item>, Integer> ownLines = Map.of(ModItems.EnchantLoder, 1, ModItems.PEERLESS_SWORD, 5,
                ModItems.AMETHYST_KNIFE, 2, ModItems.TOTEM_OF_HELL, 5, ModItems.OVERAMETHYST_SWORD, 5,
                ModItems.HASTE_PICKAXE, 10, ModItems.DEAD_STAR, 4, ModItems.BLUE_DREAM, 5, ModItems.BALANCE_HEART, 7);
        Map<RegistryObject<Item>, String> names = Map.of(ModItems.EnchantLoder, "附魔容器", ModItems.PEERLESS_SWORD,
                "下界的讴歌", ModItems.AMETHYST_KNIFE, "紫水晶小刀", ModItems.TOTEM_OF_HELL, "地狱图腾",
                ModItems.OVERAMETHYST_SWORD, "附魔的肆意", ModItems.HASTE_PICKAXE, "悲土之殇", ModItems.DEAD_STAR, "五芒星",
                ModItems.BLUE_DREAM, "协曲", ModItems.BALANCE_HEART, "沉入海底的平衡");
        ownLines.forEach((item, lines) -> {
            List<String> tip = tooltip(new ItemStack(item.get()));
            assertEquals(names.get(item), tip.get(0));
            assertEquals(lines + 1, tip.size(), tip::toString);
        });
        ItemStack peerless = tagged(new ItemStack(ModItems.PEERLESS_SWORD.get()), "HitCounter", 3);
        peerless.m_41784_().m_128350_("DamageBonus", 12.5F);
        assertEquals(List.of("业火加成: +12.5", "无我进度: 3/9"), tooltip(peerless).subList(3, 5));
        peerless.m_41784_().m_128350_("DamageBonus", 87F);
        assertEquals("业火已达上限: +87.0", tooltip(peerless).get(3));
        // The counters read against their limits: 2 of 4 for the knife and 7 of 11 for the sword.
        // A totem with Damage 1 shows one use left.
        assertEquals("吸魔进度: 2/4", tooltip(tagged(new ItemStack(ModItems.AMETHYST_KNIFE.get()), "MagicStealCounter", 2)).get(1));
        assertEquals("剩余次数: 1", tooltip(tagged(new ItemStack(ModItems.TOTEM_OF_HELL.get()), "Damage", 1)).get(5));
        assertEquals("当前进度: 7/11", tooltip(tagged(new ItemStack(ModItems.OVERAMETHYST_SWORD.get()), "KillCount", 7)).get(2));

        Supplier<Item> chestplate = () -> new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties());
        Supplier<Item> leggings = () -> new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS, new Item.Properties());
        Supplier<Item> sword = () -> new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties());
        assertEquals(List.of("传承", "§a传承印记: 2层"), tooltip(tagged(enchanted(chestplate.get(),
                MyMoreEnchantments.LEGACY.get(), 1), "LegacyStacks", 2)).subList(1, 3));
        assertEquals(List.of("灵吸", "§d灵吸印记: 5层"), tooltip(tagged(enchanted(sword.get(),
                MyMoreEnchantments.SOUL_SIPHON.get(), 1), "SoulSiphonStacks", 5)).subList(1, 3));
        assertEquals(List.of("沉眠", "§d梦境印记: 1层"), tooltip(tagged(enchanted(leggings.get(),
                MyMoreEnchantments.DREAMCATCHER.get(), 1), "DreamcatcherStacks", 1)).subList(1, 3));
    }

    @Test
    void eachEnchantmentGoesOnlyWhereItsCodeAllows() {
        // Insertion order keeps the keys stable. Armour keys are the ArmorItem.Type names, and
        // horns are keyed by their instrument.
        Map<String, ItemStack> items = new java.util.LinkedHashMap<>();
        items.put("hoe", new ItemStack(new HoeItem(Tiers.IRON, 1, -2F, new Item.Properties())));
        items.put("shovel", new ItemStack(new ShovelItem(Tiers.IRON, 1F, -2F, new Item.Properties())));
        items.put("pickaxe", new ItemStack(new PickaxeItem(Tiers.IRON, 1, -2F, new Item.Properties())));
        items.put("axe", new ItemStack(new AxeItem(Tiers.IRON, 6F, -3F, new Item.Properties())));
        items.put("sword", new ItemStack(new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties())));
        items.put("shears", new ItemStack(Items.f_42574_));
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            items.put(type.name(), new ItemStack(new ArmorItem(ArmorMaterials.IRON, type, new Item.Properties())));
        }
        items.put("book", new ItemStack(Items.f_42614_));
        // All eight horns share one InstrumentItem and differ only in instrument, so each horn
        // enchantment must tell them apart by instrument.
        Item horn = new InstrumentItem(new Item.Properties());
        for (String name : List.of("call", "admire", "dream", "yearn", "ponder", "sing", "seek", "feel")) {
            items.put(name, InstrumentItem.create(horn, "minecraft:" + name + "_goat_horn"));
        }
        items.put("shield", new ItemStack(new ShieldItem(new Item.Properties())));
        // Map.of takes at most ten pairs, so the expected placements are split over several putAll
        // calls.
        Map<String, String> allowed = new java.util.HashMap<>(Map.of("husbandry", "[hoe]", "prospecting", "[shovel]",
                "chain_mining", "[pickaxe]", "berserk", "[axe]", "pruning", "[shears]", "time_stop_strike", "[axe, sword]",
                "shield_reflect", "[shield]", "animal_affinity", "[HELMET]", "ocean_serenity", "[CHESTPLATE]"));
        allowed.putAll(Map.of("dreamcatcher", "[LEGGINGS]", "blooming_step", "[BOOTS]", "mess", "[HELMET]",
                "charge", "[CHESTPLATE]", "curse_root", "[HELMET]", "call_comer", "[call]", "admire_stars", "[admire]",
                "dream_future", "[dream]", "yearn_shore", "[yearn]", "ponder_past", "[ponder]"));
        allowed.putAll(Map.of("sing_life", "[sing]", "seek_something", "[seek]", "feel_now", "[feel]"));
        for (String book : List.of("lv_yao", "shen_song", "yue_chen", "xing_mou", "ru_meng", "zhong_zhang")) {
            allowed.put(book, "[book]");
        }
        allowed.forEach((id, on) -> {
            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("mme", id));
            // The sorted keys that m_6081_ accepts must match the string, so time_stop_strike
            // gives "[axe, sword]".
            assertEquals(on, items.keySet().stream().filter(k -> e.m_6081_(items.get(k))).sorted().toList().toString(), id);
        });
        Enchantment husbandry = MyMoreEnchantments.HUSBANDRY.get();
        Enchantment timeStop = MyMoreEnchantments.TIME_STOP_STRIKE.get();
        Enchantment charge = MyMoreEnchantments.CHARGE.get();
        // Refusals are checked in both directions for husbandry with f_44987_ and for charge with
        // ocean serenity. The pairs with f_44977_, and charge with husbandry, must be accepted.
        assertFalse(husbandry.m_44695_(Enchantments.f_44987_) || Enchantments.f_44987_.m_44695_(husbandry));
        assertFalse(timeStop.m_44695_(Enchantments.f_44981_) || timeStop.m_44695_(Enchantments.f_44980_));
        assertFalse(charge.m_44695_(MyMoreEnchantments.OCEAN_SERENITY.get()) || MyMoreEnchantments.OCEAN_SERENITY.get().m_44695_(charge));
        assertTrue(husbandry.m_44695_(Enchantments.f_44977_) && timeStop.m_44695_(Enchantments.f_44977_) && charge.m_44695_(husbandry));
        assertTrue(MyMoreEnchantments.CURSE_ROOT.get().m_6589_());
        assertFalse(charge.m_6589_());
    }

    /** A new start of the game; a player hits a zombie for 10 with a Life Steal I sword from 5 health: what it heals. */
    private static float lifeStealHealOnNewStart() {
        // Starts a separate game on the shared GAME_DIR with seed 42, so it reads whatever config
        // file is there at that moment.
        IntegratedGame started = IntegratedGame.start(GAME_DIR, 42L);
        ServerPlayer thief = started.login(UUID.randomUUID(), "Thief");
        thief.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new SwordItem(Tiers.IRON, 7, -2.4F,
                new Item.Properties()), MyMoreEnchantments.LIFE_STEAL.get(), 1));
        thief.m_21153_(5F);
        Zombie zombie = EntityType.ZOMBIE.m_20615_(started.overworld);
        zombie.m_6034_(2.5, 1, 0.5);
        started.overworld.m_7967_(zombie);
        thief.m_5706_(zombie);
        // The hit must do exactly 10, which makes the heal easy to read: 10 × 0.1 = 1 at the
        // default, and 10 × 0.5 = 5.
        assertEquals(10F, 20F - zombie.m_21223_());
        return thief.m_21223_() - 5F;
    }

    @Test
    void theConfigFileIsWrittenOnTheFirstStartAndReadOnTheNext() throws Exception {
        Path file = GAME_DIR.resolve("config").resolve("mme_enchantments.toml");
        try {
            // Files.delete throws if the file is absent, so an earlier start must have written it.
            // The next start then writes the defaults again.
            Files.delete(file);
            assertEquals(1F, lifeStealHealOnNewStart());
            UnmodifiableConfig written = new TomlParser().parse(Files.readString(file));
            for (Field field : ModEnchantmentConfig.class.getFields()) {
                if (field.get(null) instanceof ForgeConfigSpec.ConfigValue<?> value) {
                    Object read = written.get(value.getPath());
                    // A number read for a Double default is compared as a double, so a value read
                    // as an integer type still matches.
                    assertEquals(value.getDefault(), read instanceof Number n && value.getDefault() instanceof Double
                            ? (Object) n.doubleValue() : read, field.getName());
                }
            }
            String defaults = Files.readString(file);
            Files.writeString(file, defaults.replace("life_steal_factor_per_level = 0.1", "life_steal_factor_per_level = 0.5"));
            assertEquals(5F, lifeStealHealOnNewStart());
            // 0.9 heals 1, the same as the default, so that value does not take effect.
            Files.writeString(file, defaults.replace("life_steal_factor_per_level = 0.1", "life_steal_factor_per_level = 0.9"));
            assertEquals(1F, lifeStealHealOnNewStart());
        } finally {
            // Deleting the file here means the next start writes the defaults again.
            Files.deleteIfExists(file);
        }
    }

    @Test
    void theToggleKeyTurnsTheDoubleJumpOnThenOff() {
        press(GLFW.GLFW_KEY_L);
        tick(1);
        // Each L press followed by a tick flips the flag and sends one action-bar message: first
        // enabled, then disabled.
        assertTrue(player.getPersistentData().m_128471_("mme_doublejump_enabled"));
        press(GLFW.GLFW_KEY_L);
        tick(1);
        assertFalse(player.getPersistentData().m_128471_("mme_doublejump_enabled"));
        assertEquals(List.of("二段跳功能: §a启用", "二段跳功能: §c禁用"), player.getMessages().stream()
                .filter(ServerPlayer.Message::actionBar).map(m -> m.text().getString()).toList());
    }

    /** In the air (or on the ground) with fall distance 2 and food 20, presses jump twice at once: the upward motion then. */
    private double jumpTwice(boolean falling) {
        // In the air means y 6 with m_6853_ given false. On the ground means y 1 with it given
        // true.
        player.m_6034_(0.5, falling ? 6 : 1, 0.5);
        player.m_6853_(!falling);
        player.f_19789_ = 2F;
        // When no double jump happens, this -0.3 comes back unchanged.
        player.m_20334_(0, -0.3, 0);
        player.m_36324_().m_38705_(20);
        press(GLFW.GLFW_KEY_SPACE);
        press(GLFW.GLFW_KEY_SPACE);
        tick(1);
        return player.m_20184_().f_82480_;
    }

    @Test
    void pressingJumpTwiceInTheAirJumpsAgainWhenTheDoubleJumpIsOn() {
        press(GLFW.GLFW_KEY_L);
        tick(1);
        // With the toggle on, the jump sets the upward motion to 0.52, clears fall distance, costs
        // 1 food and sends one packet.
        assertEquals(0.52, jumpTwice(true), 1e-6);
        assertEquals(0F, player.f_19789_);
        assertEquals(19, player.m_36324_().m_38702_());
        assertEquals(1, player.f_8906_.getSentPackets().size());
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 200, 1));
        // Amplifier 1 is two levels, so the total is 0.52 + 2 × 0.28 = 1.08.
        assertEquals(0.52 + 2 * 0.28, jumpTwice(true), 1e-6);

        // On the ground, and later with the toggle off, the motion stays -0.3. The disabled case
        // also leaves food at 20, fall distance at 2 and the packet count at 2.
        assertEquals(-0.3, jumpTwice(false), 1e-6);
        press(GLFW.GLFW_KEY_L);
        tick(1);
        assertEquals(-0.3, jumpTwice(true), 1e-6);
        assertEquals(20, player.m_36324_().m_38702_());
        assertEquals(2F, player.f_19789_);
        assertEquals(2, player.f_8906_.getSentPackets().size());
    }
}
