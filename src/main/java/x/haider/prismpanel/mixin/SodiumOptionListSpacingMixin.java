/*
 * Enforces a minimum row height of 27 pixels on Sodium's option list. After each write to
 * entryHeight inside rebuild, the field is raised to at least 27.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = OptionListWidget.class, remap = false)
public abstract class SodiumOptionListSpacingMixin
{
    /**
     * For example, a native value of 20 becomes 27, while 30 stays 30.
     */
    @Unique
    private static final int prismpanel$optionRowHeight = 27;
    @Shadow
    private int entryHeight;

    /**
     * shift AFTER lets the native write land first so Math.max sees it. require=1 fails
     * application if no write is found, and without allow every matching write is hooked.
     */
    @Inject(method = "rebuild", at = @At(value = "FIELD", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget;entryHeight:I", opcode = Opcodes.PUTFIELD, shift = At.Shift.AFTER), remap = false, require = 1)
    private void prismpanel$comfortableOptionHeight(CallbackInfo ci)
    {
        this.entryHeight = Math.max(this.entryHeight, prismpanel$optionRowHeight);
    }
}
