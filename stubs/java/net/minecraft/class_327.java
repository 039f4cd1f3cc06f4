// Stand-in for Minecraft 1.21.11's TextRenderer (class_327): a fixed advance per character, greedy word wrapping.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /**
     * Every code point advances 6 pixels here; Minecraft measures each glyph.
     */
    private static final int ADVANCE = 6;

    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * ADVANCE;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        int[] count = {0};
        text.accept((index, style, codePoint) -> {
            count[0]++;
            return true;
        });
        return count[0] * ADVANCE;
    }

    /**
     * Wraps by character count rather than glyph widths, and every line keeps only the root style.
     */
    public List<class_5481> method_1728(class_5348 text, int width) {
        class_2583 style = text instanceof class_2561 styled ? styled.method_10866() : class_2583.EMPTY;
        int perLine = Math.max(1, width / ADVANCE);
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                if (!line.isEmpty() && line.length() + 1 + word.length() > perLine) {
                    lines.add(class_5481.of(line.toString(), style));
                    line.setLength(0);
                } else if (!line.isEmpty()) {
                    line.append(' ');
                }
                while (word.length() > perLine) {
                    lines.add(class_5481.of(word.substring(0, perLine), style));
                    word = word.substring(perLine);
                }
                line.append(word);
            }
            lines.add(class_5481.of(line.toString(), style));
        }
        return lines;
    }
}
