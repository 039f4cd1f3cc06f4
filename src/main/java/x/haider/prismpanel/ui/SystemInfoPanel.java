/*
 * Shows a hardware panel where two chooser buttons pick a GPU or CPU section, then an animated
 * detail area lists identity text and a grid of metric tiles. The first selection starts one
 * asynchronous HardwareSnapshot request. tick polls that request, creates a LiveHardwareMonitor
 * once the snapshot arrives, and picks up its latest sample. refresh feeds reflow, which rebuilds
 * the wrapped text, tiles and content height that rendering and the scroll handlers read. resize
 * must run before drawing or hit-testing because box is null until then, and removed closes the
 * monitor.
 */
package x.haider.prismpanel.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11907;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_362;
import net.minecraft.class_4068;
import net.minecraft.class_4264;
import net.minecraft.class_5481;
import net.minecraft.class_6379;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_8030;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

import x.haider.prismpanel.animation.PanelReveal;
import x.haider.prismpanel.layout.SystemInfoLayout;
import x.haider.prismpanel.system.GpuMetrics;
import x.haider.prismpanel.system.HardwareSnapshot;
import x.haider.prismpanel.system.LiveHardwareMonitor;

/**
 * Native hardware tab for CPU and GPU identity and sensors.
 */
@Environment(EnvType.CLIENT)
public final class SystemInfoPanel extends class_362 implements class_4068, class_6379 {
    @Environment(EnvType.CLIENT)
    public enum Section { GPU, CPU }

    /**
     * Pixel height of the title and chooser strip above the scrolling view; it is also the full
     * height drawn while no section is chosen.
     */
    private static final int CHOOSER_HEIGHT = 82;
    private final class_327 font = class_310.method_1551().field_1772;
    private final List<class_339> children = new ArrayList<>();
    private final Runnable close;
    private final Consumer<Section> selectionChanged;
    /**
     * Start time for the opening reveal and for the hardware art animation clock; selectedAt
     * starts the expansion after each section change.
     */
    private final long openedAt = System.nanoTime();
    private long selectedAt;
    private Section section;
    /**
     * Requested once, on the first selection; data is taken from it when it completes.
     */
    private CompletableFuture<HardwareSnapshot> inventory;
    private HardwareSnapshot data;
    private LiveHardwareMonitor monitor;
    private LiveHardwareMonitor.Sample sample;
    /**
     * True when the latest sample is more than 8 seconds old; reflow then shows every metric as
     * unavailable.
     */
    private boolean stale;
    private SystemInfoLayout.Box box;
    private List<class_5481> modelLines = List.of();
    private List<class_5481> specificationLines = List.of();
    private List<class_5481> footerLines = List.of();
    private List<Metric> metrics = List.of();
    private int tileHeight;
    private int contentHeight;
    private int gridStart;
    /**
     * Pixel offset into the detail content, clamped to 0..maxScroll by reflow and by every input
     * handler.
     */
    private int scroll;

    public SystemInfoPanel(Runnable close) { this(close, value -> {}); }
    /**
     * selectionChanged is called on every real change of section, including one made through
     * restoreSection.
     */
    public SystemInfoPanel(Runnable close, Consumer<Section> selectionChanged) { this.close = close; this.selectionChanged = selectionChanged; }
    private static class_2561 text(String key) { return class_2561.method_43471("prismpanel.system." + key); }
    public Section selectedSection() { return section; }
    public boolean isSampling() { return monitor != null; }
    /**
     * A null value is ignored, so the panel stays on its current section or on none.
     */
    public void restoreSection(Section value) { if (value != null) select(value); }
    public SystemInfoLayout.Box bounds() { return box; }
    public List<class_339> method_25396() { return children; }

    /**
     * Reads box directly, so resize must have run first.
     */
    public class_8030 method_48202() {
        return new class_8030(box.x(), box.y(), box.width(), box.height());
    }

    public class_6379.class_6380 method_37018() {
        return method_25370()
                ? class_6379.class_6380.field_33786
                : class_6379.class_6380.field_33784;
    }

    /**
     * Narrates the panel title, then only the focused child's own narration.
     */
    public void method_37020(class_6382 output) {
        output.method_37034(class_6381.field_33788, text("title"));
        for (class_339 child : children) if (child.method_25370()) child.method_37020(output);
    }

    /**
     * Half-open bounds test that returns false until resize has set box.
     */
    public boolean method_25405(double mouseX, double mouseY) {
        return box != null && mouseX >= box.x() && mouseX < box.x() + box.width()
                && mouseY >= box.y() && mouseY < box.y() + box.height();
    }

