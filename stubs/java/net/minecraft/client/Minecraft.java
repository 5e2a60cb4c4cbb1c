// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public Player player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Sizes the screen as a 1280x720 window at GUI scale 3; null closes. */
    public void setScreen(Screen screen) {
        // Unlike Minecraft, the old screen's removed() isn't called.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
