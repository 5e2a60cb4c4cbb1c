/*
 * Mixin accessor on Screen: once a screen is cast to this interface, its protected
 * addRenderableWidget and getFont can be called from outside code.
 */
package valdarix.mod.client.mixin;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Lets ContainerSearchMixin add widgets to a screen and reach its font.
 */
@Mixin(Screen.class)
public interface ScreenInvoker {
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T invokeAddRenderableWidget(T widget);

    @Invoker("getFont")
    Font invokeGetFont();
}
