/*
 * Runs a one-time series of runtime assertions against Sodium's VideoSettingsScreen as changed by
 * PrismPanel, then logs how many passed. register() must be called first; tick(client) is then
 * called repeatedly and, once its conditions have held long enough, opens the screen and drives it
 * through the check methods in a fixed order. The order is: sized layouts (including search),
 * language, System Info, information, one dock run per detachable add-on, and panel-state
 * reopening. All of them share one BooleanOption that is flipped to an unapplied value at the
 * start, so almost every step can assert that pending values survive. Each assertion goes through
 * check(), which counts it in the shared counter and throws AssertionError on the first failure. A
 * finally block puts the screen, the donation preference and all option values back whether or not
 * a check fails.
 */
package x.haider.prismpanel.dev;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.caffeinemc.mods.sodium.client.SodiumClientMod;
import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.caffeinemc.mods.sodium.client.config.structure.BooleanOption;
import net.caffeinemc.mods.sodium.client.config.structure.IntegerOption;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.caffeinemc.mods.sodium.client.gui.Dimensioned;
import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.caffeinemc.mods.sodium.client.gui.widgets.CenteredFlatWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollableTooltip;
import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollbarWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.SearchWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_426;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_8015;
import net.minecraft.class_8023;
import org.lwjgl.glfw.GLFW;

import x.haider.prismpanel.PrismPanelClient;
import x.haider.prismpanel.layout.ActionButtonCornerLayout;
import x.haider.prismpanel.layout.SystemInfoLayout;
import x.haider.prismpanel.mixin.SodiumOptionModHeaderAccessor;
import x.haider.prismpanel.mixin.SodiumPanelScreenAccessor;
import x.haider.prismpanel.mixin.SodiumScrollAccessor;
import x.haider.prismpanel.mixin.SodiumSidebarBrandHeaderAccessor;
import x.haider.prismpanel.system.HardwareSnapshot;
import x.haider.prismpanel.ui.ActionButtonPresentation;
import x.haider.prismpanel.ui.AddonBrandHeader;
import x.haider.prismpanel.ui.AddonDockButton;
import x.haider.prismpanel.ui.AddonPanelController;
import x.haider.prismpanel.ui.AddonPanelHost;
import x.haider.prismpanel.ui.InfoSidebarButton;
import x.haider.prismpanel.ui.LanguageSidebarButton;
import x.haider.prismpanel.ui.PrismPanelInfoScreen;
import x.haider.prismpanel.ui.SidebarNavigationEntry;
import x.haider.prismpanel.ui.SodiumActionButtons;
import x.haider.prismpanel.ui.SystemInfoButton;
import x.haider.prismpanel.ui.SystemInfoPanel;

/**
 * Static-only holder with a private constructor; its four static fields carry the run state
 * between tick() calls on the client.
 */
@Environment(EnvType.CLIENT)
public final class LeftAlignmentSmokeTest {
	/**
	 * Counts only the ticks on which every other guard in tick() passed, because the pre-increment
	 * sits last in a short-circuit chain.
	 */
	private static int ticks;
	/**
	 * Set before any check runs, so a failure thrown partway through still prevents a second
	 * attempt on later ticks.
	 */
	private static boolean ran;
	/**
	 * Stays false until register() is called, so tick() returns immediately without it.
	 */
	private static boolean enabled;
	/**
	 * Running total of check() calls, reported in the pass log line; a failing check is counted
	 * before it throws.
	 */
	private static int checks;

	private LeftAlignmentSmokeTest() {
	}

	public static void register() {
		enabled = true;
	}

	public static void tick(class_310 client) {
		// With the guards in this order, ticks only advances while enabled, not yet run,
		// field_1755 is a class_442 and method_18506() returns null. The body therefore runs on
		// the 30th such tick, not the 30th tick overall.
		if (!enabled || ran || !(client.field_1755 instanceof class_442) || client.method_18506() != null || ++ticks < 30) {
			return;
		}

		ran = true;
		class_437 screen = VideoSettingsScreen.createScreen(client.field_1755);
		// The cast on the next line relies on createScreen returning exactly VideoSettingsScreen.
		// A subclass would fail this check before the cast could throw.
		check(screen.getClass() == VideoSettingsScreen.class, "Sodium's original Screen must be retained");
		VideoSettingsScreen nativeScreen = (VideoSettingsScreen)screen;
		client.method_1507(screen);

		// This autosave option is the probe value for the whole run. It is inverted below and then
		// asserted as still inverted after every resize, navigation and dock action.
		BooleanOption option = (BooleanOption)ConfigManager.CONFIG.getOption(class_2960.method_60654("sodium:general.autosave_indicator"));
		boolean original = option.getValidatedValue();
		// Saved so the finally block can put back the player's donation-button choice, which the
		// loop below overwrites.
		boolean originalDonationHidden = SodiumClientMod.options().notifications.hasClearedDonationButton;

		try {
			option.modifyValue(!original);
			// Runs the full layout pass twice, with the donation button preference uncleared and
			// then cleared. checkSearch expects the two top-right donation widgets in both cases.
			for (boolean donationPreferenceCleared : new boolean[]{false, true}) {
				SodiumClientMod.options().notifications.hasClearedDonationButton = donationPreferenceCleared;
				checkSizedLayouts(nativeScreen, option, original);
			}
			checkLanguageNavigation(client, nativeScreen, option, original);
			checkSystemNavigation(client, nativeScreen, option, original);
			checkInfoNavigation(client, nativeScreen, option, original);
			// Each add-on accepted by canDetach gets its own dock run, keyed by configId. With no
			// such add-ons the loop body never executes.
			for (ModOptions addon : ConfigManager.CONFIG.getModOptions().stream().filter(AddonPanelController::canDetach).toList()) {
				checkAddonDock(client, nativeScreen, option, original, addon.configId());
			}
			// Runs last because it switches the client to freshly created screens; the finally
			// block then returns to nativeScreen if it is no longer current.
			checkPanelStateReopen(client, nativeScreen);
		} finally {
			if (client.field_1755 != nativeScreen) {
				client.method_1507(nativeScreen);
			}
			SodiumClientMod.options().notifications.hasClearedDonationButton = originalDonationHidden;
			// Pending edits are dropped by reloading options from their bindings rather than
			// applying them. Re-running method_25410 with the sizes from method_22683() rebuilds
			// the widgets against the restored values.
			ConfigManager.CONFIG.resetAllOptionsFromBindings();
			screen.method_25410(client.method_22683().method_4486(), client.method_22683().method_4502());
		}

		// Reached only when every earlier check passed; it confirms the reset returned the probe
		// option to its starting value.
		check(option.getValidatedValue() == original, "test changes restored without saving");
		PrismPanelClient.LOGGER.info("PRISM_LEFT_ALIGNMENT_PASS: {} runtime checks; original Sodium controls retained", checks);

		// The Java system property prismpanel.smokeTestExit must be set to "true" for this branch
		// to run; it ends the run on a PrismPanelInfoScreen layered over the native screen.
		if (Boolean.getBoolean("prismpanel.smokeTestExit")) {
			client.method_1507(new PrismPanelInfoScreen(nativeScreen));
		}
	}

