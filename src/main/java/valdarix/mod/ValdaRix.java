package valdarix.mod;

import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.slf4j.Logger;

import valdarix.mod.client.gui.ValdaRixConfigScreen;
import valdarix.mod.config.ValdaRixClientConfig;

/**
 * Entry point the mod loader builds from the MOD_ID in this annotation; the id must match the one
 * declared in the mod metadata. Built on the client only, as it registers a screen.
 */
@Mod(value = ValdaRix.MOD_ID, dist = Dist.CLIENT)
public final class ValdaRix {
    public static final String MOD_ID = "valdarix";

    private static final Logger LOGGER = LogUtils.getLogger();

    public ValdaRix(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        // The config is registered as CLIENT, so its values are per-client and are never synced
        // from a server.
        modContainer.registerConfig(ModConfig.Type.CLIENT, ValdaRixClientConfig.SPEC);
        // Supplies the screen the mod list opens for this mod, with parent as the screen to return
        // to.
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
            (container, parent) -> new ValdaRixConfigScreen(parent));
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Super Chest Search NeoForge bootstrap loaded");
    }
}
