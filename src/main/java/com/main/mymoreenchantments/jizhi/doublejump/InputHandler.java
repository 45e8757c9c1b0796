/*
 * On client key-input events, once a world and player exist, reads the double-jump toggle mapping
 * and sends one toggle request to the server for each new press.
 */
package com.main.mymoreenchantments.jizhi.doublejump;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class InputHandler {
    /**
     * Key state from the previous event, so holding the key sends only one request.
     */
    private static boolean lastKeyState = false;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if(Minecraft.m_91087_().f_91074_ == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        boolean currentState = ClientModEvents.TOGGLE_DOUBLEJUMP.m_90857_();
        // A press (false to true) sends a request and updates the state. A release (true to false)
        // only updates the state.
        if (currentState != lastKeyState) {
            lastKeyState = currentState;
            if (currentState) {
                NetworkHandler.sendToggleRequest();
            }
        }
    }
}
