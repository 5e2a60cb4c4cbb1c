/*
 * Checks the mod entry point: constructing ValdaRix with a fresh event bus and ModContainer must
 * write the client config file, register a config screen factory and respond to common setup
 * posted on that bus. The second test works the config screen through the click and typing helpers
 * from ContainerSearchTest and checks the edits against ValdaRixClientConfig.
 */
package valdarix.mod;

import static org.junit.jupiter.api.Assertions.*;
import static valdarix.mod.ContainerSearchTest.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;

import valdarix.mod.client.gui.ValdaRixConfigScreen;
import valdarix.mod.config.ValdaRixClientConfig;

class ValdaRixTest {
    private final ModContainer container = new ModContainer(ValdaRix.MOD_ID);
    private final IEventBus modBus = BusBuilder.builder().build();

    @Test
    void startRegistersConfigScreenAndSetup() throws Exception {
        // The mod must load on the client side only.
        assertEquals(List.of(Dist.CLIENT), List.of(ValdaRix.class.getAnnotation(Mod.class).dist()));
        Path file = Path.of(System.getProperty("gameDir"), "config", "valdarix-client.toml");
        // Deleted first, so reading the file afterwards proves the constructor wrote it, with the
        // default alpha 136 under [client].
        Files.deleteIfExists(file);
        new ValdaRix(modBus, container);
        assertTrue(Files.readString(file).matches("(?s)\\[client].*dimAlpha = 136.*"));
        // A null parent is accepted.
        assertTrue(configScreen(null) instanceof ValdaRixConfigScreen);

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The setup log line is expected on stderr, so stderr is swapped for a buffer while the
        // event is posted.
        System.setErr(new PrintStream(log));
        modBus.post(new FMLCommonSetupEvent());
        System.setErr(err);
        assertTrue(log.toString().contains("bootstrap loaded"));
    }

    @Test
    void configScreenEditsSavesAndReturns() {
        new ValdaRix(modBus, container);
        Minecraft minecraft = Minecraft.getInstance();
        Screen parent = new CreativeModeInventoryScreen();
        minecraft.setScreen(parent);
        minecraft.setScreen(configScreen(minecraft.screen));
        Screen screen = minecraft.screen;

        click(screen, widget(screen, "Search enabled: ON"));
        assertFalse(ValdaRixClientConfig.isSearchEnabled());
        assertNotNull(widget(screen, "Search enabled: OFF"));
        // The field starts as the current alpha: from 136, typing 0 gives 1360, which is stored as
        // 255, so the setter caps it; 1360x then fails to parse and 255 stays.
        click(screen, widget(screen, "Dim alpha (0-255)"));
        type(screen, "0");
        assertEquals(255, ValdaRixClientConfig.getDimAlpha());
        type(screen, "x");
        assertEquals(255, ValdaRixClientConfig.getDimAlpha());
        click(screen, widget(screen, "Blacklisted screens (comma separated)"));
        // Stored without the spaces, so the setter trims.
        type(screen, " ChestScreen ");
        assertEquals("ChestScreen", ValdaRixClientConfig.getBlacklistScreenNames());

        click(screen, widget(screen, "Reset"));
        assertTrue(ValdaRixClientConfig.isSearchEnabled());
        assertEquals("", ValdaRixClientConfig.getBlacklistScreenNames());

        // Reset put the clear button back to OFF; this press turns it ON before Done saves.
        click(screen, widget(screen, "Clear button: OFF"));
        click(screen, widget(screen, "Done"));
        assertSame(parent, minecraft.screen);
        // Resetting in memory and then registering the spec again reads the saved file back, so
        // true here shows that Done wrote the setting.
        ValdaRixClientConfig.resetToDefaults();
        container.registerConfig(ModConfig.Type.CLIENT, ValdaRixClientConfig.SPEC);
        assertTrue(ValdaRixClientConfig.isClearButtonEnabled());
    }

    private Screen configScreen(Screen parent) {
        // Fails with NoSuchElementException if the constructor registered no screen factory.
        return container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
    }
}
