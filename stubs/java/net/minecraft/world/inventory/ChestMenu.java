// Stand-in for Minecraft's chest menu.
package net.minecraft.world.inventory;

public class ChestMenu extends AbstractContainerMenu {
    /**
     * Unlike Minecraft, this adds no player inventory slots.
     */
    public ChestMenu(int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(8 + column * 18, 18 + row * 18));
            }
        }
    }
}
