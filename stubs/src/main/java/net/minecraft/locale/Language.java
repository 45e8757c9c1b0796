// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The client's language table: the text each translation key reads as, from the loaded mod's en_us.json. */
public final class Language {
    private static Map<String, String> table = Map.of();

    private Language() {
    }

    /** Reads the table from a lang file; with none, every key shows as itself. */
    public static void load(URL langFile) {
        if (langFile == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(langFile.openStream(), StandardCharsets.UTF_8)) {
            table = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of a key, or null when the table does not hold it. */
    public static String get(String key) {
        // Null for a missing key; the game's getOrDefault gives the key itself.
        return table.get(key);
    }
}
