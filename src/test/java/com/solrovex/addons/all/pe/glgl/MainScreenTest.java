/*
 * Drives MainAnimActivity against the test server. It covers the first page and its row contents,
 * paging on scroll, the ad card on every third row, pull to refresh, the sort and category
 * dialogs, the menu panel's animations and screen switches, and the purchase button's first-launch
 * pulse. Each check reads the adapter, the laid-out row views or the server's request log.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovex.addons.all.pe.glgl.adapters.ModAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends HostedTest {

    private MainAnimActivity main;
    private RecyclerView list;

    private void openMain() {
        main = open(MainAnimActivity.class, null);
        list = main.findViewById(R.id.recycler_view);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The screen is ready once ten rows have arrived and the toolbar menu holds item 1, which
        // pick uses to open the sort dialog.
        await(() -> count(list) >= 10 && toolbar.getMenu().findItem(1) != null);
    }

    private String title(int position) {
        return ((ModAdapter) list.getAdapter()).getList().get(position).getTitle();
    }

    /**
     * Menu item 1 opens the sort dialog and item 2 the category dialog. entry indexes Utils' name
     * arrays, so pick(1, 1) chooses "Top rated", which is sent as sort=rating.
     */
    private void pick(int menuItem, int entry) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(menuItem, 0));
        // This is the most recently shown dialog. performItemClick passes entry as both the
        // position and the id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView entries = dialog.getListView();
        entries.performItemClick(entries, entry, entry);
    }

    @Test
    public void listShowsFirstPageByDate() {
        openMain();
        assertEquals(10, count(list));
        View row = row(list, 0);
        TextView title = row.findViewById(R.id.item_title);
        assertEquals("Mesa Canyon Seed", title.getText().toString());
        assertEquals("Seeds", ((TextView) row.findViewById(R.id.item_type)).getText().toString());
        assertEquals("3.55", ((TextView) row.findViewById(R.id.item_rating_count)).getText().toString());
        assertEquals("1540", ((TextView) row.findViewById(R.id.item_downloads)).getText().toString());
        assertEquals(androidx.core.content.res.ResourcesCompat.getFont(main, R.font.m23), title.getTypeface());
        assertEquals(View.GONE, row.findViewById(R.id.item_native).getVisibility());
        // The first load asks for sort date, category all and page 1, exactly once.
        assertEquals(1, requests("GET /api/addons?sort=date&category=all&page=1"));
    }

    @Test
    public void scrollingNearTheEndAppendsPagesAndRetriesAnEmptyPage() {
        openMain();
        // Scrolls until page 4 has been requested twice, for at most 20 rounds. Pages 2 and 3 add
        // ten rows each, but page 4 adds none, so the count stays at 30 and the app retries page 4
        // instead of moving on to page 5.
        for (int i = 0; i < 20 && requests("GET /api/addons?sort=date&category=all&page=4") < 2; i++) {
            scrollToEnd(list);
        }
        assertEquals(30, count(list));
        assertEquals(1, requests("GET /api/addons?sort=date&category=all&page=2"));
        assertEquals(1, requests("GET /api/addons?sort=date&category=all&page=3"));
        assertTrue(requests("GET /api/addons?sort=date&category=all&page=4") >= 2);
        assertEquals(0, requests("GET /api/addons?sort=date&category=all&page=5"));
        assertEquals("Mesa Canyon Seed", title(0));
    }

    @Test
    public void adsOnShowTheAdCardOnEveryThirdRow() {
        // With the ad link on, rows 0, 3 and 6 show item_native and the rest hide it, which is
        // what position % 3 == 0 selects.
        app.setShowAdLink(true);
        openMain();
        for (int position = 0; position < 7; position++) {
            int expected = position % 3 == 0 ? View.VISIBLE : View.GONE;
            assertEquals("row " + position, expected, row(list, position).findViewById(R.id.item_native).getVisibility());
        }
    }

    @Test
    public void pullToRefreshEmptiesAndReloadsFirstPage() throws Exception {
        openMain();
        // After one scroll loads page 2, the pull empties the list at once. Page 1 is then
        // requested a second time and refills it with ten rows.
        scrollToEnd(list);
        await(() -> count(list) >= 20);
        pull(main.findViewById(R.id.swipe_layout));
        assertEquals(0, count(list));
        await(() -> count(list) == 10);
        assertEquals(2, requests("GET /api/addons?sort=date&category=all&page=1"));
        assertEquals("Mesa Canyon Seed", title(0));
    }

    @Test
    public void sortMenuReloadsInTheChosenOrder() {
        openMain();
        // Entry 1 sorts by rating. Entry 3 later selects "By name", sent as title, which changes
        // the first row again.
        pick(1, 1);
        await(() -> requests("GET /api/addons?sort=rating&category=all&page=1") == 1 && title(0).equals("Luxury Mansion"));
        pick(1, 3);
        await(() -> title(0).equals("Animal Hoodie Skins"));
    }

    @Test
    public void categoryMenuReloadsTheList() {
        openMain();
        // Entry 2 of the category names is "Maps", sent as category=maps. The server answers with
        // nine rows, and every one must carry category Maps.
        pick(2, 2);
        await(() -> requests("GET /api/addons?sort=date&category=maps&page=1") == 1 && count(list) == 9);
        for (int i = 0; i < 9; i++) {
            assertEquals("Maps", ((ModAdapter) list.getAdapter()).getList().get(i).getCategory());
        }
    }

    @Test
    public void menuPanelOpensClosesAndSwitchesScreens() {
        openMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        View panel = main.findViewById(R.id.constraintLayoutMenu);
        TextView title = main.findViewById(R.id.textViewTitle);
        assertTrue(toolbar.getMenu().findItem(1).isVisible());

        // The animations run on the device's clock, which moves only while the host waits.
        main.findViewById(R.id.imageViewBack).performClick();
        View home = main.findViewById(R.id.imageViewHome);
        // Opening the panel fades the title out and the home icon in, shows the panel, and hides
        // toolbar item 1.
        await(() -> title.getAlpha() < 0.01f && home.getAlpha() > 0.99f);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(toolbar.getMenu().findItem(1).isVisible());

        // A second tap on back closes the panel. The menu item reappears only after the animation,
        // hence the separate wait.
        main.findViewById(R.id.imageViewBack).performClick();
        await(() -> panel.getVisibility() == View.GONE && title.getAlpha() > 0.99f);
        await(() -> toolbar.getMenu().findItem(1).isVisible());

        // imageViewMore switches to the saved-mods fragment titled "Manage Addons". run(300) gives
        // the switch time to finish before the checks.
        main.findViewById(R.id.imageViewMore).performClick();
        host.run(300);
        assertEquals("Manage Addons", title.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragmentSaveModes);

        // imageViewHome returns to the mod list fragment and its "All Addons" title.
        main.findViewById(R.id.imageViewHome).performClick();
        host.run(300);
        assertEquals("All Addons", title.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragmentModes);

        // imageViewAction opens SearchActivity on top of the host.
        main.findViewById(R.id.imageViewAction).performClick();
        await(() -> host.top() instanceof SearchActivity);
    }

    @Test
    public void purchaseButtonPulsesOnlyOnFirstLaunch() {
        openMain();
        View button = main.findViewById(R.id.buttonPurchase);
        // The pulse loops between 1.0 and 0.95, so it is watched over a whole cycle.
        assertTrue(host.runUntil(() -> button.getScaleX() < 0.99f, 1000));
        // After the first launch, show_rate is stored as false. The second launch below must then
        // leave the button at scale 1.0.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("show_rate", true));

        main.finish();
        openMain();
        View again = main.findViewById(R.id.buttonPurchase);
        // No pulse means the scale never strays more than 0.001 from 1.0 within the 1000 limit, so
        // runUntil must return false.
        assertFalse(host.runUntil(() -> Math.abs(again.getScaleX() - 1f) > 0.001f, 1000));
    }
}
