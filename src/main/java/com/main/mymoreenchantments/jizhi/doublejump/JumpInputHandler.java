/*
 * Sends a double-jump request through NetworkHandler when the jump key is pressed twice less than
 * 585 ms apart. Static fields keep the key state and the last press time between key events, so
 * holding the key counts as one press, made on the change from released to held.
 */
package com.main.mymoreenchantments.jizhi.doublejump;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class JumpInputHandler {
    private static final long DOUBLE_JUMP_WINDOW_MS = 585; // 0.585秒内两次跳跃触发二段跳
    private static boolean lastKeyState = false;
    private static long lastPressTime = 0L;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        boolean currentState = mc.f_91066_.f_92089_.m_90857_();
        if (currentState != lastKeyState) {
            lastKeyState = currentState;
            if (currentState) {
                long now = System.currentTimeMillis();
                if (now - lastPressTime < DOUBLE_JUMP_WINDOW_MS) {
                    NetworkHandler.sendDoubleJumpRequest();
                }
                // Updated on every press, even one that triggered, so presses at 0, 400 and 900 ms
                // trigger twice.
                lastPressTime = now;
            }
        }
    }
}
