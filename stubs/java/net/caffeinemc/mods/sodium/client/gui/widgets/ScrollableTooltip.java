// Stand-in for Sodium 0.8's ScrollableTooltip: the hovered option's wrapped description, then its
// performance impact, placed in the tooltip area beside the option list.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import java.util.ArrayList;
import java.util.List;

import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

public class ScrollableTooltip {
    private static final int MAX_WIDTH = 200;
    private static final int MIN_WIDTH = 60;
    private static final int PADDING = 5;
    private static final int LINE_HEIGHT = 12;

    private final class_327 font;
    private final List<class_5481> content = new ArrayList<>();
    private ControlElement hoveredElement;
    private ScrollbarWidget scrollbar;
    private Dim2i visibleDim;
    private Dim2i tooltipArea;

    public ScrollableTooltip(class_327 font) {
        this.font = font;
    }

    public void setTooltipArea(Dim2i tooltipArea) {
        this.tooltipArea = tooltipArea;
    }

    public void onControlHover(ControlElement element, int mouseX, int mouseY) {
        hoveredElement = element;
        int width = tooltipArea == null ? 0 : Math.min(MAX_WIDTH, tooltipArea.width());
        if (element == null || width < MIN_WIDTH) {
            visibleDim = null;
            scrollbar = null;
            return;
        }
        int contentHeight = generateTooltipContent(width);
        int height = Math.min(contentHeight, tooltipArea.height());
        int y = Math.clamp(element.getY(), tooltipArea.y(), tooltipArea.getLimitY() - height);
        visibleDim = new Dim2i(tooltipArea.x(), y, width, height);
        scrollbar = new ScrollbarWidget(new Dim2i(visibleDim.getLimitX() - 5, y, 5, height), false);
        scrollbar.setScrollbarContext(height, contentHeight);
    }

    private int generateTooltipContent(int width) {
        content.clear();
        content.addAll(font.method_1728(hoveredElement.getOption().getTooltip(), width - PADDING * 2));
        OptionImpact impact = hoveredElement.getOption().getImpact();
        if (impact != null) {
            content.addAll(font.method_1728(class_2561.method_43470("Performance Impact: ")
                    .method_10852(impact.getName()), width - PADDING * 2));
        }
        return content.size() * LINE_HEIGHT + PADDING * 2;
    }

    public void render(class_332 graphics) {
        if (hoveredElement == null || visibleDim == null) {
            return;
        }
        graphics.method_25294(visibleDim.x(), visibleDim.y(), visibleDim.getLimitX(), visibleDim.getLimitY(),
                0xE0000000);
        graphics.method_44379(visibleDim.x(), visibleDim.y(), visibleDim.getLimitX(), visibleDim.getLimitY());
        int y = visibleDim.y() + PADDING - scrollbar.getScrollAmount();
        for (class_5481 line : content) {
            graphics.method_51430(font, line, visibleDim.x() + PADDING, y, 0xFFFFFFFF, true);
            y += LINE_HEIGHT;
        }
        graphics.method_44380();
        scrollbar.method_25394(graphics, -1, -1, 0.0F);
    }
}
