// Stand-in for Minecraft 1.21.11's OrderedText (class_5481): styled characters fed to a visitor.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    class_5481 field_26385 = visitor -> true;

    boolean accept(class_5224 visitor);

    static class_5481 of(String text, class_2583 style) {
        return visitor -> {
            int index = 0;
            for (int offset = 0; offset < text.length(); ) {
                int codePoint = text.codePointAt(offset);
                // Passes the code-point count; Minecraft passes the char offset instead.
                if (!visitor.accept(index++, style, codePoint)) {
                    return false;
                }
                offset += Character.charCount(codePoint);
            }
            return true;
        };
    }
}