    /**
     * Rebuilds all three buttons for the new bounds. 38 is two 14 px side margins plus a 10 px
     * gap, so half is one column width: a width of 238 gives half 100, GPU at 14..114, CPU at
     * 124..224, leaving 14 px on the right.
     */
    public void resize(SystemInfoLayout.Box bounds) {
        method_25395(null);
        children.clear();
        box = bounds;
        int half = (box.width() - 38) / 2;
        children.add(new SectionButton(box.x() + 14, box.y() + 36, half, Section.GPU));
        children.add(new SectionButton(box.x() + 24 + half, box.y() + 36, half, Section.CPU));
        // A 24 px square placed 8 px from the right edge and 5 px from the top.
        children.add(new CloseButton(box.x() + box.width() - 32, box.y() + 5, 24, 24));
        // The footer depends only on width, so it is wrapped here; its line count sets viewBottom.
        footerLines = font.method_1728(text("live_note").method_27661()
                .method_27693(" ").method_10852(text("sensor_note")), box.width() - 28);
        reflow();
    }

    private void select(Section value) {
        // Reselecting the current section is a no-op, so scroll is kept and the listener is not
        // called again.
        if (section == value) return;
        section = value;
        selectionChanged.accept(value);
        selectedAt = System.nanoTime();
        scroll = 0;
        // The snapshot request is shared by both sections; switching does not repeat it.
        if (inventory == null) inventory = HardwareSnapshot.request();
        // An existing monitor is told which section is shown; a monitor created later in refresh
        // receives it through its constructor.
        if (monitor != null) monitor.selectGpu(value == Section.GPU);
        refresh(); reflow();
    }

    public void tick() { refresh(); }

    private void refresh() {
        // Nothing is read or sampled until a section has been chosen.
        if (section == null) return;
        boolean changed = false;
        // The snapshot is copied once when the future finishes; after that, the non-null data
        // skips this step.
        if (data == null && inventory != null && inventory.isDone()) {
            data = inventory.getNow(null); changed = true;
        }
        if (data != null && monitor == null) {
            monitor = new LiveHardwareMonitor(data.gpu(), section == Section.GPU);
        }
        LiveHardwareMonitor.Sample next = monitor == null ? null : monitor.latest();
        // 8_000_000_000 ns is 8 seconds past the sample's own timestamp.
        boolean expired = next != null && System.nanoTime() - next.time() > 8_000_000_000L;
        // Samples are compared by reference, so reflow runs only when the monitor publishes a new
        // Sample object or staleness flips.
        if (next != sample || stale != expired) { sample = next; stale = expired; changed = true; }
        if (changed) reflow();
    }

