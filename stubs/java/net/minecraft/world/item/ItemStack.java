// Stand-in for Minecraft's item stack, with lore lines.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private final String[] lore;

    public ItemStack(Item item, int count, String... lore) {
        this.item = item;
        this.count = count;
        this.lore = lore;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    /**
     * This gives the plain name, while Minecraft's getDisplayName wraps it in brackets.
     */
    public Component getDisplayName() {
        return item.getName();
    }

    /** The name first, then the lore lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(getDisplayName()));
        for (String line : lore) {
            lines.add(Component.literal(line));
        }
        return lines;
    }
}
