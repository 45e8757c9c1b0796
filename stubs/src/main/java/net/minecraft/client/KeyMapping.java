// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.client;

/** A key binding: which key, and whether it is held down now. */
public class KeyMapping {
    private final int keyCode;
    private boolean isDown;

    public KeyMapping(String name, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public boolean m_90857_() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }
}
