// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.client;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.client.event.InputEvent;
import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A key goes down or up: the mappings bound to it follow, then InputEvent.Key. */
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        // The window handle is ignored here; the game's handler only acts on keys from its own
        // window.
        for (KeyMapping mapping : minecraft.f_91066_.keyMappings) {
            if (mapping.getKeyCode() == key) {
                mapping.setDown(action != GLFW.GLFW_RELEASE);
            }
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
    }
}
