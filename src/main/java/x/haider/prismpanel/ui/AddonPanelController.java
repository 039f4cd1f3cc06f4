/*
 * Manages a second panel beside Sodium's video settings list, holding either one add-on's options
 * docked on their own or a system info panel. Toggle, close and the saved state restored at
 * construction set detachedId or systemInfo, save the choice through PanelStateStore, and then
 * call rebuild. Rebuild removes the old dock widgets, rescopes and rebuilds the main list,
 * computes the dock layout and adds the new widgets. Search syncing, page jumps, input routing and
 * tooltip placement all read this same state afterwards.
 */
package x.haider.prismpanel.ui;

import java.util.List;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import x.haider.prismpanel.layout.AddonDockLayout;
import x.haider.prismpanel.layout.SystemInfoLayout;
import x.haider.prismpanel.mixin.SodiumPanelScreenAccessor;
import x.haider.prismpanel.mixin.SodiumScrollAccessor;

@Environment(EnvType.CLIENT)
public final class AddonPanelController {
    /**
     * detachedId names the docked add-on, or is null. detached and heading are the widgets built
     * for it, and compact means the main list is hidden while the dock shows.
     */
    private final VideoSettingsScreen screen; private String detachedId; private OptionListWidget detached; private FlatButtonWidget heading; private boolean compact;
    /**
     * restoreSystemSection holds a saved section until the first rebuild that lays out the system
     * panel applies it and clears it.
     */
    private SystemInfoPanel systemInfo; private SystemInfoPanel.Section restoreSystemSection;
    /**
     * Tooltip boxes computed by rebuild; dockTooltipArea is only set when an add-on is docked.
     */
    private Dim2i dockTooltipArea, mainTooltipArea;
    /**
     * Reopens the saved panel. A saved add-on id is checked against the loaded mods in rebuild,
     * while a saved system panel is created here and its section is restored after layout.
     */
    public AddonPanelController(VideoSettingsScreen screen) { this.screen = screen; var saved = PanelStateStore.current(); if (saved.panel() == PanelStateStore.Panel.ADDON) detachedId = saved.addonId(); if (saved.panel() == PanelStateStore.Panel.SYSTEM) { restoreSystemSection = saved.systemSection(); systemInfo = new SystemInfoPanel(this::close, PanelStateStore::saveSystem); } }
    private SodiumPanelScreenAccessor access() { return (SodiumPanelScreenAccessor) screen; }
    /**
     * Sodium's own config and mods with no pages can't be docked; that id test ignores case.
     */
    public static boolean canDetach(ModOptions mod) { return mod != null && !"sodium".equalsIgnoreCase(mod.configId()) && !mod.pages().isEmpty(); }
    /**
     * Compares config ids exactly, unlike the case-insensitive test in canDetach.
     */
    public boolean isDetached(ModOptions mod) { return mod != null && mod.configId().equals(detachedId); }
    public OptionListWidget detachedList() { return detached; }
    public boolean isCompact() { return compact; }
    public String detachedId() { return detachedId; }
    public SystemInfoPanel systemInfo() { return systemInfo; }
    public boolean hasPanel() { return detachedId != null || systemInfo != null; }
    /**
     * A second call closes the panel. Otherwise any docked add-on is dropped, a fresh panel is
     * created and saved with no section, and then rebuild runs.
     */
    public void toggleSystemInfo() { if (systemInfo != null) { close(); return; } detachedId = null; systemInfo = new SystemInfoPanel(this::close, PanelStateStore::saveSystem); PanelStateStore.saveSystem(null); rebuild(); }
    /**
     * Clears focus first if the panel holds it, then removes and releases it. The main list is
     * shown again because compact mode may have hidden it.
     */
    public void disposeSystemInfo() { if (systemInfo == null) return; if (screen.method_25399() == systemInfo) screen.method_25395(null); screen.method_37066(systemInfo); systemInfo.removed(); systemInfo = null; var main = access().prismpanel$mainOptions(); if (main != null) screen.setWidgetPresence(main, true); }
    /**
     * Toggling the add-on already docked undocks it. Any other dockable add-on replaces the
     * current panel, the system panel included, and the new state is saved before rebuilding.
     */
    public void toggle(ModOptions mod) { if (!canDetach(mod)) return; disposeSystemInfo(); detachedId = isDetached(mod) ? null : mod.configId(); if (detachedId == null) PanelStateStore.saveClosed(); else PanelStateStore.saveAddon(detachedId); rebuild(); }
    /**
     * Does nothing when no panel is open, so repeated calls neither save nor rebuild.
     */
    public void close() { if (hasPanel()) { detachedId = null; restoreSystemSection = null; disposeSystemInfo(); PanelStateStore.saveClosed(); rebuild(); } }
    public void rebuild() {
        // Without the main list there is nothing to lay out against, so the whole rebuild is
        // skipped.
        var main = access().prismpanel$mainOptions(); if (main == null) return;
        // Reports a hover with no control at a point far off screen, so the tooltip drops its
        // target before widgets are removed.
        access().prismpanel$tooltip().onControlHover(null, -10000, -10000);
        if (systemInfo != null) screen.method_37066(systemInfo);
        // Focus is cleared before removal so the screen keeps no focus on a widget that is no
        // longer its child.
        if (detached != null) { if (screen.method_25399() == detached) screen.method_25395(null); screen.method_37066(detached); }
        if (heading != null) { if (screen.method_25399() == heading) screen.method_25395(null); screen.method_37066(heading); }
        detached = null; heading = null; compact = false;
        // If the id matches no loaded add-on, it is dropped; when no system panel is open either,
        // the method ends after refreshing the main list.
        var mod = ConfigManager.CONFIG.getModOptions().stream().filter(this::isDetached).findFirst().orElse(null); if (mod == null) detachedId = null;
        // Rescopes and rebuilds the main list with the docked id, restoring its scroll amount
        // afterwards.
        int scroll = main.getScrollAmount(); ((ScopedOptionList) main).prismpanel$scope(detachedId, false); main.rebuild(screen); ((SodiumScrollAccessor) main).prismpanel$scrollbar().scrollTo(scroll); screen.setWidgetPresence(main, true);
        if (mod == null && systemInfo == null) return;
        int launcherBottom = main.getY();
        // The dock starts at the main list's top or 6 pixels below the lowest system info button,
        // whichever is lower; a button edge at 52 pushes it to 58.
        for (var child : screen.method_25396()) if (child instanceof SystemInfoButton button) launcherBottom = Math.max(launcherBottom, button.method_55443() + 6);
        // AddonDockLayout gives the dock box from the screen size and main list bounds, plus
        // whether it is compact.
        var dock = AddonDockLayout.calculate(screen.field_22789, screen.field_22790, main.getX(), main.getLimitX(), main.getLimitY(), launcherBottom); compact = dock.compact();
        mainTooltipArea = new Dim2i(main.getLimitX() + 4, main.getY(), 0, main.getHeight());
        // The system panel takes the whole dock box, and the method returns before any add-on
        // widgets are built. A pending saved section is applied once, right after the resize.
        if (systemInfo != null) { systemInfo.resize(new SystemInfoLayout.Box(dock.x(), dock.y(), dock.width(), dock.height())); if (restoreSystemSection != null) { systemInfo.restoreSection(restoreSystemSection); restoreSystemSection = null; } screen.setWidgetPresence(main, !compact); screen.method_37063(systemInfo); return; }
        // The heading takes the top 26 pixels, and the option list starts 30 pixels down and
        // reaches 3 pixels further left. With dock y 40 and height 200, the list spans y 70 to
        // 240.
        heading = new DockHeading(new Dim2i(dock.x(), dock.y(), dock.width(), 26), mod); detached = new DockOptions(screen, new Dim2i(dock.x() - 3, dock.y() + 30, dock.width() + 3, dock.height() - 30), mod);
        // Docked-control tooltips go right of the dock, with a width that falls to zero when the
        // dock ends within 12 pixels of the screen edge.
        dockTooltipArea = new Dim2i(detached.getLimitX() + 4, launcherBottom, Math.max(0, screen.field_22789 - 8 - detached.getLimitX() - 4), dock.height());
        // Main list tooltips reach to 40 pixels above the screen bottom, with a height of at least
        // 1. The current search is applied to the new dock before both widgets are added.
        mainTooltipArea = new Dim2i(main.getLimitX() + 4, main.getY(), 0, Math.max(1, screen.field_22790 - 40 - main.getY())); syncSearch(); screen.setWidgetPresence(main, !compact); screen.method_37063(heading); screen.method_37063(detached);
    }
    /**
     * Copies the main list's raw search filter into the dock, or clears it when there is none,
     * then rebuilds the dock so results show at once.
     */
    public void syncSearch() { if (detached == null) return; List<Option.OptionNameSource> filter = ((ScopedOptionList) access().prismpanel$mainOptions()).prismpanel$rawFilter(); if (filter == null) detached.clearFilter(); else detached.setFilteredOptions(filter); detached.rebuild(screen); }
    /**
     * A compact system panel is closed first, which then leaves no dock, so the call returns
     * false. A page outside the docked add-on returns false too, and in compact mode also closes
     * the dock.
     */
    public boolean jumpToPage(Page page) { if (systemInfo != null && compact) close(); if (detached == null) return false; var mod = ConfigManager.CONFIG.getModOptions().stream().filter(this::isDetached).findFirst().orElse(null); if (mod == null || !mod.pages().contains(page)) { if (compact) close(); return false; } detached.jumpToPage(page); return true; }
    /**
     * Input goes to the dock when compact, when the pointer is over it, or when it has focus and
     * the pointer is off the main list; otherwise it goes to the main list.
     */
    public OptionListWidget interactionList(OptionListWidget main, int mouseX, int mouseY) { if (detached == null) return main; if (compact || detached.method_25405(mouseX, mouseY)) return detached; return !main.method_25405(mouseX, mouseY) && detached.method_25370() ? detached : main; }
    /**
     * With the system panel open, every control uses the main area. With no dock or no control,
     * the native area stands. Otherwise controls at or right of the dock's x, or any control when
     * compact, use the dock area.
     */
    public Dim2i tooltipAreaFor(ControlElement control, Dim2i nativeArea) { return systemInfo != null ? mainTooltipArea : detached == null || control == null ? nativeArea : compact || control.getX() >= detached.getX() ? dockTooltipArea : mainTooltipArea; }

