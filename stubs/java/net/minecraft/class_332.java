// Stand-in for Minecraft 1.21.11's DrawContext (class_332). There is no renderer here: draw calls do
// nothing, while the matrix and scissor stacks are kept and must stay balanced.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3x2fStack;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<class_8030> scissors = new ArrayDeque<>();

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * Unlike Minecraft, the rectangle is neither transformed by the matrices nor intersected with
     * the enclosing scissor.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        scissors.push(new class_8030(x1, y1, x2 - x1, y2 - y1));
    }

    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
    }

    public void method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
    }

    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height,
            int color) {
    }

    public void method_71501(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height,
            float alpha) {
    }

    public void method_71048() {
    }

    public void method_74037(class_11875 cursor) {
    }
}
