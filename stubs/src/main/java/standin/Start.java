// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package standin;

import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;

/** Starts the integrated game with the mod, logs one player in, runs five seconds of ticks and says what came of it. */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        IntegratedGame game = IntegratedGame.start(gameDir, 0L);
        ServerPlayer player = game.login(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev");
        game.tick(100);
        String mod = Loader.modId();
        System.out.println("Loaded mod " + mod + " into the integrated game; config in " + gameDir.resolve("config"));
        player.getMessages().forEach(message -> System.out.println((message.actionBar() ? "[action bar] " : "[chat] ")
                + message.text().getString()));
        System.out.println("Enchantments registered by " + mod + ": " + count(ForgeRegistries.ENCHANTMENTS.getKeys(), mod));
        System.out.println("Items registered by " + mod + ": " + count(ForgeRegistries.ITEMS.getKeys(), mod));
        System.out.println("Effects registered by " + mod + ": " + count(ForgeRegistries.MOB_EFFECTS.getKeys(), mod));
    }

    private static long count(java.util.Set<net.minecraft.resources.ResourceLocation> keys, String namespace) {
        return keys.stream().filter(key -> key.m_135827_().equals(namespace)).count();
    }
}
