// Stand-in for Sodium 0.8's PageListWidget: the sidebar with a header per mod and a row per page, scrolled.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.caffeinemc.mods.sodium.client.gui.ColorTheme;
import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.options.control.AbstractScrollable;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;

public class PageListWidget extends AbstractScrollable {
    private VideoSettingsScreen parent;

    public PageListWidget(Dim2i dim, VideoSettingsScreen parent) {
        super(dim);
        this.parent = parent;
        rebuild();
    }

    public void rebuild() {
        clearChildren();
        int x = getX();
        int width = getWidth();
        int scrollbarWidth = 5;
        int headerHeight = font.field_2000 * 2 + 8;
        int rowHeight = 20;
        scrollbar = addRenderableChild(new ScrollbarWidget(
                new Dim2i(x + width - scrollbarWidth, getY(), scrollbarWidth, getHeight()), false));
        int top = getY();
        int y = top + 2;
        for (ModOptions options : ConfigManager.CONFIG.getModOptions()) {
            addRenderableChild(new HeaderEntryWidget(new Dim2i(x, y, width, headerHeight), options, options.theme()));
            y += headerHeight;
            for (Page page : options.pages()) {
                addRenderableChild(new PageEntryWidget(new Dim2i(x, y, width, rowHeight), page, options.theme()));
                y += rowHeight;
            }
        }
        scrollbar.setScrollbarContext(getHeight(), y - top);
    }

    public void switchSelected(Page page) {
        for (class_364 child : method_25396()) {
            if (child instanceof PageEntryWidget entry) {
                entry.setSelected(entry.page == page);
            }
        }
    }

    public static void renderBackgroundGradient(class_332 graphics, int x1, int y1, int x2, int y2) {
        graphics.method_25294(x1, y1, x2, y2, 0xA0000000);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        renderBackgroundGradient(graphics, getX(), getY(), getLimitX(), getLimitY());
        graphics.method_44379(getX(), getY(), getLimitX(), getLimitY());
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_44380();
    }

    public abstract class EntryWidget extends CenteredFlatWidget {
        protected EntryWidget(Dim2i dim, class_2561 label, boolean selectable, ColorTheme theme) {
            super(dim, label, selectable, theme);
        }

        @Override
        public int getY() {
            return super.getY() - PageListWidget.this.getScrollAmount();
        }
    }

    public class HeaderEntryWidget extends EntryWidget {
        private final class_2960 icon;
        private final ModOptions options;

        public HeaderEntryWidget(Dim2i dim, ModOptions options, ColorTheme theme) {
            super(dim, class_2561.method_43470(options.name()), false, theme);
            this.icon = options.icon();
            this.options = options;
            setSubtitle(class_2561.method_43470(options.version()));
        }

        @Override
        protected void onAction() {
            parent.jumpToPage(options.pages().getFirst());
        }

        @Override
        public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
            if (icon != null) {
                VideoSettingsScreen.renderIconWithSpacing(graphics, icon, options.theme().themeLighter,
                        options.iconMonochrome(), getLimitX() - getHeight(), getY(), getHeight(), 0);
            }
            super.method_25394(graphics, mouseX, mouseY, delta);
        }
    }

    public class PageEntryWidget extends EntryWidget {
        private final Page page;

        public PageEntryWidget(Dim2i dim, Page page, ColorTheme theme) {
            super(dim, page.name(), true, theme);
            this.page = page;
        }

        @Override
        protected void onAction() {
            parent.jumpToPage(page);
        }
    }
}
