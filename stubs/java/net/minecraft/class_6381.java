// Stand-in for Minecraft 1.21.11's NarrationPart (class_6381): TITLE, POSITION, HINT, USAGE.
package net.minecraft;

public enum class_6381 {
    field_33788, field_33789, field_33790, field_33791
}
