/*
 * Widens and left-aligns Sodium's video settings screen, then rearranges its buttons. After
 * updateScreenDimensions, prismpanel$alignLeft pulls the content box to the left and works out how
 * much wider the sidebar and the option column may grow. It stores those two extra widths in
 * unique fields, which the rebuild hooks then read: they enlarge the constants 125, 222 and 422
 * and rewrite the boxes passed to the PageListWidget, OptionListWidget and SearchWidget
 * constructors. At the end of rebuild it adds the language, info and system-info buttons, moves
 * undo, apply and done into a corner, and rebuilds the addon panel. The extras are zero until
 * updateScreenDimensions has run once, and otherwise hold whatever that method last computed.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.widgets.DonationButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.SearchWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.layout.ActionButtonCornerLayout;
import x.haider.prismpanel.layout.OptionColumnSizing;
import x.haider.prismpanel.layout.SearchBarLayout;
import x.haider.prismpanel.layout.SidebarFooterLayout;
import x.haider.prismpanel.layout.SidebarSizing;
import x.haider.prismpanel.layout.SidebarVerticalLayout;
import x.haider.prismpanel.layout.SystemInfoLayout;
import x.haider.prismpanel.ui.ActionButtonPresentation;
import x.haider.prismpanel.ui.AddonPanelHost;
import x.haider.prismpanel.ui.DonationButtonPresentation;
import x.haider.prismpanel.ui.InfoSidebarButton;
import x.haider.prismpanel.ui.LanguageSidebarButton;
import x.haider.prismpanel.ui.SodiumActionButtons;
import x.haider.prismpanel.ui.SystemInfoButton;

@Environment(EnvType.CLIENT)
@Mixin(value = VideoSettingsScreen.class, remap = false)
public abstract class SodiumLeftAlignMixin
{
    @Shadow
    private Dim2i dim;
    @Shadow
    private PageListWidget pageList;
    @Shadow
    private DonationButtonWidget donateButton;
    @Shadow
    private SearchWidget searchWidget;
    /**
     * Extra sidebar pixels, set only in prismpanel$alignLeft. They are added to the 125 constant
     * in rebuild and to the sidebar width given to SearchBarLayout.
     */
    @Unique
    private int prismpanel$sidebarExtra;
    /**
     * Extra option-column pixels, set only in prismpanel$alignLeft. They are added to the 222 and
     * 422 constants and to the option column's right edge used for the system-info button.
     */
    @Unique
    private int prismpanel$optionExtra;

    @Inject(method = "updateScreenDimensions", at = @At("TAIL"), remap = false)
    private void prismpanel$alignLeft(CallbackInfo ci)
    {
        // The left margin is capped at 8: a native x of 5 stays 5, while a native x of 40 becomes
        // 8.
        int left = Math.min(8, this.dim.x());
        // Everything to the right of the new margin is offered to the sizing helpers.
        int available = ((class_437) (Object) this).field_22789 - left;
        int nativeContentWidth = this.dim.width();
        // The sidebar is sized first because its contentWidth is an input to OptionColumnSizing.
        SidebarSizing sizing = SidebarSizing.calculate(available, nativeContentWidth);
        this.prismpanel$sidebarExtra = sizing.extraWidth();
        OptionColumnSizing optionSizing = OptionColumnSizing.calculate(available, nativeContentWidth, sizing.contentWidth());
        this.prismpanel$optionExtra = optionSizing.extraWidth();
        // Only x and width change; y and height are kept. Later reads of dim.x(), such as in
        // prismpanel$fitSearchToOptions, see the new left edge.
        this.dim = new Dim2i(left, this.dim.y(), optionSizing.contentWidth(), this.dim.height());
    }

    /**
     * require and allow of 1 make Mixin fail to apply unless rebuild contains exactly one 125
     * literal. The search hooks repeat 125 themselves, so they must be changed together with this
     * one.
     */
    @ModifyConstant(method = "rebuild", constant = @Constant(intValue = 125), remap = false, require = 1, allow = 1)
    private int prismpanel$widerSidebar(int original)
    {
        return original + this.prismpanel$sidebarExtra;
    }

    @ModifyConstant(method = "rebuild", constant = @Constant(intValue = 222), remap = false, require = 1, allow = 1)
    private int prismpanel$widerOptionColumn(int original)
    {
        return original + this.prismpanel$optionExtra;
    }

    /**
     * The vertical placement comes from the screen top dim.y() and the native box. The height is
     * then cut by SidebarFooterLayout.navigationHeight, which leaves the space below getLimitY
     * that prismpanel$addLanguageFooter fills with buttons.
     */
    @ModifyArg(method = "rebuild", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/PageListWidget;<init>(Lnet/caffeinemc/mods/sodium/client/util/Dim2i;Lnet/caffeinemc/mods/sodium/client/gui/VideoSettingsScreen;)V"), index = 0, remap = false, require = 1, allow = 1)
    private Dim2i prismpanel$raiseSidebar(Dim2i original)
    {
        SidebarVerticalLayout layout = SidebarVerticalLayout.raised(this.dim.y(), original.y(), original.height());
        return new Dim2i(original.x(), layout.y(), original.width(), SidebarFooterLayout.navigationHeight(layout.height()));
    }

    /**
     * Shortens the OptionListWidget box so the option rows stop above the corner action buttons.
     * If the height is unchanged, the native object is returned as is.
     */
    @ModifyArg(method = "rebuild", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget;<init>(Lnet/minecraft/class_437;Lnet/caffeinemc/mods/sodium/client/util/Dim2i;Ljava/util/function/Consumer;)V"), index = 1, remap = false, require = 1, allow = 1)
    private Dim2i prismpanel$reserveBottomRightActions(Dim2i original)
    {
        VideoSettingsScreen screen = (VideoSettingsScreen) (Object) this;
        ActionButtonCornerLayout actions = ActionButtonCornerLayout.calculate(screen.field_22789, screen.field_22790);
        int safeHeight = actions.safeOptionHeight(original.x(), original.y(), original.width(), original.height());
        return safeHeight == original.height() ? original
                : new Dim2i(original.x(), original.y(), original.width(), safeHeight);
    }

    /**
     * This runs at the end of rebuild. By then the donation action button has already been placed
     * by the hook after updateSearchWidgetWidth, so its getX() is current when the system-info box
     * is computed.
     */
    @Inject(method = "rebuild", at = @At("TAIL"), remap = false)
    private void prismpanel$addLanguageFooter(CallbackInfo ci)
    {
        VideoSettingsScreen screen = (VideoSettingsScreen) (Object) this;
        // Both footer buttons come from one layout anchored at the page list's bottom edge, so
        // they follow the height trimmed in prismpanel$raiseSidebar.
        SidebarFooterLayout footer = SidebarFooterLayout.belowNavigation(
                this.pageList.getX(), this.pageList.getLimitY(), this.pageList.getWidth());
        SidebarFooterLayout language = footer.languageButton();
        SidebarFooterLayout info = footer.infoButton();
        screen.method_37063(new LanguageSidebarButton(screen, language.x(), language.y(), language.width(), language.height()));
        screen.method_37063(new InfoSidebarButton(screen, info.x(), info.y(), info.width(), info.height()));
        SodiumActionButtons buttons = SodiumActionButtons.resolve(screen);
        ActionButtonPresentation.register(buttons.undo(), buttons.apply(), buttons.done());
        // These are the same inputs given to ActionButtonCornerLayout.calculate in
        // prismpanel$reserveBottomRightActions, so the buttons land in the area that hook kept
        // clear of options.
        ActionButtonCornerLayout actions = ActionButtonCornerLayout.calculate(screen.field_22789, screen.field_22790);
        prismpanel$moveAction(buttons.undo(), actions.undoX(), actions);
        prismpanel$moveAction(buttons.apply(), actions.applyX(), actions);
        prismpanel$moveAction(buttons.done(), actions.doneX(), actions);
        // The option column's bounds are rebuilt from the page list's right edge. The right side
        // uses the native column width plus the option extra, matching the 222 widening.
        int optionLeft = this.pageList.getLimitX() + SearchBarLayout.OPTION_LEFT_INSET;
        int optionRight = optionLeft + SearchBarLayout.NATIVE_OPTION_COLUMN_WIDTH + this.prismpanel$optionExtra;
        SodiumDonationButtonAccessor donation = (SodiumDonationButtonAccessor) this.donateButton;
        SystemInfoLayout.Box system = SystemInfoLayout.button(
                screen.field_22789, optionLeft, optionRight,
                this.searchWidget.getY(), donation.prismpanel$getAction().getX());
        screen.method_37063(new SystemInfoButton(
                screen, system.x(), system.y(), system.width(), system.height()));
        ((AddonPanelHost) screen).prismpanel$addonPanel().rebuild();
    }

    /**
     * All three action buttons share the layout's y and button size; only x differs between them.
     */
    @Unique
    private static void prismpanel$moveAction(FlatButtonWidget button, int x, ActionButtonCornerLayout layout)
    {
        ((SodiumAbstractWidgetDimensionsAccessor) button).prismpanel$setDimensions(new Dim2i(
                x, layout.y(), layout.buttonWidth(), layout.buttonHeight()));
    }

    /**
     * Calls updateDisplay with true on the donation widget just before updateSearchWidgetWidth
     * runs inside rebuild.
     */
    @Inject(method = "rebuild", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/VideoSettingsScreen;updateSearchWidgetWidth()V", shift = At.Shift.BEFORE), remap = false)
    private void prismpanel$keepOriginalDonationButtonVisible(CallbackInfo ci)
    {
        this.donateButton.updateDisplay((VideoSettingsScreen) (Object) this, true);
    }

    /**
     * Runs right after updateSearchWidgetWidth and pins the donation action and dismiss buttons to
     * the right edge, at the search widget's y and height. Example: with field_22789 = 854, right
     * is 846. Dismiss then sits at x = 826 with width 20, and action at 846 - 20 - 3 - 100 = 723
     * with width 100, ending at 823, which leaves the 3-pixel gap before dismiss.
     */
    @Inject(method = "rebuild", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/VideoSettingsScreen;updateSearchWidgetWidth()V", shift = At.Shift.AFTER), remap = false)
    private void prismpanel$placeDonationButtonBesideSearch(CallbackInfo ci)
    {
        VideoSettingsScreen screen = (VideoSettingsScreen) (Object) this;
        SodiumDonationButtonAccessor parts = (SodiumDonationButtonAccessor) this.donateButton;
        FlatButtonWidget action = parts.prismpanel$getAction();
        FlatButtonWidget dismiss = parts.prismpanel$getDismiss();
        int gap = 3;
        int right = screen.field_22789 - 8;
        ((SodiumAbstractWidgetDimensionsAccessor) action).prismpanel$setDimensions(new Dim2i(
                right - 20 - gap - 100,
                this.searchWidget.getY(), 100, this.searchWidget.getHeight()));
        ((SodiumAbstractWidgetDimensionsAccessor) dismiss).prismpanel$setDimensions(new Dim2i(
                right - 20, this.searchWidget.getY(),
                20, this.searchWidget.getHeight()));
        // Registration happens after both buttons have their final dimensions.
        DonationButtonPresentation.register(action, dismiss);
    }

    /**
     * Only x and width come from SearchBarLayout, using the widened sidebar width; y and height
     * stay native.
     */
    @ModifyArg(method = "rebuild", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/SearchWidget;<init>(Ljava/util/function/Consumer;Lnet/caffeinemc/mods/sodium/client/util/Dim2i;)V"), index = 1, remap = false, require = 1, allow = 1)
    private Dim2i prismpanel$searchAboveOptions(Dim2i original)
    {
        SearchBarLayout layout = SearchBarLayout.calculate(original.x(), original.width(),
                125 + this.prismpanel$sidebarExtra, this.prismpanel$optionExtra);
        return new Dim2i(layout.x(), original.y(), layout.width(), original.height());
    }

    /**
     * Repeats the constructor-time calculation whenever the width is updated, with dim.x() as the
     * left edge already moved by prismpanel$alignLeft.
     */
    @ModifyArg(method = "updateSearchWidgetWidth", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/SearchWidget;updateWidgetWidth(I)V"), index = 0, remap = false, require = 1, allow = 1)
    private int prismpanel$fitSearchToOptions(int availableWidth)
    {
        return SearchBarLayout.calculate(this.dim.x(), availableWidth,
                125 + this.prismpanel$sidebarExtra, this.prismpanel$optionExtra).width();
    }

    /**
     * Grows by both extras, because a change to either the sidebar or the option column moves this
     * value.
     */
    @ModifyConstant(method = "rebuild", constant = @Constant(intValue = 422), remap = false, require = 1, allow = 1)
    private int prismpanel$reserveControlSpace(int original)
    {
        return original + this.prismpanel$sidebarExtra + this.prismpanel$optionExtra;
    }
}
