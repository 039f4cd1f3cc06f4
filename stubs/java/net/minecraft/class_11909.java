// Stand-in for Minecraft 1.21.11's Click (class_11909): a mouse press at a position.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 comp_4800) implements class_11907 {
    @Override
    public int method_74228() {
        return comp_4800.button();
    }
}
