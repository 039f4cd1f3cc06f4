// Stand-in for Fabric Loader's Mixin service bootstrap
// (net.fabricmc.loader.impl.launch.knot.MixinServiceKnotBootstrap): names the launcher's Mixin service; there is
// nothing else to prepare.
package net.fabricmc.loader.impl.launch;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class LauncherMixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "PrismPanel Launcher";
    }

    @Override
    public String getServiceClassName() {
        return LauncherMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
