// Stand-in for Sodium 0.8's AbstractOptionList: the scrollable list that option controls belong to.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import net.caffeinemc.mods.sodium.client.util.Dim2i;

public abstract class AbstractOptionList extends AbstractScrollable {
    protected AbstractOptionList(Dim2i dim) {
        super(dim);
    }
}
