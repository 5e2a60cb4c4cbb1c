// Stand-in for the game's start with its mod loader.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.Config;

import host.HostClassLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import valdarix.mod.ValdaRix;

public final class Main {
    /** Types the arguments into a chest's search bar and prints which stacks are dimmed. */
    public static void main(String[] args) {
        // Unlike the game's Main, which parses launch options and starts the client, this checks
        // the first mod entry's modId against ValdaRix's @Mod and then builds the mod by hand.
        String modId = HostClassLoader.metadata().<List<Config>>get("mods").get(0).get("modId");
        if (!ValdaRix.class.getAnnotation(Mod.class).value().equals(modId)) {
            throw new IllegalStateException("The @Mod id of ValdaRix is not " + modId);
        }
        IEventBus modBus = BusBuilder.builder().build();
        new ValdaRix(modBus, new ModContainer(modId));
        // Only common setup is posted, once, on a bus built here, where FML's loader would fire it
        // along with its other lifecycle events.
        modBus.post(new FMLCommonSetupEvent());

        Minecraft.getInstance().level = new ClientLevel();
        Minecraft.getInstance().player = new Player();
        ContainerScreen screen = openChest();
        EditBox bar = searchBar(screen);
        if (bar != null) {
            screen.mouseClicked(new MouseButtonEvent(bar.getX() + 1, bar.getY() + 1), false);
            String.join(" ", args).chars().forEach(c -> screen.charTyped((char) c));
            System.out.printf("search bar at %d,%d, %dx%d: \"%s\"%n", bar.getX(), bar.getY(), bar.getWidth(), bar.getHeight(), bar.getValue());
        }
        List<Integer> dimmed = dimmed(screen);
        for (int i = 0; i < 4; i++) {
            Item item = screen.getMenu().slots.get(i).getItem().getItem();
            System.out.println("slot " + i + " " + BuiltInRegistries.ITEM.getKey(item) + (dimmed.contains(i) ? ": dimmed" : ": shown"));
        }
    }

    /** Opens a chest holding stacks from two namespaces in its first slots. */
    public static ContainerScreen openChest() {
        ChestMenu menu = new ChestMenu(3);
        put(menu.slots.get(0), new Identifier("minecraft", "diamond"), "Diamond");
        put(menu.slots.get(1), new Identifier("minecraft", "stick"), "Stick");
        put(menu.slots.get(2), new Identifier("othermod", "ruby"), "Ruby", "Harder than a diamond");
        put(menu.slots.get(3), new Identifier("othermod", "sapphire"), "Sapphire");
        ContainerScreen screen = new ContainerScreen(menu, Component.literal("Chest"));
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    public static EditBox searchBar(Screen screen) {
        return (EditBox) screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElse(null);
    }

    /** Renders and gives the slots a 16x16 fill covers. */
    public static List<Integer> dimmed(AbstractContainerScreen<?> screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractContents(graphics, 0, 0, 0f);
        List<Integer> dimmed = new ArrayList<>();
        for (Slot slot : screen.getMenu().slots) {
            int x = screen.getGuiLeft() + slot.x;
            int y = screen.getGuiTop() + slot.y;
            if (graphics.fills.stream().anyMatch(f -> f[0] == x && f[1] == y && f[2] == x + 16 && f[3] == y + 16)) {
                dimmed.add(screen.getMenu().slots.indexOf(slot));
            }
        }
        return dimmed;
    }

    private static void put(Slot slot, Identifier id, String name, String... lore) {
        slot.set(new ItemStack(BuiltInRegistries.ITEM.register(id, new Item(name)), 1, lore));
    }
}
