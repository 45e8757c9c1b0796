/*
 * Registers the mod "mme" with Forge. The constructor attaches a common config file and the
 * effect, enchantment, item and creative-tab registers to the mod event bus, and subscribes
 * several handler classes to the Forge game bus. Enchantments are static RegistryObject fields
 * whose suppliers are queued in one DeferredRegister while the class initializes, so they are all
 * queued before the constructor hands that register to the bus. Most are anonymous Enchantment
 * subclasses that override the same few methods with fixed values and an item predicate. Six book
 * entries and eight horn entries share two nested classes instead, and three common-setup
 * listeners defer network, curse-effect and teleport-handler setup.
 */
package com.main.mymoreenchantments;

import com.main.mymoreenchantments.Enchantment.AllMagicEnchantment;
import com.main.mymoreenchantments.Enchantment.CriticalStrikeEnchantment;
import com.main.mymoreenchantments.Enchantment.DodgeEnchantment;
import com.main.mymoreenchantments.Enchantment.EarthFuryEnchantment;
import com.main.mymoreenchantments.Enchantment.FortitudeEnchantment;
import com.main.mymoreenchantments.Enchantment.HolyProtectionEnchantment;
import com.main.mymoreenchantments.Enchantment.JudgmentEnchantment;
import com.main.mymoreenchantments.Enchantment.LegacyEnchantment;
import com.main.mymoreenchantments.Enchantment.LifeStealEnchantment;
import com.main.mymoreenchantments.Enchantment.MercyEnchantment;
import com.main.mymoreenchantments.Enchantment.NaturalRegenerationEnchantment;
import com.main.mymoreenchantments.Enchantment.RadianceEnchantment;
import com.main.mymoreenchantments.Enchantment.SanctionEnchantment;
import com.main.mymoreenchantments.Enchantment.ShadowStepEnchantment;
import com.main.mymoreenchantments.Enchantment.ShieldReflectEnchantment;
import com.main.mymoreenchantments.Enchantment.SoulSiphonEnchantment;
import com.main.mymoreenchantments.Enchantment.SoulStrikeEnchantment;
import com.main.mymoreenchantments.Enchantment.SupremacyEnchantment;
import com.main.mymoreenchantments.Enchantment.SwiftWindEnchantment;
import com.main.mymoreenchantments.Enchantment.TidalSurgeEnchantment;
import com.main.mymoreenchantments.Enchantment.TimeSlashEnchantment;
import com.main.mymoreenchantments.Enchantment.VengeanceEnchantment;
import com.main.mymoreenchantments.Enchantment.VentFuryEnchantment;
import com.main.mymoreenchantments.Enchantment.WhisperEnchantment;
import com.main.mymoreenchantments.Enchantment.WickedStepEnchantment;
import com.main.mymoreenchantments.Enchantment.WinterChillEnchantment;
import com.main.mymoreenchantments.jizhi.TP.MagnetTeleportHandler;
import com.main.mymoreenchantments.jizhi.doublejump.NetworkHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MyMoreEnchantments.MODID)
public class MyMoreEnchantments {
    /**
     * Declared above every field that calls ENCHANTMENTS.register, because Java runs static
     * initializers in textual order and an earlier field would read null here. The namespace is
     * the literal "mme" rather than MODID, so the two strings must be kept equal by hand.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "mme");
    public static final String MODID = "mme";





    // ================== 模组事件总线 ==================
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Static handler found through modEventBus.register(MyMoreEnchantments.class) in the
        // constructor. enqueueWork holds the lambda until the parallel setup dispatch finishes and
        // then runs it on the main thread, so the packet registration does not run on a setup
        // worker thread.
        event.enqueueWork(() -> {
            // 仅注册网络包
            NetworkHandler.register();
        });
    }

    // ================== 构造函数 ==================
    public MyMoreEnchantments() {
        // Binds ModEnchantmentConfig.SPEC to a COMMON-type config stored as mme_enchantments.toml;
        // renaming the file leaves previously written settings files unread.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                com.main.mymoreenchantments.config.ModEnchantmentConfig.SPEC,
                "mme_enchantments.toml"
        );

        // The mod bus carries registration and lifecycle events. Content registers and setup
        // listeners below go through it, while gameplay handlers go to MinecraftForge.EVENT_BUS
        // instead.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        com.main.mymoreenchantments.buff.ModEffects.register(modEventBus);

        // 注册附魔
        ENCHANTMENTS.register(modEventBus);
        // Registering a Class object rather than an instance subscribes only its static
        // @SubscribeEvent methods to the game bus. By this point every RegistryObject field of
        // this class already exists, because the JVM finishes static initialization before the
        // constructor body runs, so ENCHANTMENTS.register(modEventBus) has seen every entry.
        MinecraftForge.EVENT_BUS.register(EnchantmentHandler.class);

        // 逻辑事件总线（Forge 总线）中注册需要使用 @SubscribeEvent 的类
        modEventBus.register(MyMoreEnchantments.class); // 本类（registerEvent 在这，听的是模组总线）
        // Runs at once during mod construction instead of being deferred to common setup.
        NetworkHandler.register();                      // 网络包注册
        // Like EnchantmentHandler, only the static @SubscribeEvent methods of JumpInputHandler are
        // subscribed to the game bus.
        MinecraftForge.EVENT_BUS.register(com.main.mymoreenchantments.jizhi.doublejump.JumpInputHandler.class);


        // Items and creative tabs are registered on the same mod bus as the enchantments, so all
        // of them are created during the same registry phase.
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.register(modEventBus);


        // 通用初始化监听
        FMLJavaModLoadingContext.get().getModEventBus()
                .addListener(this::commonSetup);

}
    /**
     * Instance listener added with addListener in the constructor rather than found by annotation.
     * It gets the same FMLCommonSetupEvent as the two static handlers, and the curse
     * initialization is enqueued so it runs on the main thread after parallel dispatch.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // 初始化诅咒效果
            EnchantmentHandler.initializeCurseEffects();
        });
    }

    /**
     * Subscribes MagnetTeleportHandler's static handlers to the game bus only once common setup
     * fires, so they receive no game-bus events posted before that point.
     */
    @SubscribeEvent
    public static void registerEvent(FMLCommonSetupEvent event) {

        MinecraftForge.EVENT_BUS.register(MagnetTeleportHandler.class);

    }



