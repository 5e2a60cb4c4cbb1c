/*
 * Drives the search bar added to container screens through the Minecraft singleton, asserting on
 * widget bounds, field text, focus, which screen is open and the fill colours recorded while
 * drawing. Each test starts from default config and a new ClientLevel and Player; a new level also
 * drops any kept query, which the search helper relies on. The static helpers for finding widgets,
 * clicking, pressing keys and typing are shared with ValdaRixTest.
 */
package valdarix.mod;

import static net.minecraft.client.main.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import valdarix.mod.client.util.SCSFocusedSearch;
import valdarix.mod.config.ValdaRixClientConfig;

class ContainerSearchTest {
    /**
     * GLFW key codes for Escape and Backspace; 69 is GLFW's E, the code the inventory key binding
     * is built with.
     */
    static final int ESCAPE = 256;
    static final int BACKSPACE = 259;
    static final int INVENTORY = 69;
    private static final Minecraft MINECRAFT = Minecraft.getInstance();

    @BeforeEach
    void newWorld() {
        ValdaRixClientConfig.resetToDefaults();
        MINECRAFT.level = new ClientLevel();
        MINECRAFT.player = new Player();
    }

    @Test
    void searchBarPlacedOverOrUnderPanel() {
        ValdaRixClientConfig.setClearButtonEnabled(true);
        ValdaRixClientConfig.setAutoFocusSearchEnabled(true);
        ContainerScreen screen = openChest();
        EditBox field = searchBar(screen);
        // With a screen height of 240, a 168-tall chest panel sits at top 36, so the bar's y of 12
        // is 24 above the panel; x is 8 in from the panel's left edge.
        assertEquals(List.of(screen.getGuiLeft() + 8, 36 - 24, 140), List.of(field.getX(), field.getY(), field.getWidth()));
        // The assertions tie auto-focus to the first pass through dimmed, not to opening the
        // screen.
        assertFalse(focused(screen));
        dimmed(screen);
        assertTrue(focused(screen));
        type(screen, "stick");
        // The X button exists only because the clear button was switched on above; pressing it
        // empties the field.
        click(screen, widget(screen, "X"));
        assertEquals("", field.getValue());

        ValdaRixClientConfig.setSearchBarAboveUi(false);
        // Below the panel the bar sits at the panel's bottom (36 + 168) plus a gap of 4; the
        // creative panel is 136 tall at top 52, and its bar sits 28 below it.
        assertEquals(36 + 168 + 4, searchBar(openChest()).getY());
        MINECRAFT.setScreen(new CreativeModeInventoryScreen());
        assertEquals(52 + 136 + 28, searchBar(MINECRAFT.screen).getY());
    }

    @Test
    void noBarWhenSearchOffBlacklistedOrNotChestLike() {
        ValdaRixClientConfig.setSearchEnabled(false);
        assertNull(searchBar(openChest()));
        ValdaRixClientConfig.setSearchEnabled(true);
        // Blank entries, spaces and letter case are ignored, so this still names ContainerScreen;
        // the 'Container' entry below shows that a name must match whole.
        ValdaRixClientConfig.setBlacklistScreenNames(",, containerSCREEN ,");
        assertNull(searchBar(openChest()));
        ValdaRixClientConfig.setBlacklistScreenNames("Container");
        ValdaRixClientConfig.setOnlyChestLikeContainersEnabled(true);
        assertNotNull(searchBar(openChest()));
        MINECRAFT.setScreen(new CreativeModeInventoryScreen());
        assertNull(searchBar(MINECRAFT.screen));
    }

    @Test
    void queryIsKeptUntilWorldChangesOrKeepingIsOff() {
        search("Dia");
        // The query comes back as 'dia', so the kept text is lowercased.
        assertEquals("dia", searchBar(openChest()).getValue());
        MINECRAFT.level = new ClientLevel();
        assertEquals("", searchBar(openChest()).getValue());
        search("dia");
        ValdaRixClientConfig.setKeepLastSearchBetweenContainersEnabled(false);
        assertEquals("", searchBar(openChest()).getValue());
    }

    @Test
    void dimsSlotsMatchingNeitherNameNorTooltip() {
        ValdaRixClientConfig.setDimAlpha(200);
        ContainerScreen screen = search("diamond");
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractContents(graphics, 0, 0, 0f);
        // 200 << 24 is black at alpha 200; with empty slots dimmed as well, 25 slots get that
        // fill.
        assertEquals(25, graphics.fills.stream().filter(f -> f[4] == 200 << 24).count());
        ValdaRixClientConfig.setDimEmptyStacksEnabled(false);
        // With empty slots left alone only slots 1 and 3 are dimmed; with no player, slot 2 is
        // dimmed too, so its match on diamond needs the player, which per the test's name is
        // through its tooltip.
        assertEquals(List.of(1, 3), dimmed(screen));
        MINECRAFT.player = null;
        assertEquals(List.of(1, 2, 3), dimmed(screen));
    }

