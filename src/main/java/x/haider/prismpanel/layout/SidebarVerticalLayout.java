package x.haider.prismpanel.layout;

public record SidebarVerticalLayout(int y, int height) {
    /// Gap kept between the raised sidebar and the container's top edge.
    public static final int TOP_INSET = 0;

    public static SidebarVerticalLayout raised(int containerTop, int nativeTop, int nativeHeight) {
        // Moves the top up to containerTop + TOP_INSET while keeping the bottom fixed. A top
        // already at or above that is left unchanged.
        int lift = Math.max(0, nativeTop - containerTop - TOP_INSET);
        return new SidebarVerticalLayout(nativeTop - lift, nativeHeight + lift);
    }
}
