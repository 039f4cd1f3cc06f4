/*
 * Pins the pixel arithmetic of the layout records by calling each static factory with small
 * integer inputs and comparing whole records, so a change to any margin, gap or clamp shows up as
 * a changed number. Cases mostly come in pairs at a boundary, one input on each side of a rule,
 * plus inputs small enough that sizes clamp to 1 or positions to 0.
 */
package x.haider.prismpanel.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LayoutRulesTest {
    @Test
    void actionsHugTheCornerAndClampAtTheScreenEdge() {
        // Three 65x20 buttons at x 189, 258 and 327 with 4 px gaps; the last ends at 392, 8 px
        // from the right edge, and y is 300 - 8 - 20 = 272. On a 100x20 screen the same sums give
        // negative positions, which clamp to 0.
        assertEquals(new ActionButtonCornerLayout(189, 258, 327, 272, 65, 20),
                ActionButtonCornerLayout.calculate(400, 300));
        assertEquals(new ActionButtonCornerLayout(0, 0, 27, 0, 65, 20),
                ActionButtonCornerLayout.calculate(100, 20));
    }

    @Test
    void optionListYieldsOnlyWhereItReachesIntoTheActions() {
        ActionButtonCornerLayout actions = ActionButtonCornerLayout.calculate(400, 300);
        // The list spans x 150 to 350 and so overlaps the buttons; it stops 3 px above them: 272 -
        // 3 - 40 = 229.
        assertEquals(229, actions.safeOptionHeight(150, 40, 200, 260));
        // A list that already ends at 140, above the buttons, keeps its height.
        assertEquals(100, actions.safeOptionHeight(150, 40, 200, 100));
        // Starting at 280, below the buttons' top, gives 272 - 3 - 280 = -11, which clamps to 1.
        assertEquals(1, actions.safeOptionHeight(150, 280, 200, 10));
        // Ending exactly at the undo button or starting exactly after done is no overlap.
        assertEquals(260, actions.safeOptionHeight(0, 40, 189, 260));
        assertEquals(260, actions.safeOptionHeight(392, 40, 8, 260));
    }

    @Test
    void addonDockGoesRightOfThePanelUntilTheRoomIsNarrowerThanIt() {
        // The dock copies the width of the span from 100 to 322 (222 px) and sits 10 px right of
        // 322, at 332. That needs 332 + 222 + 8 = 562 px of screen; at 561 it falls back to x 100
        // and the flag becomes true. The height is 400 - 40 = 360.
        assertEquals(new AddonDockLayout(332, 40, 222, 360, false),
                AddonDockLayout.calculate(562, 450, 100, 322, 400, 40));
        assertEquals(new AddonDockLayout(100, 40, 222, 360, true),
                AddonDockLayout.calculate(561, 450, 100, 322, 400, 40));
    }

    @Test
    void addonDockHeightStopsAtTheScreenBottom() {
        // The bottom is limited to the 300 px screen, giving 300 - 40 = 260; a top of 350 lies
        // past the screen and clamps the height to 1.
        assertEquals(260, AddonDockLayout.calculate(800, 300, 100, 322, 400, 40).height());
        assertEquals(1, AddonDockLayout.calculate(800, 300, 100, 322, 400, 350).height());
    }

    @Test
    void brandMarksShrinkTogetherOnlyWhenTooWide() {
        // A negative mark width counts as zero: every position in the third case is exactly 40
        // smaller than in the first, and its scale drops to 0 with only 2 px available.
        assertEquals(new DualBrandLayout(1.0F, 59, 68, 130), DualBrandLayout.calculate(200, 12, 40, 50));
        assertEquals(0.5F, DualBrandLayout.calculate(69, 12, 40, 50).scale());
        assertEquals(new DualBrandLayout(0.0F, 19, 28, 90), DualBrandLayout.calculate(2, 12, -5, 50));
    }

    @Test
    void optionColumnWidensPastThresholdCappedAtFortyAndByRoom() {
        // The extra width is the amount past 515 capped at 40: 530 gives 15 and 600 gives 40. The
        // total is limited by the room (515 becomes 510) but never shrinks below the base 500.
        assertEquals(new OptionColumnSizing(0, 500), OptionColumnSizing.calculate(1000, 515, 500));
        assertEquals(new OptionColumnSizing(40, 540), OptionColumnSizing.calculate(1000, 600, 500));
        assertEquals(new OptionColumnSizing(15, 510), OptionColumnSizing.calculate(510, 530, 500));
        assertEquals(new OptionColumnSizing(40, 500), OptionColumnSizing.calculate(400, 600, 500));
    }

    @Test
    void sidebarWidensPastThresholdCappedAtFortyAndByRoom() {
        // Same rule with a threshold of 400: 420 gives 20 extra, capped at 40. The width is
        // limited by the 430 room, but 500 is kept when the room is smaller.
        assertEquals(new SidebarSizing(0, 400), SidebarSizing.calculate(1000, 400));
        assertEquals(new SidebarSizing(40, 540), SidebarSizing.calculate(1000, 500));
        assertEquals(new SidebarSizing(20, 430), SidebarSizing.calculate(430, 420));
        assertEquals(new SidebarSizing(40, 500), SidebarSizing.calculate(430, 500));
    }

    @Test
    void searchBarFollowsTheOptionColumnAndNeverCollapses() {
        assertEquals(new SearchBarLayout(133, 239), SearchBarLayout.calculate(10, 500, 120, 20));
        assertEquals(new SearchBarLayout(133, 77), SearchBarLayout.calculate(10, 200, 120, 20));
        // Both the bar and the field inside it keep a width of at least 1 when the space is too
        // small.
        assertEquals(new SearchBarLayout(133, 1), SearchBarLayout.calculate(10, 100, 120, 20));
        assertEquals(new SearchFieldLayout(119, 174), SearchFieldLayout.inside(100, 300));
        assertEquals(new SearchFieldLayout(119, 1), SearchFieldLayout.inside(100, 120));
    }

    @Test
    void sidebarInsetsShrinkToHalfOnNarrowButtons() {
        // A 6 px horizontal and 1 px vertical inset: 100 - 12 = 88 and 32 - 2 = 30. For width 5
        // the inset becomes 5 / 2 = 2, giving x 12; height 1 leaves no vertical inset, and sizes
        // stay at least 1.
        assertEquals(new SidebarButtonLayout(16, 21, 88, 30), SidebarButtonLayout.inside(10, 20, 100, 32));
        assertEquals(new SidebarButtonLayout(12, 20, 1, 1), SidebarButtonLayout.inside(10, 20, 5, 1));
        // The label's left inset is 14, or half the width on narrow buttons (11 / 2 = 5); the
        // right inset is 10 and drops to 0 at width 0.
        assertEquals(14, SidebarButtonLayout.labelLeftInset(100));
        assertEquals(5, SidebarButtonLayout.labelLeftInset(11));
        assertEquals(10, SidebarButtonLayout.labelRightInset(100));
        assertEquals(0, SidebarButtonLayout.labelRightInset(0));
    }

    @Test
    void footerReservesItsRowAndSplitsItIntoLanguageGapAndInfoSquare() {
        // 36 px are reserved for the footer (200 - 164), and the navigation keeps at least 1.
        assertEquals(164, SidebarFooterLayout.navigationHeight(200));
        assertEquals(1, SidebarFooterLayout.navigationHeight(20));
        SidebarFooterLayout footer = SidebarFooterLayout.belowNavigation(10, 300, 120);
        // The footer is inset 6 px on each side and starts 3 px below the navigation: x 16, y 303,
        // width 120 - 12 = 108.
        assertEquals(new SidebarFooterLayout(16, 303, 108, 30), footer);
        // 16 + 83 = 99, three pixels of gap, then the 22px ring at 102 ending at 124 = footer right.
        assertEquals(new SidebarFooterLayout(16, 303, 83, 30), footer.languageButton());
        // The 22 px ring is centred vertically in the 30 px row: 303 + 4 = 307.
        assertEquals(new SidebarFooterLayout(102, 307, 22, 22), footer.infoButton());
    }

    @Test
    void footerInfoRingShrinksToANarrowSidebar() {
        SidebarFooterLayout footer = SidebarFooterLayout.belowNavigation(10, 300, 20);
        // In an 8 px footer the ring shrinks to 8x8 and centres at 303 + (30 - 8) / 2 = 314,
        // leaving the language button its minimum width of 1.
        assertEquals(new SidebarFooterLayout(16, 314, 8, 8), footer.infoButton());
        assertEquals(1, footer.languageButton().width());
    }

    @Test
    void sidebarRisesToTheContainerTopButNeverSinks() {
        // Rising from 50 to 20 grows the height by 30 to 230, keeping the bottom at 250; a
        // container top below the sidebar leaves it at 40.
        assertEquals(new SidebarVerticalLayout(20, 230), SidebarVerticalLayout.raised(20, 50, 200));
        assertEquals(new SidebarVerticalLayout(40, 200), SidebarVerticalLayout.raised(50, 40, 200));
    }

    @Test
    void systemButtonCentresInAWideGutter() {
        assertEquals(new SystemInfoLayout.Box(487, 30, 112, 22),
                SystemInfoLayout.button(1000, 200, 422, 30, 900));
        // Button wider than the panel: left-aligned, not pulled left of the dock.
        assertEquals(new SystemInfoLayout.Box(432, 30, 112, 22),
                SystemInfoLayout.button(1000, 322, 422, 30, 900));
    }

    @Test
    void systemButtonHugsTheDockInANarrowGutterAndDropsBelowTheDonation() {
        // In a narrow gutter the button fills the space to 8 px from the edge: 500 - 432 - 8 = 60.
        assertEquals(new SystemInfoLayout.Box(432, 30, 60, 22),
                SystemInfoLayout.button(500, 200, 422, 30, 900));
        // 432 + 112 + 8 = 552: touching the donation button is allowed, one pixel more is not.
        assertEquals(new SystemInfoLayout.Box(432, 30, 112, 22),
                SystemInfoLayout.button(600, 200, 422, 30, 552));
        // When it would overlap the donation button, it drops below it: 30 + 22 + 6 = 58.
        assertEquals(new SystemInfoLayout.Box(432, 58, 112, 22),
                SystemInfoLayout.button(600, 200, 422, 30, 551));
    }
}
