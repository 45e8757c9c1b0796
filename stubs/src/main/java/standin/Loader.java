// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package standin;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

/**
 * What Forge does to load the mod of an integrated game: read META-INF/mods.toml and the mod's language file, scan
 * the mod's classes for its {@code @Mod} class and {@code @Mod.EventBusSubscriber}s, build the mod, fire the registry,
 * config, setup, key-mapping and creative-tab stages on its mod bus. The mod is loaded once per JVM; every start reads its config files again.
 */
public final class Loader {
    private static final List<String> STAND_IN_PACKAGES = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/", "standin/");
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.BLOCK, Registries.FLUID,
            Registries.ITEM, Registries.MOB_EFFECT, Registries.SOUND_EVENT, Registries.POTION, Registries.ENCHANTMENT,
            Registries.ENTITY_TYPE, Registries.PARTICLE_TYPE, Registries.f_279569_);
    private static String modId;
    private static List<ModConfig> configs;

    private Loader() {
    }

    public static synchronized String modId() {
        return modId;
    }

    /** Loads the mod (the first time) and reads its configs from gameDir/config. */
    public static synchronized void load(Path gameDir) {
        if (modId == null) {
            loadMod();
        }
        // Every registered config, server configs included, is read from gameDir/config here,
        // whereas Forge reads server configs from the world's serverconfig folder when a world
        // loads.
        configs.forEach(config -> config.load(gameDir.resolve("config")));
    }

    private static void loadMod() {
        bootstrap();
        URL manifest = Loader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (manifest == null) {
            throw new IllegalStateException("No META-INF/mods.toml: not a mod");
        }
        String id = readModId(manifest);
        Language.load(Loader.class.getClassLoader().getResource("assets/" + id + "/lang/en_us.json"));
        List<Class<?>> classes = scanModClasses(manifest);
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)
                && c.getAnnotation(Mod.class).value().equals(id)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class for " + id));

        IEventBus bus = new EventBus();
        ModLoadingContext context = new ModLoadingContext(id);
        ModLoadingContext.setCurrent(context);
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(bus));
        try {
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not build mod " + id, e);
        }
        for (Class<?> subscriber : classes) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            // Only modid and bus are checked, so subscribers limited to one Dist are registered on
            // either side, unlike Forge, which skips them on the other side.
            if (annotation != null && (annotation.modid().isEmpty() || annotation.modid().equals(id))) {
                (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        // Only these ten registries get a RegisterEvent, whereas Forge posts one for every
        // registry.
        for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) {
            bus.post(new RegisterEvent(key));
        }
        modId = id;
        configs = new ArrayList<>(context.getConfigs());

        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        // Setup is posted and its enqueued work run at once on the calling thread, unlike Forge,
        // which dispatches lifecycle events through its parallel mod-loading stages.
        bus.post(setup);
        setup.runEnqueuedWork();
        bus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        buildCreativeTabs(bus);
    }

    /** The game's own blocks, items, effects and the rest register before any mod. */
    private static void bootstrap() {
        for (String name : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.item.alchemy.Potions",
                "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.sounds.SoundEvents",
                "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.entity.EntityType",
                "net.minecraft.world.item.CreativeModeTabs")) {
            try {
                Class.forName(name, true, Loader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String readModId(URL manifest) {
        try (InputStreamReader reader = new InputStreamReader(manifest.openStream(), StandardCharsets.UTF_8)) {
            UnmodifiableConfig toml = new TomlParser().parse(reader);
            List<UnmodifiableConfig> mods = toml.get("mods");
            // Only the first [[mods]] entry of mods.toml is used, while Forge loads every mod that
            // the file declares.
            return mods.get(0).get("modId");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The classes beside META-INF/mods.toml (a directory or a jar), the stand-in's own packages left out. */
    private static List<Class<?>> scanModClasses(URL manifest) {
        try {
            Path root;
            FileSystem jar = null;
            if (manifest.getProtocol().equals("jar")) {
                jar = FileSystems.newFileSystem(java.net.URI.create(manifest.toString().split("!")[0] + "!/"), Map.of());
                root = jar.getPath("/");
            } else {
                root = Path.of(manifest.toURI()).getParent().getParent();
            }
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace('\\', '/');
                    if (name.endsWith(".class") && STAND_IN_PACKAGES.stream().noneMatch(name::startsWith)) {
                        String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
                        classes.add(Class.forName(className, false, Loader.class.getClassLoader()));
                    }
                }
            }
            if (jar != null) {
                jar.close();
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each tab runs its own generator, then mods add to it through BuildCreativeModeTabContentsEvent. */
    private static void buildCreativeTabs(IEventBus bus) {
        ForgeRegistry<CreativeModeTab> tabs = RegistryManager.get(Registries.f_279569_);
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(false);
        for (CreativeModeTab tab : tabs.getValues()) {
            tab.buildContents(parameters);
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab,
                    ResourceKey.create(Registries.f_279569_, tabs.getKey(tab)), parameters);
            bus.post(event);
            tab.addDisplayItems(event.getEntries());
        }
    }
}