	/**
	 * Checks that the detached add-on and System Info state can be seen through the controller of
	 * a brand-new VideoSettingsScreen built from a new class_442. With no detachable add-on it
	 * returns before touching any screen.
	 */
	private static void checkPanelStateReopen(class_310 client, VideoSettingsScreen originalScreen) {
		ModOptions addon = ConfigManager.CONFIG.getModOptions().stream().filter(AddonPanelController::canDetach).findFirst().orElse(null);
		if (addon == null) {
			return;
		}

		AddonPanelController originalController = ((AddonPanelHost)originalScreen).prismpanel$addonPanel();
		originalController.toggle(addon);

		// A separate screen instance, not the one used so far, so the asserted state cannot come
		// from the original screen's own widgets.
		VideoSettingsScreen reopened = (VideoSettingsScreen)VideoSettingsScreen.createScreen(new class_442());
		client.method_1507(reopened);
		AddonPanelController reopenedController = ((AddonPanelHost)reopened).prismpanel$addonPanel();
		check(reopenedController.isDetached(addon) && reopenedController.detachedList() != null, "chosen add-on panel survives leaving and reopening video settings");

		// Closing the dock before toggling System Info matters; checkSystemNavigation shows these
		// two panels are mutually exclusive.
		reopenedController.close();
		reopenedController.toggleSystemInfo();
		reopenedController.systemInfo().restoreSection(SystemInfoPanel.Section.GPU);
		VideoSettingsScreen reopenedAgain = (VideoSettingsScreen)VideoSettingsScreen.createScreen(new class_442());
		client.method_1507(reopenedAgain);
		AddonPanelController finalController = ((AddonPanelHost)reopenedAgain).prismpanel$addonPanel();
		check(finalController.systemInfo() != null && finalController.systemInfo().selectedSection() == SystemInfoPanel.Section.GPU, "System Info and its selected hardware section survive screen recreation");
		finalController.close();
		// Puts the original screen back and closes its controller, undoing the toggle made at the
		// top of this method.
		client.method_1507(originalScreen);
		originalController.close();
	}

