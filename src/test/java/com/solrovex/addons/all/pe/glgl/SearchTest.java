/*
 * Drives SearchActivity through the hint list shown on open, searching by hint, by Enter and by
 * the icon, the empty-query case, paging that only happens with ads on, and pull to refresh. The
 * request counts use exact URLs, so each assertion pins the query, page and offset that were sent.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrovex.addons.all.pe.glgl.adapters.ModAdapter;

import org.junit.Test;

public class SearchTest extends HostedTest {

    /**
     * These fields are set by openSearch, which each test calls first; until then they are null.
     */
    private SearchActivity search;
    private RecyclerView results;
    private RecyclerView hints;
    private EditText field;

    private void openSearch() {
        search = open(SearchActivity.class, null);
        results = search.findViewById(R.id.recycler_view);
        hints = search.findViewById(R.id.recycler_view_hint);
        field = search.findViewById(R.id.editTextSearch);
    }

    /**
     * Reads the title from the adapter's data instead of a drawn row.
     */
    private String title(int position) {
        return ((ModAdapter) results.getAdapter()).getList().get(position).getTitle();
    }

    @Test
    public void opensWithTheHintsAndNoResults() {
        openSearch();
        host.run(200);
        // The hints are plain TextView rows, so a row can be cast directly. Results start empty
        // and their swipe layout is hidden.
        assertEquals(10, count(hints));
        assertEquals("addons", ((TextView) row(hints, 0)).getText().toString());
        assertEquals(View.VISIBLE, hints.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.swipe_layout).getVisibility());
        assertEquals(0, count(results));
    }

    /**
     * A hint tap copies its text into the field, swaps the hints for the results, and requests
     * page 1 at offset 0.
     */
    @Test
    public void tappingAHintSearchesForIt() {
        openSearch();
        row(hints, 1).performClick();
        assertEquals("house", field.getText().toString());
        assertEquals(View.GONE, hints.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.swipe_layout).getVisibility());
        await(() -> count(results) == 2);
        assertEquals(1, requests("GET /api/search?query=house&page=1&offset=0"));
        for (int i = 0; i < 2; i++) {
            assertTrue(title(i).toLowerCase().contains("house"));
        }
    }

    @Test
    public void enterAndTheSearchIconSearch() {
        openSearch();
        field.setText("mansion");
        // A single ACTION_DOWN of Enter is enough to start the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> count(results) == 2);
        assertEquals(1, requests("GET /api/search?query=mansion&page=1&offset=0"));

        field.setText("fnaf");
        search.findViewById(R.id.imageViewSearch).performClick();
        await(() -> count(results) == 1);
        assertEquals("Night Guard Pizzeria", title(0));
    }

    /**
     * With an empty field, the search icon finishes the screen instead of sending an empty query.
     */
    @Test
    public void anEmptyQueryClosesTheScreen() {
        openSearch();
        search.findViewById(R.id.imageViewSearch).performClick();
        assertTrue(search.isFinishing());
        assertEquals(0, requests("GET /api/search?query=&page=1&offset=0"));
    }

    /**
     * With ads on, scrolling fetches more pages: page 1 gives 10 rows, then page 2 at offset 11
     * and page 3 at offset 21 are each requested once, for 22 rows. Page 4 at offset 23 is
     * requested twice and page 5 never.
     */
    @Test
    public void withAdsOnScrollingLoadsNextPagesAndAFailureStepsBack() {
        app.setShowAdLink(true);
        openSearch();
        field.setText("addons");
        search.search();
        await(() -> count(results) == 10);
        // Scrolling stops once page 4 has been asked for twice, and the 20-scroll cap ends the
        // loop even if that never happens.
        for (int i = 0; i < 20 && requests("GET /api/search?query=addons&page=4&offset=23") < 2; i++) {
            scrollToEnd(results);
        }
        assertEquals(22, count(results));
        assertEquals(1, requests("GET /api/search?query=addons&page=2&offset=11"));
        assertEquals(1, requests("GET /api/search?query=addons&page=3&offset=21"));
        assertEquals(0, requests("GET /api/search?query=addons&page=5&offset=23"));

        // A new search after paging starts again at page 1 of the new query.
        field.setText("car");
        search.search();
        await(() -> count(results) == 3);
        assertEquals(1, requests("GET /api/search?query=car&page=1&offset=0"));
        assertEquals("Pixel Cartoon Skins", title(0));
    }

    /**
     * With ads off, scrolling to the end twice adds nothing and never requests page 2.
     */
    @Test
    public void withAdsOffTheResultsStayAtTheFirstPage() {
        openSearch();
        field.setText("addons");
        search.search();
        await(() -> count(results) == 10);
        scrollToEnd(results);
        scrollToEnd(results);
        assertEquals(10, count(results));
        assertEquals(0, requests("GET /api/search?query=addons&page=2&offset=11"));
    }

    @Test
    public void pullToRefreshEmptiesAndSearchesAgain() throws Exception {
        openSearch();
        field.setText("car");
        search.search();
        await(() -> count(results) == 3);
        // The pull empties the results before the new response arrives, and the second page-1
        // request brings the same three rows back.
        pull(search.findViewById(R.id.swipe_layout));
        assertEquals(0, count(results));
        await(() -> count(results) == 3);
        assertEquals(2, requests("GET /api/search?query=car&page=1&offset=0"));
    }
}