    private void reflow() {
        // With no bounds or section, contentHeight is zeroed so maxScroll is 0.
        if (box == null || section == null) { contentHeight = 0; return; }
        int textWidth = box.width() - 48;
        String model = data == null ? text("loading").getString()
                : value(section == Section.GPU ? data.gpu().split("/", 2)[0] : data.cpu());
        modelLines = font.method_1728(class_2561.method_43470(model).method_54663(0xE4F6EC), textWidth);
        // Spec text is empty while loading; a core count that is zero or negative shows as a dash.
        class_2561 spec = data == null ? class_2561.method_43473() : section == Section.GPU
                ? class_2561.method_43470("OpenGL  " + value(data.graphicsApi()))
                : class_2561.method_43470((data.cores() > 0 ? data.cores() : "—") + " ")
                    .method_10852(text("cores")).method_27693("  ·  " + data.threads() + " ")
                    .method_10852(text("threads"));
        specificationLines = font.method_1728(spec.method_27661().method_54663(0x8BA899), textWidth);
        // Model text starts 96 px below the content top with 12 px per line, and the grid follows
        // after a 6 px gap: 2 model lines and 1 spec line give 102 + 36 = 138.
        gridStart = 102 + (modelLines.size() + specificationLines.size()) * 12;

        ArrayList<Metric> rows = new ArrayList<>();
        // A stale sample is dropped so tiles read as unavailable rather than showing old numbers.
        LiveHardwareMonitor.Sample live = stale ? null : sample;
        GpuMetrics gpu = live == null ? GpuMetrics.UNKNOWN : live.gpu();
        // Column width minus 24 px, matching the 12 px text inset on each side of a tile.
        int valueWidth = (box.width() - 38) / 2 - 24;
        if (section == Section.GPU) {
            // The bar fraction is the percentage over 100; NaN means no bar is drawn.
            metric(rows, "load", decimal(gpu.load(), " %"), gpu.load() / 100.0, valueWidth);
            metric(rows, "temperature", decimal(gpu.temperature(), " °C"), Double.NaN, valueWidth);
            metric(rows, "vram_used", memory(gpu.used(), gpu.total()), ratio(gpu.used(), gpu.total()), valueWidth);
            metric(rows, "power", decimal(gpu.watts(), " W"), Double.NaN, valueWidth);
            metric(rows, "fan_target", decimal(gpu.fanTarget(), " %"), Double.NaN, valueWidth);
        } else {
            metric(rows, "load", decimal(live == null ? Double.NaN : live.cpuLoad(), " %"),
                    live == null ? Double.NaN : live.cpuLoad() / 100.0, valueWidth);
            metric(rows, "temperature", decimal(live == null ? Double.NaN : live.cpuTemperature(), " °C"),
                    Double.NaN, valueWidth);
            metric(rows, "current_clock", decimal(live == null ? Double.NaN : live.cpuGhz(), " GHz"),
                    Double.NaN, valueWidth);
            metric(rows, "system_fans", live == null || live.systemFans().isBlank()
                    ? unknown() : live.systemFans() + " RPM", Double.NaN, valueWidth);
            metric(rows, "heap_used", live == null ? unknown() : memory(live.heapUsed(), live.heapLimit()),
                    live == null ? Double.NaN : ratio(live.heapUsed(), live.heapLimit()), valueWidth);
        }
        // RAM is added in both sections, so each section has six tiles in three rows, matching the
        // 3 used for contentHeight.
        metric(rows, "ram_used", live == null ? unknown() : memory(live.ramUsed(), live.ramTotal()),
                live == null ? Double.NaN : ratio(live.ramUsed(), live.ramTotal()), valueWidth);
        metrics = List.copyOf(rows);
        // Tile height is the tallest tile: 20 px padding plus 11 per label line and 12 per value
        // line, with a floor of 54. One label and one value give 43, which rises to 54; two of
        // each give 66.
        tileHeight = metrics.stream().mapToInt(row -> 20 + row.label().size() * 11 + row.value().size() * 12)
                .max().orElse(54);
        tileHeight = Math.max(54, tileHeight);
        contentHeight = gridStart + 3 * (tileHeight + 8);
        // Content may have shrunk, so the current offset is clamped again.
        scroll = Math.clamp(scroll, 0, maxScroll());
    }

    @Environment(EnvType.CLIENT)
    private record Metric(List<class_5481> label, List<class_5481> value, double fraction) {}
    /**
     * Widths are floored at 40 px so very narrow panels still wrap text.
     */
    private void metric(List<Metric> rows, String label, String value, double fraction, int width) {
        rows.add(new Metric(font.method_1728(text(label), Math.max(40, width)),
                font.method_1728(class_2561.method_43470(value), Math.max(40, width)), fraction));
    }
    /**
     * A negative used value or a non-positive total gives NaN, which hides the bar.
     */
    private static double ratio(long used, long total) { return used < 0 || total <= 0 ? Double.NaN : (double) used / total; }

