// Stand-in for Minecraft 1.21.11's Formatting (class_124); only BOLD is used.
package net.minecraft;

public enum class_124 {
    field_1067
}
