// Stand-in for Sodium 0.8's SearchWidget: a text field whose query matches option names, case-insensitively,
// and hands the results on (null when the query is blank); a clear button; Escape clears a focused search.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.config.structure.OptionGroup;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;

public class SearchWidget extends AbstractParentWidget {
    private final Consumer<List<Option.OptionNameSource>> onResults;
    private int lastRebuildWidth;
    private class_342 searchBox;
    private FlatButtonWidget clearButton;

    public SearchWidget(Consumer<List<Option.OptionNameSource>> onResults, Dim2i dim) {
        super(dim);
        this.onResults = onResults;
    }

    public void updateWidgetWidth(int width) {
        if (width != lastRebuildWidth) {
            rebuildForWidth(width);
        }
    }

    private void rebuildForWidth(int width) {
        String query = searchBox == null ? "" : searchBox.method_1882();
        clearChildren();
        lastRebuildWidth = width;
        searchBox = new class_342(font, getX() + 4, getY(), width - 28, getHeight(),
                class_2561.method_43470("Search options..."));
        searchBox.method_1852(query);
        searchBox.method_1863(this::search);
        clearButton = new FlatButtonWidget(new Dim2i(getX() + width - 20, getY(), 20, getHeight()),
                class_2561.method_43470("x"), () -> searchBox.method_1852(""), false, false);
        addRenderableChild(searchBox);
        addRenderableChild(clearButton);
    }

    private void search(String query) {
        if (query.isBlank()) {
            onResults.accept(null);
            return;
        }
        String needle = query.strip().toLowerCase(Locale.ROOT);
        List<Option.OptionNameSource> results = new ArrayList<>();
        for (ModOptions mod : ConfigManager.CONFIG.getModOptions()) {
            for (Page page : mod.pages()) {
                for (OptionGroup group : page.groups()) {
                    for (Option option : group.options()) {
                        if (option.getName().getString().toLowerCase(Locale.ROOT).contains(needle)) {
                            results.add(new Option.OptionNameSource(option, mod));
                        }
                    }
                }
            }
        }
        onResults.accept(results);
    }

    public boolean isSearching() {
        return searchBox != null && searchBox.method_25370();
    }

    @Override
    public void method_25365(boolean focused) {
        super.method_25365(focused);
        method_25395(focused ? searchBox : null);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (input.method_74231() && isSearching() && !searchBox.method_1882().isEmpty()) {
            searchBox.method_1852("");
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25294(getX(), getY(), getLimitX(), getLimitY(), 0x90000000);
        searchBox.method_25394(graphics, mouseX, mouseY, delta);
        clearButton.method_25394(graphics, mouseX, mouseY, delta);
    }
}