    @Test
    void namespaceQueries() {
        ValdaRixClientConfig.setDimEmptyStacksEnabled(false);
        // Slots 2 and 3 match '@othermod', and '@mine dia' keeps only slot 0, so the namespace is
        // matched by prefix and the other words narrow it further; a bare '@' or a repeated
        // namespace term matches no slot.
        assertEquals(List.of(0, 1), dimmed(search("@othermod")));
        assertEquals(List.of(1, 2, 3), dimmed(search("@mine dia")));
        assertEquals(List.of(0, 1, 2, 3), dimmed(search("@ diamond")));
        assertEquals(List.of(0, 1, 2, 3), dimmed(search("@minecraft @minecraft")));
    }

    @Test
    void typingIsKeptFromScreenShortcuts() {
        ContainerScreen screen = search("ab");
        // While the field is focused, Backspace and the inventory key are both taken: the text
        // loses one letter and the screen stays open; Escape still closes it, and with the field
        // unfocused the inventory key closes the chest.
        assertTrue(focused(screen));
        assertTrue(key(screen, BACKSPACE));
        assertTrue(key(screen, INVENTORY));
        assertEquals("a", searchBar(screen).getValue());
        assertSame(screen, MINECRAFT.screen);
        assertTrue(key(screen, ESCAPE));
        assertNull(MINECRAFT.screen);
        assertTrue(key(openChest(), INVENTORY));
        assertNull(MINECRAFT.screen);
    }

    @Test
    void clicksFocusClearDragAndRelease() throws InterruptedException {
        ContainerScreen screen = search("dia");
        EditBox field = searchBar(screen);
        // A click at 0,0 hits no widget, so nothing takes it and the field loses focus; a drag is
        // not taken while the field is unfocused.
        assertFalse(click(screen, 0, 0));
        assertFalse(focused(screen));
        assertFalse(screen.mouseDragged(new MouseButtonEvent(0, 0), 1, 1));
        // Waits out the double-click window so the next click is not paired with the one made
        // inside search.
        Thread.sleep(350);
        click(screen, field);
        assertTrue(screen.mouseDragged(new MouseButtonEvent(0, 0), 1, 1));
        // The release ends the drag, so a second release is not taken.
        assertTrue(screen.mouseReleased(new MouseButtonEvent(0, 0)));
        assertFalse(screen.mouseReleased(new MouseButtonEvent(0, 0)));
        assertEquals("dia", field.getValue());
        // This click comes soon after the previous one, so it counts as a double click and clears
        // the field; with the option off below, two quick clicks leave the text.
        click(screen, field);
        assertEquals("", field.getValue());

        ValdaRixClientConfig.setDoubleClickClearEnabled(false);
        type(screen, "dia");
        click(screen, field);
        click(screen, field);
        assertEquals("dia", field.getValue());
    }

    /**
     * Casts every child to AbstractWidget and returns the first whose label text equals message,
     * or null, on which the click helper would fail.
     */
    static AbstractWidget widget(Screen screen, String message) {
        return screen.children().stream().map(AbstractWidget.class::cast)
            .filter(w -> w.getMessage().getString().equals(message)).findFirst().orElse(null);
    }

    static boolean click(Screen screen, double x, double y) {
        // The doubleClick flag is always false, so the double-click clear tested above cannot
        // depend on this flag.
        return screen.mouseClicked(new MouseButtonEvent(x, y), false);
    }

    static void click(Screen screen, AbstractWidget widget) {
        // Aims one pixel inside the widget's top-left corner.
        click(screen, widget.getX() + 1, widget.getY() + 1);
    }

    static boolean key(Screen screen, int key) {
        // Scancode and modifiers are both 0.
        return screen.keyPressed(new KeyEvent(key, 0, 0));
    }

    static void type(Screen screen, String text) {
        // One charTyped call per UTF-16 char, so a character outside the Basic Multilingual Plane
        // arrives as two halves.
        text.chars().forEach(c -> screen.charTyped((char) c));
    }

    /** Types the query into a chest in a new world. */
    private static ContainerScreen search(String query) {
        MINECRAFT.level = new ClientLevel();
        ContainerScreen screen = openChest();
        click(screen, searchBar(screen));
        type(screen, query);
        return screen;
    }

    private static boolean focused(Screen screen) {
        // Works only on screens made to implement SCSFocusedSearch; any other screen throws
        // ClassCastException.
        return ((SCSFocusedSearch) screen).scs$isSearchFocused();
    }
}
