// Stand-in for Minecraft's chest screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    public ContainerScreen(ChestMenu menu, Component title) {
        super(menu, title);
        // This stub's menu holds only chest slots, so slots divided by 9 gives the rows.
        imageHeight = 114 + menu.slots.size() / 9 * 18;
    }
}
