/*
 * Exposes two non-public AbstractParentWidget methods so other code can add or remove child
 * widgets; the sidebar mixin uses the add invoker to insert dock buttons after a rebuild.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractParentWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(value = AbstractParentWidget.class, remap = false)
public interface AbstractParentWidgetInvoker {
    @Invoker("addRenderableChild")
    class_364 prismpanel$addRenderableChild(class_364 child);

    @Invoker("removeChild")
    void prismpanel$removeChild(class_364 child);
}
