// Stand-in for Minecraft 1.21.11's LanguageManager (class_1076); the stand-in speaks en_us only.
package net.minecraft;

public class class_1076 {
}
