// Stand-in for Sodium 0.8's SteppedValidator: an integer range with a step.
package net.caffeinemc.mods.sodium.api.config.option;

public record SteppedValidator(int min, int max, int step) {
    public int validate(int value) {
        int clamped = Math.clamp(value, min, max);
        return min + (clamped - min) / step * step;
    }
}
