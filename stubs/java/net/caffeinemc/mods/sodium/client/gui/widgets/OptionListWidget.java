// Stand-in for Sodium 0.8's OptionListWidget: a heading per mod, a header per option group and a control
// per option, or only the options that a search found. Rows start 3 in from the column's left edge.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.config.structure.OptionGroup;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.options.control.AbstractOptionList;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class OptionListWidget extends AbstractOptionList {
    private static final int LEFT_INSET = 3;
    private static final int SCROLLBAR_WIDTH = 5;

    private final Consumer<Page> pageChanged;
    private final Map<Page, Integer> pageOffsets = new HashMap<>();
    private int entryHeight;
    private List<Option.OptionNameSource> filteredOptions;

    public OptionListWidget(class_437 screen, Dim2i dim, Consumer<Page> pageChanged) {
        super(new Dim2i(dim.x() + LEFT_INSET, dim.y(), dim.width() - LEFT_INSET, dim.height()));
        this.pageChanged = pageChanged;
        rebuild(screen);
    }

    public void rebuild(class_437 screen) {
        entryHeight = font.field_2000 + 9;
        clearChildren();
        pageOffsets.clear();
        scrollbar = addRenderableChild(new ScrollbarWidget(
                new Dim2i(getLimitX() - SCROLLBAR_WIDTH, getY(), SCROLLBAR_WIDTH, getHeight()), false));
        int contentHeight = filteredOptions == null ? renderAllPages() : renderFilteredOptions();
        scrollbar.setScrollbarContext(getHeight(), contentHeight);
    }

    private int renderAllPages() {
        int x = getX();
        int width = getWidth() - SCROLLBAR_WIDTH - 2;
        int y = getY();
        for (ModOptions mod : ConfigManager.CONFIG.getModOptions()) {
            addRenderableChild(new ModHeaderWidget(new Dim2i(x, y, width, entryHeight), mod));
            y += entryHeight;
            for (Page page : mod.pages()) {
                pageOffsets.put(page, y - getY());
                for (OptionGroup group : page.groups()) {
                    addRenderableChild(new HeaderWidget(new Dim2i(x, y, width, entryHeight), group.name()));
                    y += entryHeight;
                    for (Option option : group.options()) {
                        addRenderableChild(new ControlElement(this, new Dim2i(x, y, width, entryHeight), option));
                        y += entryHeight;
                    }
                }
            }
        }
        return y - getY();
    }

    private int renderFilteredOptions() {
        int x = getX();
        int width = getWidth() - SCROLLBAR_WIDTH - 2;
        int y = getY();
        ModOptions current = null;
        for (Option.OptionNameSource source : filteredOptions) {
            if (source.getModOptions() != current) {
                current = source.getModOptions();
                addRenderableChild(new ModHeaderWidget(new Dim2i(x, y, width, entryHeight), current));
                y += entryHeight;
            }
            addRenderableChild(new ControlElement(this, new Dim2i(x, y, width, entryHeight), source.getOption()));
            y += entryHeight;
        }
        return y - getY();
    }

    public List<ControlElement> getControls() {
        return method_25396().stream().filter(ControlElement.class::isInstance).map(ControlElement.class::cast).toList();
    }

    public void setFilteredOptions(List<Option.OptionNameSource> filteredOptions) {
        this.filteredOptions = filteredOptions;
    }

    public void clearFilter() {
        filteredOptions = null;
    }

    public void jumpToPage(Page page) {
        Integer offset = pageOffsets.get(page);
        if (offset != null) {
            scrollbar.scrollTo(offset);
        }
        pageChanged.accept(page);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_44379(getX(), getY(), getLimitX(), getLimitY());
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_44380();
    }

    private abstract class ListEntry extends AbstractWidget {
        ListEntry(Dim2i dim) {
            super(dim);
        }

        @Override
        public int getY() {
            return super.getY() - getScrollAmount();
        }
    }

    public class ModHeaderWidget extends ListEntry {
        private final class_2960 icon;
        private final ModOptions mod;

        ModHeaderWidget(Dim2i dim, ModOptions mod) {
            super(dim);
            this.icon = mod.icon();
            this.mod = mod;
        }

        @Override
        public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
            drawRect(graphics, getX(), getY(), getLimitX(), getLimitY(), 0xC0000000);
            int textX = getX() + 6;
            if (icon != null) {
                textX += VideoSettingsScreen.renderIconWithSpacing(graphics, icon, mod.theme().themeLighter,
                        mod.iconMonochrome(), textX, getY(), getHeight(), 4);
            }
            graphics.method_51439(font, class_2561.method_43470(mod.name() + " " + mod.version()), textX,
                    getY() + (getHeight() - font.field_2000) / 2, mod.theme().themeLighter, true);
        }
    }

    public class HeaderWidget extends ListEntry {
        private final class_2561 title;

        HeaderWidget(Dim2i dim, class_2561 title) {
            super(dim);
            this.title = title;
        }

        @Override
        public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
            drawRect(graphics, getX(), getY(), getLimitX(), getLimitY(), 0x60000000);
            graphics.method_51439(font, title, getX() + 6, getY() + (getHeight() - font.field_2000) / 2,
                    0xFFE0E0E0, true);
        }
    }
}
