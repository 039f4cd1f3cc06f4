// Stand-in for Minecraft 1.21.11's ScreenRect (class_8030), kept as plain bounds.
package net.minecraft;

public record class_8030(int x, int y, int width, int height) {
}
