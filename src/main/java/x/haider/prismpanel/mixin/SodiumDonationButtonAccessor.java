/*
 * Exposes DonationButtonWidget's two inner FlatButtonWidget fields, donateButtonText and
 * hideDonateButton, as action and dismiss buttons so other code can reach them directly.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.DonationButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(value = DonationButtonWidget.class, remap = false)
public interface SodiumDonationButtonAccessor {
    @Accessor("donateButtonText")
    FlatButtonWidget prismpanel$getAction();

    @Accessor("hideDonateButton")
    FlatButtonWidget prismpanel$getDismiss();
}
