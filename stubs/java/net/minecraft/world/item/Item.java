// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public Component getName() {
        // This is a literal name, not Minecraft's translated one.
        return Component.literal(name);
    }

    public record TooltipContext(ClientLevel level) {
        public static TooltipContext of(ClientLevel level) {
            return new TooltipContext(level);
        }
    }
}
