/*
 * Drops mod headings whose icon namespace is "sodium" from renderAllPages and
 * renderFilteredOptions and takes back their vertical space. The redirect intercepts the first
 * addRenderableChild call in each method and, when it skips a heading, raises a one-shot flag. The
 * second read of entryHeight then returns 0 once and clears the flag. This only works if the
 * redirected call runs before that read in the same pass.
 */
package x.haider.prismpanel.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_364;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(value = OptionListWidget.class, remap = false)
public abstract class SodiumOptionBrandRemovalMixin
{
    /**
     * Set when a heading is skipped and cleared on the next matched entryHeight read, so at most
     * one read is zeroed per skip.
     */
    @Unique
    private boolean prismpanel$reclaimSkippedHeadingHeight;

    @Redirect(method = { "renderAllPages", "renderFilteredOptions" }, at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget;addRenderableChild(Lnet/minecraft/class_364;)Lnet/minecraft/class_364;", ordinal = 0), remap = false)
    private class_364 prismpanel$conditionallyAddModHeading(OptionListWidget list, class_364 child)
    {
        // Other children, and headings whose icon is null or from another namespace, are added
        // normally through the invoker.
        if (child instanceof SodiumOptionModHeaderAccessor header) {
            class_2960 icon = header.prismpanel$getIcon();
            if (icon != null && "sodium".equals(icon.method_12836())) {
                this.prismpanel$reclaimSkippedHeadingHeight = true;
                // The caller still receives the child as its return value, even though it was
                // never added.
                return child;
            }
        }

        return ((AbstractParentWidgetInvoker) list).prismpanel$addRenderableChild(child);
    }

    /**
     * ordinal 1 selects the second GETFIELD of entryHeight in each target method. When no skip is
     * pending, the value passes through unchanged.
     */
    @ModifyExpressionValue(method = { "renderAllPages", "renderFilteredOptions" }, at = @At(value = "FIELD", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget;entryHeight:I", opcode = Opcodes.GETFIELD, ordinal = 1), remap = false)
    private int prismpanel$reclaimSodiumHeadingHeight(int valueUsedForHeadingHeight)
    {
        if (!this.prismpanel$reclaimSkippedHeadingHeight) {
            return valueUsedForHeadingHeight;
        }

        this.prismpanel$reclaimSkippedHeadingHeight = false;
        return 0;
    }
}
