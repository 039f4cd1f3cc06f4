// Stand-in for Sodium 0.8's VideoSettingsScreen: lays out the search bar, page list, option list, tooltip,
// donation buttons and Undo/Apply/Done for the screen's size, and keeps the pending option values.
package net.caffeinemc.mods.sodium.client.gui;

import java.util.List;

import net.caffeinemc.mods.sodium.client.SodiumClientMod;
import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.DonationButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollableTooltip;
import net.caffeinemc.mods.sodium.client.gui.widgets.SearchWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_437;

public class VideoSettingsScreen extends class_437 {
    /// Below this width or height the settings fill the whole screen.
    private static final int FULL_SCREEN_WIDTH = 600;
    private static final int FULL_SCREEN_HEIGHT = 300;
    private static final int MAX_WIDTH = 555;
    private static final int SEARCH_HEIGHT = 20;
    /// Room that the donation action and its dismiss button take beside the search bar.
    private static final int DONATION_ROOM = 133;
    private static final int ACTION_WIDTH = 65;

    private final class_437 prevScreen;
    private final ScrollableTooltip tooltip;
    private Dim2i dim;
    private PageListWidget pageList;
    private OptionListWidget optionList;
    private SearchWidget searchWidget;
    private DonationButtonWidget donateButton;
    private FlatButtonWidget undoButton;
    private FlatButtonWidget applyButton;
    private FlatButtonWidget closeButton;

    private VideoSettingsScreen(class_437 prevScreen) {
        super(class_2561.method_43470("Video Settings"));
        this.prevScreen = prevScreen;
        this.tooltip = new ScrollableTooltip(field_22793);
    }

    public static class_437 createScreen(class_437 previous) {
        return new VideoSettingsScreen(previous);
    }

    public Dim2i getDimensions() {
        return dim;
    }

    /// The stand-in opens no prompts.
    public class_364 getPrompt() {
        return null;
    }

    @Override
    protected void method_25426() {
        updateScreenDimensions();
        rebuild();
    }

    private void updateScreenDimensions() {
        if (field_22789 < FULL_SCREEN_WIDTH || field_22790 < FULL_SCREEN_HEIGHT) {
            dim = new Dim2i(0, 0, field_22789, field_22790);
        } else {
            int width = Math.min(MAX_WIDTH, field_22789 - 100);
            dim = new Dim2i((field_22789 - width) / 2, 6, width, field_22790 - 12);
        }
    }

    private void rebuild() {
        method_37067();
        int pageListWidth = 125;
        int optionColumnWidth = 222;
        int top = dim.y() + SEARCH_HEIGHT + 5;
        boolean actionsBelow = dim.width() < 422;
        pageList = new PageListWidget(new Dim2i(dim.x(), top, pageListWidth, dim.getLimitY() - top), this);
        int optionHeight = dim.getLimitY() - top - (actionsBelow ? SEARCH_HEIGHT + 5 : 0);
        optionList = new OptionListWidget(this, new Dim2i(dim.x() + pageListWidth, top, optionColumnWidth, optionHeight),
                pageList::switchSelected);
        tooltip.setTooltipArea(new Dim2i(optionList.getLimitX() + 5, top,
                dim.getLimitX() - optionList.getLimitX() - 5, optionHeight));
        searchWidget = new SearchWidget(this::onSearchResults, new Dim2i(dim.x(), dim.y(), dim.width(), SEARCH_HEIGHT));
        undoButton = new FlatButtonWidget(actionDim(2, actionsBelow), class_2561.method_43470("Undo"),
                ConfigManager.CONFIG::resetAllOptionsFromBindings, true, false);
        applyButton = new FlatButtonWidget(actionDim(1, actionsBelow), class_2561.method_43470("Apply"),
                ConfigManager.CONFIG::applyAllOptions, true, false);
        closeButton = new FlatButtonWidget(actionDim(0, actionsBelow), class_2561.method_43470("Done"),
                this::method_25419, true, false);
        donateButton = new DonationButtonWidget(this, dim.getLimitX(), dim.y());
        method_37063(pageList);
        method_37063(optionList);
        method_37063(searchWidget);
        method_37063(undoButton);
        method_37063(applyButton);
        method_37063(closeButton);
        donateButton.updateDisplay(this, !SodiumClientMod.options().notifications.hasClearedDonationButton);
        updateSearchWidgetWidth();
    }

    /// The index-th action from the bottom-right corner: in a row below the options when the screen is
    /// narrow, else in a column beside them.
    private Dim2i actionDim(int index, boolean below) {
        return below
                ? new Dim2i(dim.getLimitX() - ACTION_WIDTH - index * (ACTION_WIDTH + 4), dim.getLimitY() - SEARCH_HEIGHT, ACTION_WIDTH, SEARCH_HEIGHT)
                : new Dim2i(dim.getLimitX() - ACTION_WIDTH, dim.getLimitY() - SEARCH_HEIGHT - index * (SEARCH_HEIGHT + 4), ACTION_WIDTH, SEARCH_HEIGHT);
    }

    private void updateSearchWidgetWidth() {
        searchWidget.updateWidgetWidth(dim.width() - DONATION_ROOM);
    }

    public void setWidgetPresence(AbstractWidget widget, boolean present) {
        method_37066(widget);
        if (present) {
            method_37063(widget);
        }
    }

    public void onSearchResults(List<Option.OptionNameSource> names) {
        if (names == null) {
            optionList.clearFilter();
        } else {
            optionList.setFilteredOptions(names);
        }
        optionList.rebuild(this);
    }

    public void jumpToPage(Page page) {
        optionList.jumpToPage(page);
    }

    private void updateControls(int mouseX, int mouseY) {
        List<ControlElement> controls = optionList.getControls();
        ControlElement hovered = null;
        for (ControlElement control : controls) {
            if (control.method_25405(mouseX, mouseY)) {
                hovered = control;
                break;
            }
            if (hovered == null && control.method_25370()) {
                hovered = control;
            }
        }
        tooltip.onControlHover(hovered, mouseX, mouseY);
        boolean changed = ConfigManager.CONFIG.anyOptionChanged();
        undoButton.setEnabled(changed);
        applyButton.setEnabled(changed);
    }

    public static int renderIconWithSpacing(class_332 graphics, class_2960 icon, int color, boolean monochrome,
            int x, int y, int height, int spacing) {
        graphics.method_52707(class_10799.field_56883, icon, x, y, height, height, monochrome ? color : 0xFFFFFFFF);
        return height + spacing;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        updateControls(mouseX, mouseY);
        super.method_25394(graphics, mouseX, mouseY, delta);
        tooltip.render(graphics);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(prevScreen);
    }
}
