// Stand-in for Minecraft 1.21.11's GameOptions (class_315); no option is read here.
package net.minecraft;

public class class_315 {
}
