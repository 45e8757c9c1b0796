/*
 * Defines the client-only key mapping that toggles double jump, defaulting to L in the game
 * category, and registers it on the mod bus during key-mapping registration.
 */
package com.main.mymoreenchantments.jizhi.doublejump;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {
    /**
     * InputHandler polls this mapping, and the two strings are translation keys for its name and
     * category.
     */
    public static final KeyMapping TOGGLE_DOUBLEJUMP = new KeyMapping(
            "key.mme.toggle_doublejump",
            GLFW.GLFW_KEY_L,
            "key.categories.game"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_DOUBLEJUMP);
    }
}
