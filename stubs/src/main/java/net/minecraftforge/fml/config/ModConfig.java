// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** A mod's config file: its spec and file name. */
public class ModConfig {
    public enum Type { COMMON }

    private final IConfigSpec<?> spec;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    /** Loads the spec from configDir/fileName, creating the directory and a default file when missing. */
    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ((ForgeConfigSpec) spec).load(configDir.resolve(fileName));
    }
}
