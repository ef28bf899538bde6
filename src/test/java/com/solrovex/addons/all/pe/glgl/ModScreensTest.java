/*
 * Drives the mod screens through the host the way a user would. It covers opening a list row, the
 * mod page, the preview and download list of ModAllActivity, the ad and rating dialogs, files
 * already on disk, and the saved-mods list. Each test sets the app's ad and region flags first. It
 * then taps views and waits on the host until the expected activity is on top or a request count
 * is reached. The helpers read text views, reach the download rows, open the download list
 * directly and create files where the app looks for them, so a row can start out as already
 * downloaded.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrovex.addons.all.pe.glgl.adapters.ModAdapter;
import com.solrovex.addons.all.pe.glgl.mod.Mod;
import com.solrovex.addons.all.pe.glgl.mod.SaveMod;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ModScreensTest extends HostedTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity form but scoped to one download row, since every row reuses the same
     * ids.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Holds one child view per download of the mod; the tests address rows by child index.
     */
    private static LinearLayout downloads(Activity activity) {
        return activity.findViewById(R.id.layout_downloads);
    }

    /**
     * Launches ModAllActivity with the extra "next" set to false, which gives the download list
     * rather than the preview, and uses request code -1 so no result is delivered back.
     */
    private ModAllActivity openDownloads(String json) {
        ModAllActivity activity = host.launch(new Intent(app, ModAllActivity.class)
                .putExtra("mod", mod(json)).putExtra("next", false), -1);
        // Waiting for a first row keeps callers from calling getChildAt(0) before any row exists,
        // which would return null.
        await(() -> downloads(activity).getChildCount() > 0);
        return activity;
    }

    /**
     * Creates an empty file at the path FileUtil gives for that download name, so the app finds it
     * on disk; createNewFile returns false if the file already exists, which fails the test.
     */
    private File file(String name) throws Exception {
        File file = FileUtil.getFile(app, name);
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Assumes the latest dialog is the rating dialog; with no dialog shown, getLatestDialog
     * returns null and this throws.
     */
    private void rate(float rating) {
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar);
        ((RatingBar) dialog).setRating(rating);
    }

    /**
     * Tapping the first row opens a screen that depends on the mode. With ads and the it flag on,
     * DialogActivityStas opens and leads to ModAllActivity for that same mod. With only ru on,
     * ModActivity opens. With neither, ModAllActivity opens directly.
     */
    @Test
    public void aRowOpensByMode() {
        MainAnimActivity main = open(MainAnimActivity.class, null);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // At least ten rows must be bound so that row 0 and its adapter entry exist.
        await(() -> count(list) >= 10);
        String first = ((ModAdapter) list.getAdapter()).getList().get(0).getTitle();

        app.setShowAdLink(true);
        app.setIt(true);
        row(list, 0).performClick();
        await(() -> host.top() instanceof DialogActivityStas);
        host.top().findViewById(R.id.item_done).performClick();
        // A stack of two means the dialog has gone and ModAllActivity sits directly over the main
        // screen.
        await(() -> host.top() instanceof ModAllActivity && host.activities().size() == 2);
        assertEquals(first, text(host.top(), R.id.item_title));
        // The host drops finished activities on its next step, so the main list is back on top for
        // the following tap.
        host.top().finish();

        app.setShowAdLink(false);
        app.setIt(false);
        app.setRu(true);
        row(list, 0).performClick();
        await(() -> host.top() instanceof ModActivity);
        host.top().finish();

        app.setRu(false);
        row(list, 0).performClick();
        await(() -> host.top() instanceof ModAllActivity);
    }

    /**
     * ModActivity shows the mod's fields and two images and makes one POST /api/page on open. A
     * pull to refresh makes a second request without adding the images again. Next then replaces
     * ModActivity, which leaves the stack, with a download list of two rows.
     */
    @Test
    public void modActivityShowsTheModThenTheWholeModAndNextOpensTheDownloads() throws Exception {
        ModActivity activity = open(ModActivity.class, mod(LUCKY));
        assertEquals("Lucky Block Race", text(activity, R.id.item_title));
        assertEquals("1.16+", text(activity, R.id.item_mc_version));
        assertEquals("Addons", text(activity, R.id.item_type));
        assertEquals("4.7", text(activity, R.id.item_downloads));
        LinearLayout images = activity.findViewById(R.id.layout_images);
        await(() -> images.getChildCount() == 2);
        assertTrue(text(activity, R.id.item_text).contains("Break a lucky block"));

        pull(activity.findViewById(R.id.refresh_layout));
        await(() -> requests("POST /api/page") == 2);
        // Gives the refreshed response time to be applied before the image count is read again.
        host.run(300);
        assertEquals(2, images.getChildCount());

        activity.findViewById(R.id.button_next).performClick();
        await(() -> host.top() instanceof ModAllActivity);
        assertFalse(host.activities().contains(activity));
        ModAllActivity list = (ModAllActivity) host.top();
        await(() -> downloads(list).getChildCount() == 2);
        assertEquals(View.VISIBLE, downloads(list).getVisibility());
    }

    /**
     * Replacing the quoted value yields a mod the server does not know. Both ModActivity and
     * ModAllActivity still request its page on open and on refresh. Next still opens a list titled
     * from the passed copy.
     */
    @Test
    public void aModTheServerNoLongerHasKeepsItsCopyForRefreshAndNext() throws Exception {
        Mod gone = mod(LUCKY.replace("lucky-block\"", "removed\""));
        for (Class<? extends Activity> type : java.util.Arrays.asList(ModActivity.class, ModAllActivity.class)) {
            // The request counter runs across both passes of the loop, so each pass measures from
            // its own starting value.
            int before = requests("POST /api/page");
            Activity screen = open(type, gone);
            await(() -> requests("POST /api/page") == before + 1);
            host.run(300);
            pull(screen.findViewById(R.id.refresh_layout));
            await(() -> requests("POST /api/page") == before + 2);
            host.run(300);
            screen.findViewById(R.id.button_next).performClick();
            await(() -> host.top() != screen && host.top() instanceof ModAllActivity);
            assertEquals("Lucky Block Race", text(host.top(), R.id.item_title));
            host.top().finish();
            // Gives the host a step to remove the finished list before the next screen type is
            // opened.
            host.run(100);
        }
    }

    /**
     * Opened with only the mod, ModAllActivity is a preview: images shown, download rows GONE,
     * Next visible. Next opens a second ModAllActivity with those visibilities swapped and two
     * rows. The page count stays at 1, so the list comes from the mod already passed.
     */
    @Test
    public void modAllOpensAsThePreviewAndNextOpensTheDownloadList() {
        ModAllActivity preview = open(ModAllActivity.class, mod(LUCKY));
        await(() -> ((LinearLayout) preview.findViewById(R.id.layout_images)).getChildCount() == 2);
        assertEquals(1, requests("POST /api/page"));
        assertEquals(View.GONE, downloads(preview).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.button_next).getVisibility());

        preview.findViewById(R.id.button_next).performClick();
        await(() -> host.top() != preview && host.top() instanceof ModAllActivity);
        ModAllActivity list = (ModAllActivity) host.top();
        assertEquals(View.VISIBLE, downloads(list).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.button_next).getVisibility());
        assertEquals(2, downloads(list).getChildCount());
        View row = downloads(list).getChildAt(0);
        assertEquals("Lucky Block Behavior Pack", text(row, R.id.text_button_install));
        assertEquals("DOWNLOAD", text(row, R.id.item_action));
        assertEquals(1, requests("POST /api/page"));
    }

    /**
     * An existing file fills its row's progress to 100 and hides the install text. The label reads
     * "Back to Menu" with ads off and "DONE!" with ads on. The second row has no file and still
     * offers DOWNLOAD.
     */
    @Test
    public void aFileOnDiskShowsAsDone() throws Exception {
        file("lucky-block.mcaddon");
        ModAllActivity list = openDownloads(LUCKY);
        View row = downloads(list).getChildAt(0);
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("Back to Menu", text(row, R.id.item_action));
        assertEquals(View.GONE, row.findViewById(R.id.text_button_install).getVisibility());
        assertEquals("DOWNLOAD", text(downloads(list).getChildAt(1), R.id.item_action));

        app.setShowAdLink(true);
        ModAllActivity withAds = openDownloads(LUCKY);
        assertEquals("DONE!", text(downloads(withAds).getChildAt(0), R.id.item_action));
    }

    /**
     * With ads on, a tap first opens DialogDownloadDeItActivity. Backing out returns to the list
     * with no rating dialog. Confirming returns to the list with a rating dialog. A rating of 2
     * lets the download run to a 20500-byte file and a DONE! row. It also stores one SaveMod whose
     * json still lists both downloads.
     */
    @Test
    public void withAdsOnATapAsksFirstThenRatesThenDownloadsAndSaves() throws Exception {
        app.setShowAdLink(true);
        ModAllActivity list = openDownloads(LUCKY);
        downloads(list).getChildAt(0).performClick();
        await(() -> host.top() instanceof DialogDownloadDeItActivity);
        assertEquals("Lucky Block Race", text(host.top(), R.id.itemTitle));
        host.top().onBackPressed();
        host.run(300);
        assertEquals(list, host.top());
        assertNull(ShadowDialog.getLatestDialog());

        downloads(list).getChildAt(0).performClick();
        await(() -> host.top() instanceof DialogDownloadDeItActivity);
        host.top().findViewById(R.id.item_done).performClick();
        await(() -> host.top() == list && ShadowDialog.getLatestDialog() != null);
        rate(2);
        View row = downloads(list).getChildAt(0);
        await(() -> "DONE!".equals(text(row, R.id.item_action)));
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress());
        assertEquals(20500, FileUtil.getFile(app, "lucky-block.mcaddon").length());
        // A temp file made with the same last argument is removed by deleteTempFiles, while the
        // finished download is left in place.
        File temp = FileUtil.getTempFile(app, "part", "tmp", 1);
        assertTrue(temp.createNewFile());
        FileUtil.deleteTempFiles(app, 1);
        assertFalse(temp.exists());
        assertTrue(FileUtil.getFile(app, "lucky-block.mcaddon").exists());
        List<SaveMod> saved = app.getDatabase().getSaveModDao().getAll();
        assertEquals(1, saved.size());
        assertEquals("Lucky Block Race", saved.get(0).getTitle());
        assertEquals(2, new Gson().fromJson(saved.get(0).getMod(), Mod.class).getDownloads().size());
    }

    @Test
    public void aHighRatingOpensTheStoreAndLaterTapsDownloadStraightAway() {
        ModAllActivity list = openDownloads(LUCKY);
        downloads(list).getChildAt(1).performClick();
        rate(5);
        host.run(300);
        assertEquals("market://details?id=" + app.getPackageName(), host.external.get(0).getDataString());
        assertEquals(0, requests("GET /files/lucky-block-extra.mcpack"));

        // Clearing the latest dialog makes the null check below prove that this tap opened no new
        // one.
        ShadowDialog.reset();
        downloads(list).getChildAt(1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> "Back to Menu".equals(text(downloads(list).getChildAt(1), R.id.item_action)));
        assertTrue(FileUtil.getFile(app, "lucky-block-extra.mcpack").exists());
    }

    /**
     * With ads off, a row whose file exists finishes the list straight away on tap.
     */
    @Test
    public void withAdsOffTappingADownloadedFileClosesTheList() throws Exception {
        file("lucky-block.mcaddon");
        ModAllActivity list = openDownloads(LUCKY);
        downloads(list).getChildAt(0).performClick();
        assertTrue(list.isFinishing());
    }

    /**
     * With ads on, tapping a downloaded row closes the list and opens a ModAllActivity in done
     * mode with a single row and item_complete visible. Its done dialog then opens ModDoneActivity
     * titled with the mod and removes the done list. Install finishes ModDoneActivity.
     */
    @Test
    public void withAdsOnTappingADownloadedFileOpensTheDoneScreenAndForCustomModsModDone() throws Exception {
        app.setShowAdLink(true);
        file("lucky-block-extra.mcpack");
        ModAllActivity list = openDownloads(LUCKY);
        downloads(list).getChildAt(1).performClick();
        await(() -> host.top() != list && host.top() instanceof ModAllActivity);
        ModAllActivity done = (ModAllActivity) host.top();
        assertTrue(list.isFinishing() || !host.activities().contains(list));
        await(() -> downloads(done).getChildCount() == 1);
        assertEquals(View.VISIBLE, done.findViewById(R.id.item_complete).getVisibility());
        // After a progress broadcast naming a file, the row still reads DONE! at full progress.
        app.sendBroadcast(new Intent("message_progress").putExtra("item", new Download("lucky-block.mcaddon", 0)));
        host.run(100);
        assertEquals("DONE!", text(downloads(done).getChildAt(0), R.id.item_action));
        assertEquals(100, ((ProgressBar) downloads(done).getChildAt(0).findViewById(R.id.progress_bar)).getProgress());

        downloads(done).getChildAt(0).performClick();
        await(() -> host.top() instanceof DialogDoneActivity);
        host.top().findViewById(R.id.item_done).performClick();
        await(() -> host.top() instanceof ModDoneActivity);
        assertFalse(host.activities().contains(done));
        AppCompatActivity modDone = (AppCompatActivity) host.top();
        assertEquals("Lucky Block Race", modDone.getSupportActionBar().getTitle().toString());
        modDone.findViewById(R.id.button_install).performClick();
        assertTrue(modDone.isFinishing());
    }

    /**
     * Opened with "done" true for the house mod, the done dialog closes the done screen too,
     * leaving the stack empty.
     */
    @Test
    public void theDoneDialogClosesTheDoneScreenForOtherMods() throws Exception {
        app.setShowAdLink(true);
        file("modern-house.mcworld");
        ModAllActivity done = host.launch(new Intent(app, ModAllActivity.class).putExtra("mod", mod(HOUSE))
                .putExtra("next", false).putExtra("done", true), -1);
        await(() -> downloads(done).getChildCount() == 1);
        downloads(done).getChildAt(0).performClick();
        await(() -> host.top() instanceof DialogDoneActivity);
        host.top().findViewById(R.id.item_done).performClick();
        await(() -> host.activities().isEmpty());
    }

    /**
     * Two inserted SaveMod rows appear in the list behind imageViewMore, Lucky Block Race first.
     * Tapping one opens its ModAllActivity. The delete button removes the row at once and also
     * removes its database entry, leaving only Modern House.
     */
    @Test
    public void manageAddonsListsTheSavedModsOpensAndDeletesThem() {
        app.getDatabase().getSaveModDao().insert(new SaveMod("https://custom.mod1/lucky-block", "Lucky Block Race", null, LUCKY));
        app.getDatabase().getSaveModDao().insert(new SaveMod("https://mods.example/modern-house", "Modern House", null, HOUSE));
        MainAnimActivity main = open(MainAnimActivity.class, null);
        main.findViewById(R.id.imageViewMore).performClick();
        host.run(300);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && count(list) == 2);
        assertEquals("Lucky Block Race", text(row(list, 0), R.id.item_title));

        row(list, 0).performClick();
        await(() -> host.top() instanceof ModAllActivity);
        assertEquals("Lucky Block Race", text(host.top(), R.id.item_title));
        host.top().finish();
        host.run(100);

        row(list, 0).findViewById(R.id.item_delete).performClick();
        assertEquals(1, count(list));
        List<SaveMod> saved = app.getDatabase().getSaveModDao().getAll();
        assertEquals(1, saved.size());
        assertEquals("Modern House", saved.get(0).getTitle());
    }
}
