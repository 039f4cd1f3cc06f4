package x.haider.prismpanel.layout;

/// Defines the gradual expansion used to make the category labels feel less
/// cramped without pushing the separate option column off a non-maximized GUI.
public record SidebarSizing(int extraWidth, int contentWidth) {
    public static SidebarSizing calculate(int availableWidth, int nativeContentWidth) {
        // Native 420 gives 20 extra, capped at 40 from 440 up. extraWidth can exceed the growth
        // actually applied when room is short.
        int extra = Math.clamp(nativeContentWidth - 400, 0, 40);
        int room = Math.max(0, availableWidth - nativeContentWidth);
        return new SidebarSizing(extra,
                nativeContentWidth + Math.min(extra, room));
    }
}
