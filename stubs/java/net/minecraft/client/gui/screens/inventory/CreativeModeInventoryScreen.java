// Stand-in for Minecraft's creative inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    public CreativeModeInventoryScreen() {
        super(new ItemPickerMenu(), Component.literal("Creative"));
        imageWidth = 195;
        imageHeight = 136;
    }

    /**
     * This holds no slots, unlike Minecraft's item picker menu.
     */
    public static class ItemPickerMenu extends AbstractContainerMenu {
    }
}