	/**
	 * For each window size, resizes the screen and asserts the geometry of the container, sidebar,
	 * option column, footer buttons, search, add-on headers and action buttons. Worked example at
	 * 640x360: container x=8, width 605 (right edge 613 ≤ 640), sidebar width 165 and option list
	 * x = 8+165+3 = 176 with width 244.
	 */
	private static void checkSizedLayouts(VideoSettingsScreen screen, BooleanOption option, boolean original) {
		// screen width, screen height, container width, container x, container y, sidebar width, option column width
		for (int[] size : new int[][]{
			{427, 240, 427, 0, 0, 152, 219},
			{560, 360, 560, 0, 0, 165, 259},
			{640, 360, 605, 8, 6, 165, 244},
			{960, 540, 635, 8, 6, 165, 259},
			{1280, 720, 635, 8, 6, 165, 259}
		}) {
			// method_25410 rebuilds the widget list, so every widget is looked up again from
			// method_25396() after it, never reused from the previous size.
			screen.method_25410(size[0], size[1]);
			Dim2i bounds = screen.getDimensions();
			check(bounds.x() == size[3], "container left edge");
			check(bounds.getLimitX() <= size[0], "container remains inside the screen");
			check(bounds.width() == size[2], "container accommodates wider sidebar");
			check(bounds.y() == size[4], "native vertical position unchanged");
			check(option.getValidatedValue() != original, "resizing preserves pending values");

			PageListWidget pages = screen.method_25396().stream().filter(PageListWidget.class::isInstance).map(PageListWidget.class::cast).findFirst().orElseThrow();
			OptionListWidget options = screen.method_25396().stream().filter(OptionListWidget.class::isInstance).map(OptionListWidget.class::cast).findFirst().orElseThrow();
			check(pages.getX() == bounds.x(), "native navigation and hit targets follow container");
			check(pages.getWidth() == size[5], "sidebar is slightly wider");
			check(pages.getY() == bounds.y(), "sidebar top aligns with the search and settings container");
			// 36 = 3 gap + 30 language button + 3 bottom inset, matching the footer checks further
			// down.
			check(pages.getLimitY() == bounds.getLimitY() - 36, "navigation viewport reserves the language footer");
			check(pages.getY() < options.getY(), "sidebar begins above the unchanged option list");
			// One unit above the sidebar top must miss, so clicks there do not reach the
			// navigation list.
			check(!pages.method_25405(pages.getX() + 20, pages.getY() - 1), "sidebar top padding is outside its hit bounds");
			// Finds Sodium's own brand header among the sidebar children by its accessor icon,
			// whose method_12836() must be "sodium"; orElseThrow makes a missing header a failure.
			CenteredFlatWidget brandHeader = pages.method_25396().stream()
				.filter(CenteredFlatWidget.class::isInstance)
				.map(CenteredFlatWidget.class::cast)
				.filter(candidate -> candidate instanceof SodiumSidebarBrandHeaderAccessor sodiumHeader
					&& sodiumHeader.prismpanel$getIcon() != null
					&& "sodium".equals(sodiumHeader.prismpanel$getIcon().method_12836()))
				.findFirst()
				.orElseThrow();
			check(brandHeader.getY() == pages.getY() + 2, "complete original Sodium sidebar header follows raised frame");
			check(options.getX() == pages.getLimitX() + 3, "native option list inset preserved");
			check(options.getWidth() == size[6], "option column receives the responsive wider width");
			SystemInfoButton systemButton = screen.method_25396().stream().filter(SystemInfoButton.class::isInstance).map(SystemInfoButton.class::cast).findFirst().orElseThrow();
			check(screen.method_25396().stream().filter(SystemInfoButton.class::isInstance).count() == 1, "one System Info launcher per native screen rebuild");
			// The expected Box is computed by SystemInfoLayout from the screen width and the
			// option column edges. The y argument is 6 when the button sits at 6, otherwise 28
			// above it. The last argument is the donation button's left edge; at 640 wide that is
			// 640-8-20-3-100 = 509.
			SystemInfoLayout.Box expectedSystem = SystemInfoLayout.button(size[0], options.getX(), options.getLimitX(), systemButton.method_46427() == 6 ? 6 : systemButton.method_46427() - 28, size[0] - 8 - 20 - 3 - 100);
			check(systemButton.field_22764 && systemButton.method_46426() == expectedSystem.x() && systemButton.method_55442() <= size[0] - 8, "System Info is centered above its panel when the right column fits");
			for (class_364 widget : screen.method_25396()) {
				if (widget instanceof FlatButtonWidget button) {
					// Axis-separated rectangle test: the two boxes miss each other if one lies
					// fully left, right, above or below the other.
					check(systemButton.method_55442() <= button.getX() || systemButton.method_46426() >= button.getLimitX()
						|| systemButton.method_55443() <= button.getY() || systemButton.method_46427() >= button.getLimitY(), "System Info does not overlap native actions");
				}
			}
			checkNoSodiumOptionHeading(options);
			check(options.getControls().stream().allMatch(control -> control.getHeight() == 27), "option buttons use the larger sidebar-inspired height");
			LanguageSidebarButton language = screen.method_25396().stream()
				.filter(LanguageSidebarButton.class::isInstance)
				.map(LanguageSidebarButton.class::cast)
				.findFirst()
				.orElseThrow();
			InfoSidebarButton info = screen.method_25396().stream()
				.filter(InfoSidebarButton.class::isInstance)
				.map(InfoSidebarButton.class::cast)
				.findFirst()
				.orElseThrow();
			check(screen.method_25396().stream().filter(LanguageSidebarButton.class::isInstance).count() == 1, "exactly one language action exists after rebuild");
			check(screen.method_25396().stream().filter(InfoSidebarButton.class::isInstance).count() == 1, "exactly one information action exists after rebuild");
			// Language starts 6 in and is 37 narrower than the sidebar. With the 3 gap and 22-wide
			// information button this gives 6+(w-37)+3+22 = w-6, so the footer keeps 6 units on
			// each side.
			check(language.method_46426() == pages.getX() + 6 && language.method_25368() == pages.getWidth() - 37,
				"language action gives one square segment to information");
			check(info.method_46426() == language.method_55442() + 3 && info.method_25368() == 22, "information action is compact and separated from Language");
			check(language.method_46427() == pages.getLimitY() + 3 && language.method_25364() == 30,
				"language action is fixed below navigation");
			// 4 + 22 + 4 = 30, so the 22-high information button is centred inside the 30-high
			// language button.
			check(info.method_46427() == language.method_46427() + 4 && info.method_25364() == 22, "information action is vertically centered in the Language footer");
			// language.method_55443() is pages.getLimitY()+3+30, which equals bounds.getLimitY()-3
			// given the 36 reserved above.
			check(language.method_55443() == bounds.getLimitY() - 3, "language action keeps a small bottom inset");
			check(language.method_25405(language.method_46426() + 20, language.method_46427() + 15),
				"language action has a working hit target");
			check(!pages.method_25405(language.method_46426() + 20, language.method_46427() + 15),
				"language action cannot conflict with navigation input");
			check(info.method_25405(info.method_46426() + 11, info.method_46427() + 11), "information action has a working compact hit target");
			check(!language.method_25405(info.method_46426() + 11, info.method_46427() + 11), "information action does not overlap Language input");
			checkSearch(screen, options, option, original);

			// Only widgets marked SidebarNavigationEntry count as categories; brand and add-on
			// headers are collected separately below.
			List<CenteredFlatWidget> categories = pages.method_25396().stream()
				.filter(SidebarNavigationEntry.class::isInstance)
				.map(CenteredFlatWidget.class::cast)
				.toList();
			check(categories.size() >= 4, "all discovered Sodium and add-on categories use the shared navigation design");
			List<AddonDockButton> dockButtons = pages.method_25396().stream()
				.filter(AddonDockButton.class::isInstance)
				.map(AddonDockButton.class::cast)
				.toList();
			List<CenteredFlatWidget> addonHeaders = pages.method_25396().stream()
				.filter(AddonBrandHeader.class::isInstance)
				.map(CenteredFlatWidget.class::cast)
				.toList();
			// Counts only headers whose mod passes canDetach, so an add-on that cannot detach may
			// have a header without a dock button.
			check(dockButtons.size() == addonHeaders.stream().filter(addonHeader -> AddonPanelController.canDetach(((AddonBrandHeader)addonHeader).prismpanel$mod())).count(), "every add-on header owns exactly one dock button");
			for (AddonDockButton dockButton : dockButtons) {
				CenteredFlatWidget header = addonHeaders.stream()
					.filter(item -> ((AddonBrandHeader)item).prismpanel$mod() == dockButton.mod())
					.findFirst()
					.orElseThrow();
				// Integer division centres the button; a 30-high header and 20-high button give an
				// offset of 5.
				check(dockButton.getY() - header.getY() == (header.getHeight() - dockButton.getHeight()) / 2, "dock button follows its header's live scrolled position");
				check(dockButton.getLimitX() <= ((SodiumScrollAccessor)pages).prismpanel$scrollbar().getX() - 4, "dock button leaves clear space before the native scrollbar");
				check(header.method_48205(new class_8023.class_8026(true)) == null, "decorative brand header is skipped by keyboard focus navigation");
			}
			// The scroll check runs only at the narrowest size, where the sidebar can be scrolled,
			// and only when some add-on header exists to track.
			if (size[0] == 427 && !dockButtons.isEmpty()) {
				ScrollbarWidget scrollbar = ((SodiumScrollAccessor)pages).prismpanel$scrollbar();
				int pinnedBrandY = brandHeader.getY();
				int categoryY = categories.getFirst().getY();
				int headerY = addonHeaders.getLast().getY();
				int buttonY = dockButtons.getLast().getY();
				scrollbar.scrollTo(40);
				check(brandHeader.getY() == pinnedBrandY, "Sodium and PrismPanel identity remains fixed while navigation scrolls");
				check(categories.getFirst().getY() < categoryY, "navigation entries continue scrolling below the fixed identity");
				check(!categories.getFirst().method_25405(categories.getFirst().getX() + 20, categories.getFirst().getLimitY() - 1), "scrolled entries cannot receive input behind the fixed identity");
				check(addonHeaders.getLast().getY() - headerY == dockButtons.getLast().getY() - buttonY, "header and dock button move by the exact same scroll delta");
				// Scrolling back to 0 is needed because the gap and viewport checks after this
				// block assume an unscrolled list.
				scrollbar.scrollTo(0);
			}
			// Measured from the pinned Sodium brand header's bottom edge to the first category's
			// top.
			check(categories.getFirst().getY() - brandHeader.getLimitY() == 15, "first category keeps the designed gap below the full sidebar header and divider");
			check(categories.getFirst().getY() >= pages.getY() && categories.getFirst().getLimitY() <= pages.getLimitY(), "first category remains inside the sidebar viewport");
			int previousY = Integer.MIN_VALUE;
			for (CenteredFlatWidget category : categories) {
				check(category.getX() == pages.getX() + 6, "category side padding");
				check(category.getWidth() == pages.getWidth() - 12, "wider category button");
				check(category.getHeight() == 30, "larger category height");
				if (previousY != Integer.MIN_VALUE) {
					// Categories are 30 high, so a step of at least 32 leaves a gap of at least 2
					// between neighbouring buttons.
					check(category.getY() - previousY >= 32, "add-on headers never overlap adjacent category buttons");
				}
				previousY = category.getY();

				// Only fully visible categories are expected to take a click near their bottom;
				// entries clipped by the viewport are skipped.
				if (category.getY() >= pages.getY() && category.getLimitY() <= pages.getLimitY()) {
					check(category.method_25405(category.getX() + 20, category.getLimitY() - 3), "visible lower section of larger button is clickable");
				}
				// One unit left of the button and one unit below it must both miss, so padding and
				// gaps do not act as click targets.
				check(!category.method_25405(category.getX() - 1, category.getY() + category.getHeight() / 2), "outer padding is not a click target");
				check(!category.method_25405(category.getX() + 20, category.getLimitY() + 1), "gap between buttons is not a click target");
			}

			for (class_364 widget : screen.method_25396()) {
				// Buttons with no ActionButtonPresentation role, such as the donation widgets, are
				// not held to this rule.
				if (widget instanceof FlatButtonWidget button && ActionButtonPresentation.role(button) != null) {
					check(options.getLimitX() <= button.getX() || button.getLimitX() <= options.getX()
						|| options.getLimitY() <= button.getY() || button.getLimitY() <= options.getY(), "action button does not overlap option list");
				}
			}
			Set<ActionButtonPresentation.Role> actionRoles = screen.method_25396().stream()
				.filter(FlatButtonWidget.class::isInstance)
				.map(FlatButtonWidget.class::cast)
				.map(ActionButtonPresentation::role)
				.filter(Objects::nonNull)
				.collect(Collectors.toSet());
			// The roles are collected into a set, so this requires at least one button for each of
			// the three roles but does not forbid duplicates.
			check(actionRoles.equals(EnumSet.allOf(ActionButtonPresentation.Role.class)),
				"Undo, Apply and Done retain native actions with the new presentation");
			// Expected positions come from ActionButtonCornerLayout for the full screen size, not
			// from the container bounds.
			ActionButtonCornerLayout actionLayout = ActionButtonCornerLayout.calculate(size[0], size[1]);
			for (class_364 widget : screen.method_25396()) {
				if (widget instanceof FlatButtonWidget button) {
					ActionButtonPresentation.Role role = ActionButtonPresentation.role(button);
					if (role == null) {
						continue;
					}
					// An exhaustive switch over UNDO, APPLY and DONE; roles are non-null here
					// because null was skipped above.
					int expectedX = switch (role) {
						case UNDO -> actionLayout.undoX();
						case APPLY -> actionLayout.applyX();
						case DONE -> actionLayout.doneX();
					};
					check(button.getX() == expectedX && button.getY() == actionLayout.y(),
						role + " is pinned to the full screen's bottom-right corner");
					check(button.getWidth() == actionLayout.buttonWidth()
						&& button.getHeight() == actionLayout.buttonHeight(),
						role + " keeps the compact native-sized hit target");
				}
			}
		}
	}

