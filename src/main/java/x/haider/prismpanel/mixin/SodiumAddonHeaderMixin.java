/*
 * Gives Sodium's page-list header entries the AddonBrandHeader interface by capturing the
 * ModOptions and owning PageListWidget passed to their constructor. Other mixins detect headers
 * with instanceof AddonBrandHeader and read these two values back.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.gui.ColorTheme;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.ui.AddonBrandHeader;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/caffeinemc/mods/sodium/client/gui/widgets/PageListWidget$HeaderEntryWidget", remap = false)
public abstract class SodiumAddonHeaderMixin implements AddonBrandHeader {
    @Unique private ModOptions prismpanel$mod;
    @Unique private PageListWidget prismpanel$parent;

    /**
     * Runs at the constructor's tail, so both fields are null only until construction finishes;
     * each header then keeps the mod and page list it was built with.
     */
    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    private void prismpanel$bindMod(PageListWidget page, Dim2i dim, ModOptions mod, ColorTheme theme, CallbackInfo ci) {
        prismpanel$mod = mod;
        prismpanel$parent = page;
    }

    @Override
    public ModOptions prismpanel$mod() {
        return prismpanel$mod;
    }

    @Override
    public PageListWidget prismpanel$parent() {
        return prismpanel$parent;
    }
}