    // ===== 独立类附魔 =====
    public static final RegistryObject<Enchantment> LIFE_STEAL = ENCHANTMENTS.register("life_steal", LifeStealEnchantment::new);
    /**
     * Each RegistryObject stays empty until the registry event runs its constructor reference;
     * calling get() before then fails, so gameplay code may read these fields only after loading.
     * The name string becomes the id path under "mme", and renaming one changes the id stored on
     * already enchanted items.
     */
    public static final RegistryObject<Enchantment> CRITICAL_STRIKE = ENCHANTMENTS.register("critical_strike", CriticalStrikeEnchantment::new);
    public static final RegistryObject<Enchantment> SOUL_STRIKE = ENCHANTMENTS.register("soul_strike", SoulStrikeEnchantment::new);
    public static final RegistryObject<Enchantment> HOLY_PROTECTION = ENCHANTMENTS.register("holy_protection", HolyProtectionEnchantment::new);
    public static final RegistryObject<Enchantment> FORTITUDE = ENCHANTMENTS.register("fortitude", FortitudeEnchantment::new);
    public static final RegistryObject<Enchantment> VENT_FURY = ENCHANTMENTS.register("vent_fury", VentFuryEnchantment::new);
    public static final RegistryObject<Enchantment> DODGE = ENCHANTMENTS.register("dodge", DodgeEnchantment::new);
    public static final RegistryObject<Enchantment> ALL_MAGIC = ENCHANTMENTS.register("all_magic", AllMagicEnchantment::new);
    public static final RegistryObject<Enchantment> LEGACY = ENCHANTMENTS.register("legacy", LegacyEnchantment::new);
    public static final RegistryObject<Enchantment> JUDGMENT = ENCHANTMENTS.register("judgment", JudgmentEnchantment::new);
    public static final RegistryObject<Enchantment> SANCTION = ENCHANTMENTS.register("sanction", SanctionEnchantment::new);
    public static final RegistryObject<Enchantment> VENGEANCE = ENCHANTMENTS.register("vengeance", VengeanceEnchantment::new);
    public static final RegistryObject<Enchantment> SHIELD_REFLECT = ENCHANTMENTS.register("shield_reflect", ShieldReflectEnchantment::new);
    public static final RegistryObject<Enchantment> MERCY = ENCHANTMENTS.register("mercy", MercyEnchantment::new);
    public static final RegistryObject<Enchantment> SUPREMACY = ENCHANTMENTS.register("supremacy", SupremacyEnchantment::new);
    public static final RegistryObject<Enchantment> SHADOW_STEP = ENCHANTMENTS.register("shadow_step", ShadowStepEnchantment::new);
    public static final RegistryObject<Enchantment> NATURAL_REGENERATION = ENCHANTMENTS.register("natural_regeneration", NaturalRegenerationEnchantment::new);
    public static final RegistryObject<Enchantment> TIME_SLASH = ENCHANTMENTS.register("time_slash", TimeSlashEnchantment::new);
    public static final RegistryObject<Enchantment> WINTER_CHILL = ENCHANTMENTS.register("winter_chill", WinterChillEnchantment::new);
    public static final RegistryObject<Enchantment> RADIANCE = ENCHANTMENTS.register("radiance", RadianceEnchantment::new);
    public static final RegistryObject<Enchantment> WICKED_STEP = ENCHANTMENTS.register("wicked_step", WickedStepEnchantment::new);
    public static final RegistryObject<Enchantment> SWIFT_WIND = ENCHANTMENTS.register("swift_wind", SwiftWindEnchantment::new);
    public static final RegistryObject<Enchantment> EARTH_FURY = ENCHANTMENTS.register("earth_fury", EarthFuryEnchantment::new);
    public static final RegistryObject<Enchantment> WHISPER = ENCHANTMENTS.register("whisper", WhisperEnchantment::new);
    public static final RegistryObject<Enchantment> TIDAL_SURGE = ENCHANTMENTS.register("tidal_surge", TidalSurgeEnchantment::new);
    public static final RegistryObject<Enchantment> SOUL_SIPHON = ENCHANTMENTS.register("soul_siphon", SoulSiphonEnchantment::new);