	/**
	 * Docks one add-on by keyboard-activating its header button at 960x540. It then asserts that
	 * the options are split between the main and detached lists with none lost or doubled, across
	 * search, page jumps, resizes, toggling, Undo and compact navigation, and ends back at
	 * 960x540.
	 */
	private static void checkAddonDock(class_310 client, VideoSettingsScreen screen, BooleanOption option, boolean original, String configId) {
		screen.method_25410(960, 540);
		SodiumPanelScreenAccessor access = (SodiumPanelScreenAccessor)screen;
		AddonPanelController controller = ((AddonPanelHost)screen).prismpanel$addonPanel();
		List<ModOptions> globalMods = ConfigManager.CONFIG.getModOptions();
		List<ModOptions> addons = globalMods.stream().filter(AddonPanelController::canDetach).toList();
		// Sodium's own ModOptions, matched by the name "Sodium", must not be detachable.
		check(globalMods.stream().filter(mod -> "Sodium".equals(mod.name())).noneMatch(AddonPanelController::canDetach), "Sodium remains the primary column, with no detach button");
		List<AddonDockButton> buttons = access.prismpanel$pages().method_25396().stream().filter(AddonDockButton.class::isInstance).map(AddonDockButton.class::cast).toList();
		check(buttons.size() == addons.size(), "one dock button for every discovered add-on header");
		// Returns after the count check when no add-on can detach, because nothing can be docked.
		if (addons.isEmpty()) {
			return;
		}

		ModOptions mod = addons.stream().filter(candidate -> candidate.configId().equals(configId)).findFirst().orElseThrow();
		// An identity-based set, so membership below means the exact same Option object rather
		// than an equal one.
		Set<Option> addonOptions = Collections.newSetFromMap(new IdentityHashMap<>());
		mod.pages().forEach(modPage -> modPage.groups().forEach(group -> addonOptions.addAll(group.options())));
		// Snapshot of the undocked main list; its size is the total that every later partition
		// must add up to.
		List<Option> before = access.prismpanel$mainOptions().getControls().stream().map(control -> control.getOption()).toList();
		AddonDockButton button = buttons.stream().filter(dockButton -> dockButton.mod() == mod).findFirst().orElseThrow();
		// method_48185 is called with class_8015.field_41780 before focusing the dock button and
		// sending Enter to it.
		client.method_48185(class_8015.field_41780);
		button.method_25365(true);
		check(button.method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0)), "header dock button supports keyboard activation");

		check(controller.isDetached(mod) && controller.detachedList() != null, "add-on opens in a separate native option list");
		OptionListWidget main = access.prismpanel$mainOptions();
		OptionListWidget side = controller.detachedList();
		check(side.getControls().stream().allMatch(control -> addonOptions.contains(control.getOption())), "dock contains only chosen add-on options");
		check(main.getControls().stream().noneMatch(control -> addonOptions.contains(control.getOption())), "chosen add-on removed from main list");
		// If an option appeared in both lists or in neither, the sum would differ from the
		// snapshot size.
		check(main.getControls().size() + side.getControls().size() == before.size(), "partition retains every option exactly once");
		check(globalMods.equals(ConfigManager.CONFIG.getModOptions()), "global mod registrations untouched");
		check(!controller.isCompact() && side.getX() >= main.getLimitX() + 10, "wide-screen dock is beside main options");
		// Sampling 8 units inside the detached list's top-left corner must resolve to the detached
		// list.
		check(controller.interactionList(main, side.getX() + 8, side.getY() + 8) == side, "native tooltips follow the detached column");
		check(option.getValidatedValue() != original, "opening the dock preserves unapplied values");

		SearchWidget search = access.prismpanel$search();
		class_342 input = search.method_25396().stream().filter(class_342.class::isInstance).map(class_342.class::cast).findFirst().orElseThrow();
		// Searching a main-list option name must leave the dock empty. Then the first add-on
		// option's name must show in the dock but not in the main list.
		input.method_1852(option.getName().getString());
		check(controller.detachedList().getControls().isEmpty(), "main-only search does not duplicate results in dock");
		check(main.getControls().stream().anyMatch(control -> control.getOption() == option), "main search still returns the native option");
		if (!addonOptions.isEmpty()) {
			Option addonOption = addonOptions.iterator().next();
			input.method_1852(addonOption.getName().getString());
			check(controller.detachedList().getControls().stream().anyMatch(control -> control.getOption() == addonOption), "search finds add-on settings in detached column");
			check(main.getControls().stream().noneMatch(control -> addonOptions.contains(control.getOption())), "search cannot reintroduce duplicates");
		}
		// An empty query restores the full split, checked through the same size sum.
		input.method_1852("");
		check(main.getControls().size() + controller.detachedList().getControls().size() == before.size(), "clearing search restores partition");

		// Jumping to the add-on's last page must not undock it.
		Page page = mod.pages().getLast();
		screen.jumpToPage(page);
		check(controller.isDetached(mod), "sidebar category navigation retains detached mode");

		for (int[] size : new int[][]{{427, 240}, {640, 360}, {960, 540}}) {
			screen.method_25410(size[0], size[1]);
			main = access.prismpanel$mainOptions();
			side = controller.detachedList();
			check(side != null && controller.isDetached(mod), "resizing preserves selected add-on");
			// Exactly one of these is true: the main list is still a child of the screen, or the
			// controller is compact. Compact mode therefore removes the covered main list.
			check(screen.method_25396().contains(main) != controller.isCompact(), "compact mode removes the covered main input/render target");
			check(side.getLimitX() <= size[0] - 8 && side.getLimitY() == main.getLimitY(), "dock matches the native bottom edge");
			check(side.getWidth() == main.getWidth(), "dock exactly matches the native column width");
			check(main.getControls().size() + side.getControls().size() == before.size(), "responsive changes retain exact option partition");
			check(option.getValidatedValue() != original, "resizing dock preserves pending values");
		}

		// After close, the main list alone must again hold the snapshot count.
		controller.close();
		check(controller.detachedList() == null && access.prismpanel$mainOptions().getControls().size() == before.size(), "closing restores all native controls without duplication");
		check(screen.method_25396().contains(access.prismpanel$mainOptions()), "closing restores the main column");

		// A double toggle must leave the dock closed, and neither toggle may apply or revert the
		// pending probe value.
		controller.toggle(mod);
		controller.toggle(mod);
		check(controller.detachedList() == null, "second header-button activation closes the dock");
		check(option.getValidatedValue() != original, "dock toggle never applies or undoes values");

		// Re-opens the dock so the Undo and tooltip checks below run with a detached list present.
		controller.toggle(mod);
		IntegerOption integer = addonOptions.stream()
			.filter(IntegerOption.class::isInstance)
			.map(IntegerOption.class::cast)
			.findFirst()
			.orElse(null);
		// Skipped when the add-on has no IntegerOption.
		if (integer != null) {
			int initial = integer.getValidatedValue();
			SteppedValidator range = integer.getSteppedValidator();
			// Picks whichever range end differs from the current value; with min 0, max 10, an
			// initial 0 becomes 10 and an initial 5 becomes 0.
			int changed = initial == range.min() ? range.max() : range.min();
			integer.modifyValue(changed);
			check(integer.hasChanged(), "native add-on option has an unapplied change");
			controller.close();
			controller.toggle(mod);
			check(integer.getValidatedValue() == changed, "add-on value survives close and reopen");
			// Undo is resolved from the screen's shared action buttons and pressed with Enter. It
			// must revert both the add-on integer and the main probe option.
			FlatButtonWidget undo = SodiumActionButtons.resolve(screen).undo();
			undo.method_25365(true);
			check(undo.method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0)), "shared native Undo accepts keyboard action");
			check(integer.getValidatedValue() == initial && !integer.hasChanged(), "shared native Undo restores detached add-on option");
			check(option.getValidatedValue() == original, "same Undo also restores the main Sodium option");
			// Undo cleared the probe's pending change, so it is inverted again; later steps still
			// assert it differs from the original.
			option.modifyValue(!original);
		}

		// The first control, if any, must anchor its tooltip past the detached column's right
		// edge.
		ControlElement dockControl = controller.detachedList().getControls().stream().findFirst().orElse(null);
		if (dockControl != null) {
			check(controller.tooltipAreaFor(dockControl, null).x() > controller.detachedList().getLimitX(), "detached tooltip anchor is outside its option column");
		}

		// At the compact size, jumping to the first page of a non-detachable mod must close the
		// dock and put the main list back among the screen's children.
		screen.method_25410(427, 240);
		Page primaryPage = globalMods.stream()
			.filter(globalMod -> !AddonPanelController.canDetach(globalMod))
			.flatMap(globalMod -> globalMod.pages().stream())
			.findFirst()
			.orElseThrow();
		screen.jumpToPage(primaryPage);
		check(controller.detachedList() == null && screen.method_25396().contains(access.prismpanel$mainOptions()), "compact sidebar navigation returns to main options instead of targeting a hidden column");
		screen.method_25410(960, 540);
		PrismPanelClient.LOGGER.info("PRISM_ADDON_DOCK_PASS: {} ({} registered add-ons), native partition/search/resize/navigation verified", mod.name(), addons.size());
	}

	/**
	 * Opens the language screen by keyboard from the language footer button at 640x360. It then
	 * closes that screen and asserts a return to the same Sodium screen with the probe value
	 * pending and one language button.
	 */
	private static void checkLanguageNavigation(class_310 client, VideoSettingsScreen screen, BooleanOption option, boolean original) {
		screen.method_25410(640, 360);
		LanguageSidebarButton language = screen.method_25396().stream()
			.filter(LanguageSidebarButton.class::isInstance)
			.map(LanguageSidebarButton.class::cast)
			.findFirst()
			.orElseThrow();
		language.method_25365(true);
		check(language.method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0)), "keyboard selection activates the language action");
		check(client.field_1755 instanceof class_426, "language action opens Minecraft's native language screen");
		check(option.getValidatedValue() != original, "opening Languages preserves pending Sodium values");
		// method_25419 is called on whatever screen is current, which the previous check required
		// to be a class_426.
		client.field_1755.method_25419();
		check(client.field_1755 == screen, "closing Languages returns to the same Sodium screen");
		check(option.getValidatedValue() != original, "returning from Languages preserves pending Sodium values");
		check(screen.method_25396().stream().filter(LanguageSidebarButton.class::isInstance).count() == 1, "returning rebuilds one language action without duplicates");
	}

	/**
	 * Opens System Info by keyboard at 960x540 and walks its chooser, GPU detail, resizing, key
	 * scrolling, Escape, reopening and disposal. It also checks that it and the add-on dock close
	 * each other.
	 */
	private static void checkSystemNavigation(class_310 client, VideoSettingsScreen screen, BooleanOption option, boolean original) {
		screen.method_25410(960, 540);
		SystemInfoButton button = screen.method_25396().stream().filter(SystemInfoButton.class::isInstance).map(SystemInfoButton.class::cast).findFirst().orElseThrow();
		AddonPanelController controller = ((AddonPanelHost)screen).prismpanel$addonPanel();
		ModOptions addon = ConfigManager.CONFIG.getModOptions().stream().filter(AddonPanelController::canDetach).findFirst().orElse(null);
		// Docks an add-on first, when one exists, so the following checks can confirm that opening
		// System Info closes it.
		if (addon != null) {
			controller.toggle(addon);
		}
		button.method_25365(true);
		check(button.method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0)), "keyboard activation opens System Info");
		check(client.field_1755 == screen, "System Info never replaces the native Sodium screen");
		SystemInfoPanel modal = controller.systemInfo();
		check(modal != null && screen.method_25396().contains(modal), "System Info is a sibling widget in the settings page");
		check(controller.detachedList() == null && controller.detachedId() == null, "opening System Info closes the add-on dock");
		check(screen.method_25396().contains(((SodiumPanelScreenAccessor)screen).prismpanel$mainOptions()), "wide System Info leaves native options interactive");
		check(modal.selectedSection() == null && !modal.isSampling(), "chooser opens without selecting hardware or starting sensors");
		// The panel's own children are filtered to SectionButton; exactly two must exist, and the
		// first is the GPU choice.
		List<SystemInfoPanel.SectionButton> choices = modal.method_25396().stream()
			.filter(SystemInfoPanel.SectionButton.class::isInstance)
			.map(SystemInfoPanel.SectionButton.class::cast)
			.toList();
		check(choices.size() == 2, "exactly two hardware choices below System Info");
		choices.getFirst().method_25365(true);
		check(choices.getFirst().method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0)), "GPU choice accepts keyboard activation");
		check(modal.selectedSection() == SystemInfoPanel.Section.GPU, "only GPU detail appears after selection");
		// Blocks until the hardware inventory future completes. The following tick() must then
		// start live sampling.
		HardwareSnapshot.request().join();
		modal.tick();
		check(modal.isSampling(), "GPU detail starts its live sensors");
		// Two calls must return the identical future object, so the inventory is requested once
		// and reused.
		check(HardwareSnapshot.request() == HardwareSnapshot.request(), "inventory future is cached, not polled");
		for (int[] size : new int[][]{{427, 240}, {640, 360}, {960, 540}, {1280, 720}}) {
			screen.method_25410(size[0], size[1]);
			OptionListWidget main = ((SodiumPanelScreenAccessor)screen).prismpanel$mainOptions();
			check(modal.bounds().width() == main.getWidth(), "hardware panel matches option column width");
			check(modal.bounds().y() + modal.bounds().height() == main.getLimitY(), "hardware panel shares option bottom alignment");
			check(screen.method_25396().contains(main) != controller.isCompact(), "hardware replacement removes covered inputs only on narrow windows");
			// Only on compact sizes, where the hardware panel covers the option list.
			if (controller.isCompact()) {
				try {
					// Reflection reaches the private updateControls(int, int) method and the
					// tooltip's hoveredElement field, neither of which is public.
					Method update = VideoSettingsScreen.class.getDeclaredMethod("updateControls", int.class, int.class);
					update.setAccessible(true);
					ControlElement control = main.getControls().getFirst();
					// Simulates a hover 8 right and 4 down inside the first main control, which
					// lies under the hardware panel.
					update.invoke(screen, control.getX() + 8, control.getY() + 4);
					ScrollableTooltip tooltip = ((SodiumPanelScreenAccessor)screen).prismpanel$tooltip();
					Field hovered = tooltip.getClass().getDeclaredField("hoveredElement");
					hovered.setAccessible(true);
					check(hovered.get(tooltip) == null, "covered Sodium options cannot show tooltips over compact hardware panel");
				} catch (ReflectiveOperationException failure) {
					// Reflection failures are rethrown as AssertionError so they stop the run like
					// a failed check, though without being counted.
					throw new AssertionError("compact tooltip isolation", failure);
				}
			}
			check(option.getValidatedValue() != original, "System Info resizing preserves pending settings");
			check(modal.method_25404(new class_11908(GLFW.GLFW_KEY_END, 0, 0)), "End scrolls the hardware cards");
			check(modal.method_25404(new class_11908(GLFW.GLFW_KEY_HOME, 0, 0)), "Home returns to the graphics card");
		}
		// Escape goes to the screen, not the panel; the screen must stay current and the sampler
		// must stop.
		check(screen.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0)), "Escape closes only the hardware panel");
		check(client.field_1755 == screen, "System Info returns to the same native Sodium screen");
		check(!modal.isSampling(), "closing hardware details stops its sampler");

		// Reopening must show the two choices again with no section selected and no sampling.
		controller.toggleSystemInfo();
		SystemInfoPanel reopen = controller.systemInfo();
		check(reopen.selectedSection() == null && !reopen.isSampling(), "reopening always returns to the two choices, not auto-open details");
		reopen.onClose();
		check(controller.systemInfo() == null && controller.detachedList() == null, "closing System Info does not reopen the previous add-on dock");

		controller.toggleSystemInfo();
		SystemInfoPanel lifecyclePanel = controller.systemInfo();
		// Selects the first hardware section by pressing Enter through method_25306, so telemetry
		// is live before the screen is left.
		lifecyclePanel.method_25396().stream().filter(SystemInfoPanel.SectionButton.class::isInstance).map(SystemInfoPanel.SectionButton.class::cast).findFirst().orElseThrow().method_25306(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0));
		// Switching to another screen must dispose the embedded panel and stop its sampling.
		client.method_1507(new PrismPanelInfoScreen(screen));
		check(!lifecyclePanel.isSampling() && controller.systemInfo() == null, "leaving Sodium disposes embedded telemetry");
		client.field_1755.method_25419();
		check(client.field_1755 == screen && controller.systemInfo() == null, "returning to settings starts with System Info closed");
		// With an add-on available, opening the dock while System Info is up must close System
		// Info.
		if (addon != null) {
			controller.toggleSystemInfo();
			controller.toggle(addon);
			check(controller.systemInfo() == null && controller.isDetached(addon), "opening an add-on closes System Info too");
			controller.close();
		}
		check(option.getValidatedValue() != original, "System Info does not apply or reset pending settings");
	}

	/**
	 * Same keyboard round trip as the language check, for the information button and
	 * PrismPanelInfoScreen.
	 */
	private static void checkInfoNavigation(class_310 client, VideoSettingsScreen screen, BooleanOption option, boolean original) {
		screen.method_25410(640, 360);
		InfoSidebarButton info = screen.method_25396().stream()
			.filter(InfoSidebarButton.class::isInstance)
			.map(InfoSidebarButton.class::cast)
			.findFirst()
			.orElseThrow();
		info.method_25365(true);
		check(info.method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0)), "keyboard selection activates the information action");
		check(client.field_1755 instanceof PrismPanelInfoScreen, "information action opens the PrismPanel explanation");
		check(option.getValidatedValue() != original, "opening information preserves pending Sodium values");
		client.field_1755.method_25419();
		check(client.field_1755 == screen, "closing information returns to the same Sodium screen");
		check(option.getValidatedValue() != original, "returning from information preserves pending Sodium values");
		check(screen.method_25396().stream().filter(InfoSidebarButton.class::isInstance).count() == 1, "returning keeps exactly one information action");
	}

	/**
	 * Asserts search geometry against the option column and the donation widgets, then types the
	 * probe option's name and clears it with Escape. The list must narrow and then return to its
	 * unfiltered count with the probe value still pending.
	 */
	private static void checkSearch(VideoSettingsScreen screen, OptionListWidget options, BooleanOption option, boolean original) {
		SearchWidget search = screen.method_25396().stream().filter(SearchWidget.class::isInstance).map(SearchWidget.class::cast).findFirst().orElseThrow();
		Dim2i bounds = screen.getDimensions();
		check(search.getClass() == SearchWidget.class, "original Sodium search widget retained");
		check(search.getX() == options.getX(), "search starts above the option column, not the sidebar");
		check(search.getY() == bounds.y() && search.getHeight() == 20, "native search height and vertical position preserved");
		check(search.getLimitY() + 5 == options.getY(), "five-unit clearance above options");
		int reserved = 133;
		// The width is the smaller of the option column and the room left before the 133 reserved
		// units. At 427x240: 427-133-155 = 139 is less than the 219 column, so the search is 139
		// wide; at 640x360: 613-133-176 = 304, so the 244 column wins.
		check(search.getWidth() == Math.min(options.getWidth(), bounds.getLimitX() - reserved - search.getX()), "search fits the column and always respects Sodium's original donation buttons");
		check(search.getLimitX() <= options.getLimitX(), "search stays within the option column");
		check(!search.method_25405(search.getX() - 1, search.getY() + 10), "old sidebar position is outside search bounds");
		check(!search.method_25405(search.getLimitX() + 1, search.getY() + 10), "search hit bounds match its rendered width");
		// Counts FlatButtonWidgets on the search row that start at or right of the search's right
		// edge.
		long topDonationParts = screen.method_25396().stream()
			.filter(FlatButtonWidget.class::isInstance)
			.map(FlatButtonWidget.class::cast)
			.filter(donationButton -> donationButton.getY() == search.getY() && donationButton.getX() >= search.getLimitX())
			.count();
		check(topDonationParts == 2, "Sodium's original donation action and dismiss button remain beside search");
		List<FlatButtonWidget> donationParts = screen.method_25396().stream()
			.filter(FlatButtonWidget.class::isInstance)
			.map(FlatButtonWidget.class::cast)
			.filter(donationButton -> donationButton.getY() == search.getY() && donationButton.getX() >= search.getLimitX())
			.sorted(Comparator.comparingInt(Dimensioned::getX))
			.toList();
		// Coffee button spans width-131 to width-31; the 3 gap puts the 20-wide dismiss button at
		// width-28, ending at width-8.
		check(donationParts.getFirst().getX() == screen.field_22789 - 8 - 20 - 3 - 100 && donationParts.getFirst().getWidth() == 100,
			"original coffee action is pinned to the top-right corner");
		check(donationParts.getLast().getX() == donationParts.getFirst().getLimitX() + 3 && donationParts.getLast().getWidth() == 20,
			"original dismiss action follows the coffee action with matching spacing");
		check(donationParts.getLast().getLimitX() == screen.field_22789 - 8,
			"adjacent donation controls finish at the screen's top-right inset");
		for (class_364 widget : screen.method_25396()) {
			if (widget instanceof FlatButtonWidget button && button.getY() == search.getY()) {
				check(search.getLimitX() <= button.getX(), "search does not overlap top-right buttons");
			}
		}

		// The text field is the search widget's class_342 child, found by type.
		class_342 input = search.method_25396().stream().filter(class_342.class::isInstance).map(class_342.class::cast).findFirst().orElseThrow();
		check(search.method_25396().stream().noneMatch(FlatButtonWidget.class::isInstance), "no search clear button or invisible mouse/keyboard target remains");
		// The field starts 19 right of the search; its width runs to 7 short of the search's right
		// edge.
		check(input.method_46426() == search.getX() + 19 && input.method_25368() > 0, "search input leaves room for the custom leading icon");
		check(input.method_25368() == search.getLimitX() - input.method_46426() - 7, "search reclaims the clear button area with seven-unit right padding");
		int unfilteredCount = options.getControls().size();
		// Focus is set before typing so that Escape below goes to the focused search.
		search.method_25365(true);
		check(search.isSearching(), "native search can receive keyboard focus");
		input.method_1852(option.getName().getString());
		checkNoSodiumOptionHeading(options);
		check(options.getControls().stream().anyMatch(control -> control.getOption() == option), "search returns the requested option");
		check(options.getControls().size() < unfilteredCount, "native search filters the option list");
		check(search.method_25396().stream().noneMatch(FlatButtonWidget.class::isInstance), "typing does not restore the clear button");
		// Escape must return true and empty the query, restoring the unfiltered count.
		check(search.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0)), "Escape clears focused search without the button");
		checkNoSodiumOptionHeading(options);
		check(options.getControls().size() == unfilteredCount, "clearing search restores the native option list");
		check(input.method_1882().isEmpty(), "clear action leaves an empty query across supported Sodium versions");
		check(option.getValidatedValue() != original, "searching and clearing preserve pending settings");
		// Clears the focused child and the widget's own focus, so the next size pass starts with
		// search unfocused.
		search.method_25395(null);
		search.method_25365(false);
	}

	/**
	 * Fails if any option-list child exposing the header accessor has an icon whose method_12836()
	 * is "sodium"; headers with a null icon are ignored.
	 */
	private static void checkNoSodiumOptionHeading(OptionListWidget options) {
		check(options.method_25396().stream()
			.filter(SodiumOptionModHeaderAccessor.class::isInstance)
			.map(SodiumOptionModHeaderAccessor.class::cast)
			.noneMatch(header -> {
				class_2960 icon = header.prismpanel$getIcon();
				return icon != null && "sodium".equals(icon.method_12836());
			}), "Sodium heading above General is absent from the option panel");
	}

	/**
	 * Every assertion in this class goes through here. The counter rises before the test, so the
	 * logged total counts every check made, and the thrown message carries a fixed prefix.
	 */
	private static void check(boolean passed, String message) {
		checks++;
		if (!passed) {
			throw new AssertionError("Prism left alignment: " + message);
		}
	}
}
