// Stand-in for Minecraft 1.21.11's Text (class_2561): literal and translatable text with a style.
package net.minecraft;

public interface class_2561 extends class_5348 {
    class_2583 method_10866();

    class_5250 method_27661();

    /**
     * Siblings lose their own styles here, unlike Minecraft.
     */
    default class_5481 method_30937() {
        return class_5481.of(getString(), method_10866());
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }
}