    private static String unknown() { return text("unavailable").getString(); }
    private static String value(String raw) { return raw == null || raw.isBlank() ? unknown() : raw.strip(); }
    /**
     * Negative, NaN and infinite amounts read as unavailable; Locale.ROOT keeps "." as the decimal
     * separator.
     */
    private static String decimal(double amount, String suffix) {
        return Double.isFinite(amount) && amount >= 0 ? String.format(Locale.ROOT, "%.1f", amount) + suffix : unknown();
    }
    /**
     * Bytes are divided by 2^30, so 4294967296 bytes prints as 4.0.
     */
    private static String memory(long used, long total) {
        return used < 0 || total <= 0 ? unknown()
                : String.format(Locale.ROOT, "%.1f / %.1f GiB", used / 1_073_741_824D, total / 1_073_741_824D);
    }
    private int viewTop() { return box.y() + CHOOSER_HEIGHT + 4; }
    /**
     * Leaves room for the footer at 10 px per line plus 12 px, but stays at least 1 px below
     * viewTop.
     */
    private int viewBottom() { return Math.max(viewTop() + 1, box.y() + box.height() - footerLines.size() * 10 - 12); }
    private int maxScroll() { return Math.max(0, contentHeight - Math.max(1, viewBottom() - viewTop())); }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        long now = System.nanoTime();
        float opening = PanelReveal.progress(now, openedAt);
        float expansion = section == null ? 0 : PanelReveal.progress(now, selectedAt);
        // The chooser height is scaled by the opening progress and grows toward the full height
        // with the expansion progress; with no section, expansion is 0.
        int visibleHeight = Math.round((CHOOSER_HEIGHT + (box.height() - CHOOSER_HEIGHT) * expansion) * opening);
        SidebarFrame.draw(graphics, box.x(), box.y(), box.width(), Math.max(1, visibleHeight));
        // This clip is released in the finally block, so content beyond visibleHeight stays hidden
        // during the reveal even if a draw throws.
        graphics.method_44379(box.x(), box.y(), box.x() + box.width(), box.y() + visibleHeight);
        try {
            graphics.method_51439(font, text("title"), box.x() + 16, box.y() + 13, 0xFFE2F0E8, false);
            if (section != null) {
                class_2561 status = text(stale ? "stale" : sample == null ? "reading" : "live");
                graphics.method_51439(font, status, box.x() + box.width() - 16 - font.method_27525(status),
                        box.y() + CHOOSER_HEIGHT - 10, 0xFF91B6A2, false);
                graphics.method_25294(box.x() + 16, box.y() + CHOOSER_HEIGHT - 4,
                        box.x() + box.width() - 16, box.y() + CHOOSER_HEIGHT - 3, 0x243EA786);
                // A nested clip limits the scrolling details to the view between the chooser and
                // the footer.
                graphics.method_44379(box.x() + 9, viewTop(), box.x() + box.width() - 9, viewBottom());
                try { drawDetails(graphics, now); } finally { graphics.method_44380(); }
                if (maxScroll() > 0) {
                    int track = viewBottom() - viewTop();
                    // The thumb is proportional to the visible share with a 12 px floor: a 200 px
                    // track over 400 px of content gives 100.
                    int thumb = Math.max(12, track * track / Math.max(1, contentHeight));
                    // At scroll 0 the thumb sits at the top; at maxScroll it touches the bottom of
                    // the track.
                    int y = viewTop() + (track - thumb) * scroll / maxScroll();
                    graphics.method_25294(box.x() + box.width() - 8, y, box.x() + box.width() - 6, y + thumb, 0x8397BAA7);
                }
                int footerY = viewBottom() + 6;
                for (class_5481 line : footerLines) { graphics.method_51430(font, line, box.x() + 14, footerY, 0xFF91A99B, false); footerY += 10; }
            }
            // Buttons are drawn inside the outer clip, so the reveal hides them until
            // visibleHeight reaches them.
            for (class_339 child : children) child.method_25394(graphics, mouseX, mouseY, partialTick);
        } finally { graphics.method_44380(); }
    }

    private void drawDetails(class_332 graphics, long now) {
        int center = box.x() + box.width() / 2;
        int y = viewTop() - scroll;
        // Elapsed seconds wrap at 1000 so the float keeps enough precision for the animation.
        float seconds = (float) ((now - openedAt) / 1_000_000_000D % 1000D);
        // Art is skipped once its 94 px block has scrolled fully above the view.
        if (y + 94 >= viewTop()) {
            Matrix3x2fStack pose = graphics.method_51448();
            // The pose is pushed and popped so the art's translate and scale do not leak into
            // later drawing.
            pose.pushMatrix();
            try {
                if (section == Section.GPU) {
                    pose.translate(center - 78, y + 4);
                    pose.scale(1.5F, 1.5F);
                    HardwareArt.gpu(graphics, 0, 0, seconds);
                } else {
                    pose.translate(center - 44, y + 2);
                    pose.scale(22F / 18F, 22F / 18F);
                    HardwareArt.cpu(graphics, 0, 0, seconds);
                }
            } finally { pose.popMatrix(); }
        }
        int lineY = y + 96;
        for (class_5481 line : modelLines) {
            graphics.method_51430(font, line, center - font.method_30880(line) / 2, lineY, 0xFFE4F4EB, false);
            lineY += 12;
        }
        for (class_5481 line : specificationLines) {
            graphics.method_51430(font, line, center - font.method_30880(line) / 2, lineY, 0xFF90AA9B, false);
            lineY += 12;
        }
        int tileWidth = (box.width() - 38) / 2;
        for (int index = 0; index < metrics.size(); index++) {
            // Even indices go in the left column and odd ones in the right; index / 2 picks the
            // row.
            int left = box.x() + 14 + index % 2 * (tileWidth + 10);
            int top = y + gridStart + index / 2 * (tileHeight + 8);
            // Tiles wholly outside the view are skipped.
            if (top + tileHeight < viewTop() || top >= viewBottom()) continue;
            Metric metric = metrics.get(index);
            SidebarFrame.drawAction(graphics, left, top, tileWidth, tileHeight, 0);
            int textY = top + 9;
            for (class_5481 line : metric.label()) { graphics.method_51430(font, line, left + 12, textY, 0xFF8FAB9D, false); textY += 11; }
            textY += 3;
            for (class_5481 line : metric.value()) { graphics.method_51430(font, line, left + 12, textY, 0xFFE0F1E7, false); textY += 12; }
            if (Double.isFinite(metric.fraction())) {
                graphics.method_25294(left + 12, top + tileHeight - 8, left + tileWidth - 12, top + tileHeight - 6, 0x263E6653);
                // The fraction is clamped to 0..1: a 100 px tile at 0.5 fills (100 - 24) * 0.5 =
                // 38 px.
                int width = (int) ((tileWidth - 24) * Math.clamp(metric.fraction(), 0.0, 1.0));
                if (width > 0) graphics.method_25294(left + 12, top + tileHeight - 8, left + 12 + width, top + tileHeight - 6, 0xA179CDA6);
            }
        }
    }

    /**
     * Each wheel step moves 28 px; a positive vertical value scrolls toward the top.
     */
    @Override public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (section != null && mouseX >= box.x() && mouseX < box.x() + box.width()
                && mouseY >= viewTop() && mouseY < viewBottom()) {
            scroll = Math.clamp(scroll - (int) (vertical * 28), 0, maxScroll()); return true;
        }
        return super.method_25401(mouseX, mouseY, horizontal, vertical);
    }

    /**
     * Escape closes at any time; the paging keys work only after a section is chosen, moving 100
     * px or to either end.
     */
    @Override public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        if (key == GLFW.GLFW_KEY_ESCAPE) { onClose(); return true; }
        if (section != null && (key == GLFW.GLFW_KEY_PAGE_UP || key == GLFW.GLFW_KEY_PAGE_DOWN || key == GLFW.GLFW_KEY_HOME || key == GLFW.GLFW_KEY_END)) {
            scroll = Math.clamp(switch (key) {
                case GLFW.GLFW_KEY_PAGE_UP -> scroll - 100; case GLFW.GLFW_KEY_PAGE_DOWN -> scroll + 100; case GLFW.GLFW_KEY_HOME -> 0;
                default -> maxScroll();
            }, 0, maxScroll()); return true;
        }
        return super.method_25404(event);
    }

    /**
     * Nulling the monitor lets a later refresh create a new one, since data is kept.
     */
    public void removed() {
        if (monitor != null) { monitor.close(); monitor = null; }
    }

    public void onClose() { close.run(); }

    @Environment(EnvType.CLIENT)
    public final class SectionButton extends class_4264 {
        private final Section target;
        private SectionButton(int x, int y, int width, Section target) {
            super(x, y, width, 32, SystemInfoPanel.text(target == Section.GPU ? "gpu_choice" : "cpu_choice"));
            this.target = target;
        }
        public Section section() { return target; }
        public void method_25306(class_11907 input) { SystemInfoPanel.this.select(target); }
        @Override protected void method_75752(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            SidebarFrame.drawAction(graphics, method_46426(), method_46427(), method_25368(), method_25364(),
                    SystemInfoPanel.this.section == target ? 0.34F : method_25367() ? 0.18F : 0);
            graphics.method_27534(font, method_25369(), method_46426() + method_25368() / 2, method_46427() + 12,
                    SystemInfoPanel.this.section == target ? 0xFFC6F7DD : 0xFFA7BCAE
            );
        }
        @Override protected void method_47399(class_6382 output) { method_37021(output); }
    }

    @Environment(EnvType.CLIENT)
    private final class CloseButton extends class_4264 {
        private CloseButton(int x, int y, int width, int height) { super(x, y, width, height, class_2561.method_43471("gui.back")); }
        public void method_25306(class_11907 input) { SystemInfoPanel.this.onClose(); }
        @Override protected void method_75752(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            SidebarFrame.drawAction(graphics, method_46426(), method_46427(), 24, 24, method_25367() ? .5F : 0);
            graphics.method_25300(font, "×", method_46426() + 12, method_46427() + 7, 0xFFCBDCCF);
        }
        @Override protected void method_47399(class_6382 output) { method_37021(output); }
    }
}
