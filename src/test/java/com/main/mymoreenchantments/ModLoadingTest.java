/*
 * Checks, in a started game, that the mod's registries hold the expected counts under the "mme"
 * key part. It also checks that a player's first login hands over one guide book with its title,
 * opening page and chat message, while a later login with the same UUID hands over neither.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadingTest extends GameTest {

    /**
     * Counts only keys whose m_135827_() equals "mme", so entries that other mods or the base game
     * add do not move the totals.
     */
    private static long inMod(Set<ResourceLocation> keys) {
        return keys.stream().filter(key -> key.m_135827_().equals("mme")).count();
    }

    @Test
    void theModRegistersItsEnchantmentsItemsAndEffects() {
        assertEquals(55, inMod(ForgeRegistries.ENCHANTMENTS.getKeys()));
        assertEquals(9, inMod(ForgeRegistries.ITEMS.getKeys()));
        assertEquals(3, inMod(ForgeRegistries.MOB_EFFECTS.getKeys()));
    }

    @Test
    void theFirstLoginGivesTheGuideBookAndTheSecondNone() {
        // A new UUID makes this the player's first login; the player logged in by startGame has a
        // different one.
        UUID id = UUID.randomUUID();
        ServerPlayer first = game.login(id, "Newcomer");
        List<ItemStack> books = first.m_150109_().f_35974_.stream().filter(s -> s.is(Items.f_42615_)).toList();
        assertEquals(1, books.size());
        CompoundTag book = books.get(0).m_41783_();
        assertEquals("我的更多附魔说明书", book.m_128461_("title"));
        String firstPage = book.getList("pages", Tag.TAG_STRING).getString(0);
        assertTrue(JsonParser.parseString(firstPage).getAsJsonObject().get("text").getAsString().startsWith("欢迎"));
        assertEquals("§6[系统] §3你获得了我的更多附魔说明书§3！", first.getMessages().get(0).text().getString());

        // Logging back in under the same UUID must give no book and no message, so whatever marks
        // the book as given lasts past the logout.
        game.logout(first);
        ServerPlayer second = game.login(id, "Newcomer");
        assertTrue(second.m_150109_().f_35974_.stream().noneMatch(s -> s.is(Items.f_42615_)));
        assertTrue(second.getMessages().isEmpty());
    }
}