    // ===== 工具与盔甲附魔 =====
    public static final RegistryObject<Enchantment> HUSBANDRY = ENCHANTMENTS.register("husbandry", () -> new Enchantment(
            Enchantment.Rarity.COMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        // DIGGER and MAINHAND go to the base class, but m_6081_ below narrows accepted stacks to
        // hoes by testing the class of the stack's item, so any subclass of HoeItem also matches.
        @Override public boolean m_6591_() { return true; }
        @Override public boolean m_6594_() { return true; }
        @Override public int m_6586_() { return 3; }
        // Adds one exclusion on top of the base rule. Another enchantment passes only if super
        // accepts it and it is not Enchantments.f_44987_, compared by reference to the registered
        // instance.
        @Override protected boolean m_5975_(Enchantment other) { return super.m_5975_(other) && other != Enchantments.f_44987_; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.HoeItem; }
    });

    /**
     * Same overrides as HUSBANDRY without the extra exclusion, RARE instead of COMMON, and limited
     * to ShovelItem subclasses.
     */
    public static final RegistryObject<Enchantment> PROSPECTING = ENCHANTMENTS.register("prospecting", () -> new Enchantment(
            Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override public boolean m_6591_() { return true; }
        @Override public boolean m_6594_() { return true; }
        @Override public int m_6586_() { return 3; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.ShovelItem; }
    });

    /**
     * Overrides m_6592_ rather than m_6591_ and has no m_6081_, so which stacks it accepts is left
     * to the base Enchantment and the FISHING_ROD category passed to it.
     */
    public static final RegistryObject<Enchantment> ANGLERS_GIFT = ENCHANTMENTS.register("anglers_gift", () -> new Enchantment(
            Enchantment.Rarity.UNCOMMON, EnchantmentCategory.FISHING_ROD, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override public boolean m_6594_() { return true; }
        @Override public boolean m_6592_() { return true; }
        @Override public int m_6586_() { return 3; }
    });

    /**
     * Pickaxe-only counterpart of the DIGGER entries, with m_6586_ returning 1 instead of 3.
     */
    public static final RegistryObject<Enchantment> CHAIN_MINING = ENCHANTMENTS.register("chain_mining", () -> new Enchantment(
            Enchantment.Rarity.UNCOMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override public boolean m_6591_() { return true; }
        @Override public boolean m_6594_() { return true; }
        @Override public int m_6586_() { return 1; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.PickaxeItem; }
    });

