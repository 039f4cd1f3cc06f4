// Stand-in for Sodium 0.8's ScrollbarWidget: the scroll state of a list (visible and total lengths, amount).
package net.caffeinemc.mods.sodium.client.gui.widgets;

import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_332;

public class ScrollbarWidget extends AbstractWidget {
    private final boolean horizontal;
    private int visible;
    private int total;
    private int scrollAmount;
    private long lastScrollTime;
    /**
     * Nothing in this stub sets this, as it has no click or drag handling, so only hover whitens
     * the thumb; Sodium's scrollbar can be dragged.
     */
    private boolean dragging;

    public ScrollbarWidget(Dim2i dim, boolean horizontal) {
        super(dim);
        this.horizontal = horizontal;
    }

    public void setScrollbarContext(int visible, int total) {
        this.visible = visible;
        this.total = total;
        scrollTo(scrollAmount);
    }

    public boolean canScroll() {
        return total > visible;
    }

    public int getScrollAmount() {
        return scrollAmount;
    }

    public void scrollTo(int amount) {
        scrollAmount = Math.clamp(amount, 0, Math.max(0, total - visible));
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        if (!canScroll()) {
            return;
        }
        int length = horizontal ? getWidth() : getHeight();
        int thumb = Math.max(8, length * visible / total);
        int start = (length - thumb) * scrollAmount / (total - visible);
        drawRect(graphics, getX(), getY(), getLimitX(), getLimitY(), 0x60000000);
        int color = dragging || hovered ? 0xFFFFFFFF : 0xFFAAAAAA;
        if (horizontal) {
            drawRect(graphics, getX() + start, getY(), getX() + start + thumb, getLimitY(), color);
        } else {
            drawRect(graphics, getX(), getY() + start, getLimitX(), getY() + start + thumb, color);
        }
    }
}
