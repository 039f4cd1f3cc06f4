// Stand-in for Sodium 0.8's Dimensioned: bounds read from a Dim2i.
package net.caffeinemc.mods.sodium.client.gui;

import net.caffeinemc.mods.sodium.client.util.Dim2i;

public interface Dimensioned {
    Dim2i getDimensions();

    default int getX() {
        return getDimensions().x();
    }

    default int getY() {
        return getDimensions().y();
    }

    default int getWidth() {
        return getDimensions().width();
    }

    default int getHeight() {
        return getDimensions().height();
    }

    default int getLimitX() {
        return getX() + getWidth();
    }

    default int getLimitY() {
        return getY() + getHeight();
    }
}