    /**
     * The ARMOR category alone admits every armour piece, so m_6081_ narrows it to helmets by
     * reading the slot through m_266204_().m_266308_(). The instanceof test comes first and &&
     * short-circuits, so the cast never runs on other items. Example: iron boots give FEET, not
     * HEAD, so false; a stick fails instanceof and the cast is skipped.
     */
    public static final RegistryObject<Enchantment> ANIMAL_AFFINITY = ENCHANTMENTS.register("animal_affinity", () -> new Enchantment(
            Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.HEAD}) {
        @Override public boolean m_6594_() { return true; }
        @Override public boolean m_6592_() { return true; }
        @Override public int m_6586_() { return 1; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem && ((net.minecraft.world.item.ArmorItem) stack.m_41720_()).m_266204_().m_266308_() == net.minecraft.world.entity.EquipmentSlot.HEAD; }
    });

    /**
     * Same armour check as ANIMAL_AFFINITY, comparing against CHEST.
     */
    public static final RegistryObject<Enchantment> OCEAN_SERENITY = ENCHANTMENTS.register("ocean_serenity", () -> new Enchantment(
            Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.CHEST}) {
        @Override public boolean m_6594_() { return true; }
        @Override public boolean m_6592_() { return true; }
        @Override public int m_6586_() { return 1; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem && ((net.minecraft.world.item.ArmorItem) stack.m_41720_()).m_266204_().m_266308_() == net.minecraft.world.entity.EquipmentSlot.CHEST; }
    });

    /**
     * Same armour check, comparing against LEGS.
     */
    public static final RegistryObject<Enchantment> DREAMCATCHER = ENCHANTMENTS.register("dreamcatcher", () -> new Enchantment(
            Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.LEGS}) {
        @Override public boolean m_6594_() { return true; }
        @Override public boolean m_6592_() { return true; }
        @Override public int m_6586_() { return 1; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem && ((net.minecraft.world.item.ArmorItem) stack.m_41720_()).m_266204_().m_266308_() == net.minecraft.world.entity.EquipmentSlot.LEGS; }
    });

    /**
     * Same armour check, comparing against FEET.
     */
    public static final RegistryObject<Enchantment> BLOOMING_STEP = ENCHANTMENTS.register("blooming_step", () -> new Enchantment(
            Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.FEET}) {
        @Override public boolean m_6594_() { return true; }
        @Override public boolean m_6592_() { return true; }
        @Override public int m_6586_() { return 1; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem && ((net.minecraft.world.item.ArmorItem) stack.m_41720_()).m_266204_().m_266308_() == net.minecraft.world.entity.EquipmentSlot.FEET; }
    });

    /**
     * Accepts AxeItem subclasses; TIME_STOP_STRIKE below also accepts axes, so one axe can qualify
     * for both.
     */
    public static final RegistryObject<Enchantment> BERSERK = ENCHANTMENTS.register("berserk", () -> new Enchantment(
            Enchantment.Rarity.UNCOMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override public boolean m_6591_() { return true; }
        @Override public boolean m_6594_() { return true; }
        @Override public int m_6586_() { return 1; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.AxeItem; }
    });

    /**
     * Like ANGLERS_GIFT, with no m_6081_ override, so acceptance is left to the base class and the
     * CROSSBOW category.
     */
    public static final RegistryObject<Enchantment> DETONATION = ENCHANTMENTS.register("detonation", () -> new Enchantment(
            Enchantment.Rarity.UNCOMMON, EnchantmentCategory.CROSSBOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override public boolean m_6594_() { return true; }
        @Override public boolean m_6592_() { return true; }
        @Override public int m_6586_() { return 1; }
    });

    public static final RegistryObject<Enchantment> PRUNING = ENCHANTMENTS.register("pruning", () -> new Enchantment(
            Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override public boolean m_6591_() { return true; }
        @Override public boolean m_6594_() { return true; }
        @Override public int m_6586_() { return 3; }
        // Matches a single item by reference to Items.f_42574_ rather than by class, so no
        // subclass or other item qualifies.
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() == net.minecraft.world.item.Items.f_42574_; }
    });




    // ====================== 六易谱 ======================
    public static final RegistryObject<Enchantment> LV_YAO = registerBookEnchant("lv_yao");
    /**
     * These six entries are built by registerBookEnchant and behave identically, differing only in
     * registry name, so any code reacting to one must look it up through its own RegistryObject.
     */
    public static final RegistryObject<Enchantment> SHEN_SONG = registerBookEnchant("shen_song");
    public static final RegistryObject<Enchantment> YUE_CHEN = registerBookEnchant("yue_chen");
    public static final RegistryObject<Enchantment> XING_MOU = registerBookEnchant("xing_mou");
    public static final RegistryObject<Enchantment> RU_MENG = registerBookEnchant("ru_meng");
    public static final RegistryObject<Enchantment> ZHONG_ZHANG = registerBookEnchant("zhong_zhang");

    /**
     * The supplier, not this call, builds the BookEnchantment, so each entry gets a fresh RARE
     * instance only when the registry event runs.
     */
    private static RegistryObject<Enchantment> registerBookEnchant(String name) {
        return ENCHANTMENTS.register(name, () -> new BookEnchantment(Enchantment.Rarity.RARE));
    }
    /**
     * Shared by the six book entries: OFFHAND slot and VANISHABLE category. m_6081_ accepts only
     * stacks whose item is Items.f_42614_ by reference, and m_6594_ returns false, unlike most
     * entries above.
     */
    public static class BookEnchantment extends Enchantment {
        public BookEnchantment(Rarity rarity) {
            super(rarity, EnchantmentCategory.VANISHABLE, new EquipmentSlot[]{EquipmentSlot.OFFHAND});
        }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() == Items.f_42614_; }
        @Override public boolean m_6591_() { return true; }
        @Override public boolean m_6594_() { return false; }
        @Override public int m_6586_() { return 1; }
    }



    // ====================== 山羊角附魔 ======================
    public static final RegistryObject<Enchantment> CALL_COMER = ENCHANTMENTS.register("call_comer",
            () -> new GoatHornEnchantment(Enchantment.Rarity.RARE, new ResourceLocation("minecraft:call_goat_horn")));
    /**
     * Eight entries, each pairing a RARE GoatHornEnchantment with one instrument id. A string that
     * parses but names no instrument produces an id that never matches, and the enchantment then
     * fits no horn.
     */
    public static final RegistryObject<Enchantment> ADMIRE_STARS = ENCHANTMENTS.register("admire_stars",
            () -> new GoatHornEnchantment(Enchantment.Rarity.RARE, new ResourceLocation("minecraft:admire_goat_horn")));
    public static final RegistryObject<Enchantment> DREAM_FUTURE = ENCHANTMENTS.register("dream_future",
            () -> new GoatHornEnchantment(Enchantment.Rarity.RARE, new ResourceLocation("minecraft:dream_goat_horn")));
    public static final RegistryObject<Enchantment> YEARN_SHORE = ENCHANTMENTS.register("yearn_shore",
            () -> new GoatHornEnchantment(Enchantment.Rarity.RARE, new ResourceLocation("minecraft:yearn_goat_horn")));
    public static final RegistryObject<Enchantment> PONDER_PAST = ENCHANTMENTS.register("ponder_past",
            () -> new GoatHornEnchantment(Enchantment.Rarity.RARE, new ResourceLocation("minecraft:ponder_goat_horn")));
    public static final RegistryObject<Enchantment> SING_LIFE = ENCHANTMENTS.register("sing_life",
            () -> new GoatHornEnchantment(Enchantment.Rarity.RARE, new ResourceLocation("minecraft:sing_goat_horn")));
    public static final RegistryObject<Enchantment> SEEK_SOMETHING = ENCHANTMENTS.register("seek_something",
            () -> new GoatHornEnchantment(Enchantment.Rarity.RARE, new ResourceLocation("minecraft:seek_goat_horn")));
    public static final RegistryObject<Enchantment> FEEL_NOW = ENCHANTMENTS.register("feel_now",
            () -> new GoatHornEnchantment(Enchantment.Rarity.RARE, new ResourceLocation("minecraft:feel_goat_horn")));

    /**
     * Fixes one instrument variant per instance: targetHornId is set at construction and is the
     * only thing m_6081_ compares against.
     */
    public static class GoatHornEnchantment extends Enchantment {
        private final ResourceLocation targetHornId;
        public GoatHornEnchantment(Enchantment.Rarity rarity, ResourceLocation targetHornId) {
            super(rarity, EnchantmentCategory.VANISHABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
            this.targetHornId = targetHornId;
        }
        @Override
        public boolean m_6081_(ItemStack stack) {
            // The item must be an InstrumentItem, the tag from m_41783_ may be null and is
            // checked, and it must contain "instrument". That string is parsed by
            // ResourceLocation.m_135820_, and a null result counts as no match. Example: a horn
            // tagged "minecraft:call_goat_horn" passes for CALL_COMER and fails for the other
            // seven; a horn with no tag fails for all eight.
            if (stack.m_41720_() instanceof InstrumentItem) {
                var tag = stack.m_41783_();
                if (tag != null && tag.m_128441_("instrument")) {
                    ResourceLocation hornId = ResourceLocation.m_135820_(tag.m_128461_("instrument"));
                    return hornId != null && hornId.equals(targetHornId);
                }
                return false;
            }
            return false;
        }
        public boolean m_6591_() { return true; }
        @Override public boolean m_6594_() { return true; }
        @Override public int m_6586_() { return 1; }
    }



    // ====================== 时停打击 ======================
    public static final RegistryObject<Enchantment> TIME_STOP_STRIKE = ENCHANTMENTS.register("time_stop_strike", () -> new Enchantment(
            Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        // The WEAPON category is widened by m_6081_ to accept axes as well as swords. m_6594_
        // returns false here, unlike most DIGGER and ARMOR entries.
        @Override public int m_6586_() { return 3; }
        @Override
        public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.SwordItem || stack.m_41720_() instanceof net.minecraft.world.item.AxeItem; }
        @Override public boolean m_6591_() { return true; }
        @Override public boolean m_6594_() { return false; }
        @Override
        protected boolean m_5975_(Enchantment other) {
            // Rejects Enchantments.f_44981_ and f_44980_ by reference, on top of whatever super
            // already rejects.
            return super.m_5975_(other) && other != Enchantments.f_44981_ && other != Enchantments.f_44980_;
        }

    });


    public static final RegistryObject<Enchantment> MESS = ENCHANTMENTS.register("mess", () -> new Enchantment(
            Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD}) {
        // Head-only like ANIMAL_AFFINITY, but it reads the armour slot through m_40402_() instead
        // of m_266204_().m_266308_() and leaves m_6594_ and m_6592_ to the base class.
        @Override public int m_6586_() { return 1; }
        @Override
        public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem && ((net.minecraft.world.item.ArmorItem) stack.m_41720_()).m_40402_() == EquipmentSlot.HEAD; }
        @Override public boolean m_6591_() { return true; }
    });



    // ================== 冲击附魔 ==================
    public static final RegistryObject<Enchantment> CHARGE = ENCHANTMENTS.register("charge", () -> new Enchantment(
            Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST}) {
        // VERY_RARE chest enchantment whose m_6081_ uses the same m_40402_() slot check as MESS,
        // comparing against CHEST.
        @Override public boolean m_6591_() { return true; }
        @Override public int m_6586_() { return 1; }
        @Override
        public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem && ((net.minecraft.world.item.ArmorItem) stack.m_41720_()).m_40402_() == EquipmentSlot.CHEST; }
        @Override
        protected boolean m_5975_(Enchantment other) {
            // OCEAN_SERENITY.get() runs on each call rather than when this supplier runs, so
            // registry order between the two entries does not matter. The comparison is by
            // reference to the registered instance.
            return super.m_5975_(other) && other != OCEAN_SERENITY.get();
        }
    });

    // ================== 诅咒附魔 ==================

    public static final RegistryObject<Enchantment> CURSE_ROOT = ENCHANTMENTS.register("curse_root", () -> new Enchantment(
            Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD}) {
        // The only entry here that overrides m_6589_, returning true; otherwise it uses the same
        // helmet check as MESS, with m_6586_ returning 3.
        @Override
        public int m_6586_() { return 3; }
        @Override
        public boolean m_6589_() { return true; }
        @Override
        public boolean m_6081_(ItemStack stack) {
            return stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem &&
                    ((net.minecraft.world.item.ArmorItem) stack.m_41720_()).m_40402_() == EquipmentSlot.HEAD;
        }
    });

}
