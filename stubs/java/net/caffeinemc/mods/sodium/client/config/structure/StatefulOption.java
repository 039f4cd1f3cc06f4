// Stand-in for Sodium 0.8's StatefulOption: a stored value and the pending value the screen edits.
package net.caffeinemc.mods.sodium.client.config.structure;

import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public abstract class StatefulOption<V> extends Option {
    private V stored;
    private V pending;

    protected StatefulOption(class_2960 id, class_2561 name, class_2561 tooltip, OptionImpact impact, V value) {
        super(id, name, tooltip, impact);
        this.stored = value;
        this.pending = value;
    }

    protected abstract V validate(V value);

    public V getValidatedValue() {
        return validate(pending);
    }

    public void modifyValue(V value) {
        pending = validate(value);
    }

    @Override
    public boolean hasChanged() {
        return !pending.equals(stored);
    }

    /**
     * Keeps the value only in this object; Sodium's option saves it through its binding's setter.
     */
    @Override
    public void applyChanges() {
        stored = pending;
    }

    @Override
    public void resetFromBinding() {
        pending = stored;
    }
}