    /**
     * Title bar for the docked add-on; its action closes the dock.
     */
    @Environment(EnvType.CLIENT)
    private final class DockHeading extends FlatButtonWidget {
        private final ModOptions mod;
        private DockHeading(Dim2i dim, ModOptions mod) { super(dim, class_2561.method_43469("prismpanel.dock.return", mod.name()), AddonPanelController.this::close, false, false); this.mod = mod; }
        /**
         * Clicks left of the rightmost 26 pixels are reported unhandled; with limit x 300, only x
         * from 274 up reaches the close action.
         */
        @Override public boolean method_25402(class_11909 click, boolean ignored) { return click.comp_4798() < getLimitX() - 26 ? false : super.method_25402(click, ignored); }
        @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
            // A present icon is drawn in a 26 pixel slot, and its returned width shifts the title
            // right.
            SidebarFrame.draw(graphics, getX(), getY(), getWidth(), getHeight()); var font = class_310.method_1551().field_1772; int iconWidth = mod.icon() == null ? 0 : VideoSettingsScreen.renderIconWithSpacing(graphics, mod.icon(), mod.theme().themeLighter, mod.iconMonochrome(), getX() + 3, getY(), 26, 5);
            // Shrinks the title but never enlarges it, holding back 42 pixels beside the icon. 100
            // free pixels for 125 pixels of text gives scale 0.8, and the max of 1 keeps an empty
            // title from dividing by zero.
            String title = mod.name() + "  " + mod.version(); float scale = Math.min(1.0F, (float) (getWidth() - iconWidth - 42) / Math.max(1, font.method_1727(title)));
            // The pop in finally undoes the translate and scale even if the draw throws; the title
            // is centered vertically at its scaled height.
            graphics.method_51448().pushMatrix(); try { graphics.method_51448().translate(getX() + 8 + iconWidth, getY() + (getHeight() - font.field_2000 * scale) / 2.0F); graphics.method_51448().scale(scale, scale); graphics.method_51433(font, title, 0, 0, 0xFFCCE1D5, false); } finally { graphics.method_51448().popMatrix(); }
            // The close zone lights up on hover over the last 26 pixels, or whenever the heading
            // has focus.
            boolean close = mouseX >= getLimitX() - 26 && method_25405(mouseX, mouseY) || method_25370(); SidebarFrame.drawAction(graphics, getLimitX() - 24, getY() + 3, 20, 20, close ? 0.30F : 0.0F); graphics.method_25300(font, "×", getLimitX() - 14, getY() + 8, 0xFFDAE4DF);
        }
    }
    /**
     * Option list for the docked add-on; its page callback switches the selected page in the
     * screen's page list.
     */
    @Environment(EnvType.CLIENT)
    private final class DockOptions extends OptionListWidget {
        /**
         * Stays false while the superclass constructor runs, so any rebuild made then is skipped
         * until the scope is set; the constructor then rebuilds once.
         */
        private boolean ready;
        private DockOptions(class_437 screen, Dim2i dim, ModOptions mod) { super(screen, dim, page -> access().prismpanel$pages().switchSelected(page)); ((ScopedOptionList) (Object) this).prismpanel$scope(mod.configId(), true); ready = true; rebuild(screen); }
        @Override public void rebuild(class_437 parent) { if (ready) super.rebuild(parent); }
    }
}
