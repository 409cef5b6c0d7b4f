/*
 * Robolectric tests of the wallpaper viewer, each reaching it by tapping a grid cell through
 * MainActivityTest.open. They check which page the pager shows, then click the share, set-as and
 * save buttons and inspect the results: chooser intents recorded by the activity shadow, bytes
 * written into the media store, files under external storage, media scanner paths and the latest
 * toast. Images are compared by centre colour, with a tolerance wherever the bytes went through
 * JPEG.
 */
package com.CaldaNia.WallpapersHD.Wallpaper4KHD;

import static com.CaldaNia.WallpapersHD.Wallpaper4KHD.MainActivityTest.centre;
import static com.CaldaNia.WallpapersHD.Wallpaper4KHD.MainActivityTest.colourOf;
import static com.CaldaNia.WallpapersHD.Wallpaper4KHD.MainActivityTest.idleUntil;
import static com.CaldaNia.WallpapersHD.Wallpaper4KHD.MainActivityTest.launch;
import static com.CaldaNia.WallpapersHD.Wallpaper4KHD.MainActivityTest.open;
import static com.CaldaNia.WallpapersHD.Wallpaper4KHD.MainActivityTest.pager;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Opens the viewer from the grid and works its pages and buttons. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {
    /** JPEG shifts colours a little; neighbouring wallpapers differ far more. */
    static void assertColourNear(int expected, int actual) {
        // Red, green and blue must each differ by less than 12 of 255; alpha is ignored. Expected
        // ff204080 accepts ff2a3c85 (off by 10, 4, 5) but rejects ff2d4080 (red off by 13).
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 12
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /** The image view of the page that the pager shows. */
    static ImageView shownPage(ViewPager pager) {
        // ViewPager keeps neighbouring pages as children too; the shown one has its left edge at
        // the pager's scroll offset, e.g. page 5 at 5400 when pages are 1080 wide.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.image_preview);
            }
        }
        // An error, not null: inside idleUntil this ends the wait at once instead of retrying.
        throw new AssertionError("no page shown");
    }

    static void assertShowsWallpaper(ViewPager pager, int position) throws InterruptedException {
        idleUntil(() -> shownPage(pager).getDrawable() instanceof BitmapDrawable);
        Drawable drawable = shownPage(pager).getDrawable();
        // Exact equality, since this image was never JPEG-encoded.
        assertEquals(colourOf(position), centre(((BitmapDrawable) drawable).getBitmap()));
    }

    /** Catches what bitmapToUri writes into the media store; the first image there gets id 1. */
    static ByteArrayOutputStream catchStoredImage(MainActivity activity) {
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Writes the content resolver makes to that uri land in this byte stream, so it must be
        // registered before the button is clicked.
        shadowOf(activity.getContentResolver()).registerOutputStream(storedImageUri(), stored);
        return stored;
    }

    static Uri storedImageUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
    }

    static Intent chooser(MainActivity activity, String title) {
        // Takes the oldest recorded started intent, or null when none was started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real intent as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pagerOpensOnTheTappedWallpaperAndSwipesThroughAll() throws InterruptedException {
        ViewPager pager = pager(open(launch(), 5));
        // The pager has one page per wallpaper id.
        assertEquals(WallpaperAdapter.wallpaperIds.length, pager.getAdapter().getCount());
        assertShowsWallpaper(pager, 5);
        // Without smooth scrolling the pager jumps, so one idle is enough before checking.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsWallpaper(pager, 4);
    }

    @Test
    public void shareSendsTheShownWallpaperThroughTheMediaStore() {
        MainActivity activity = launch();
        WallpaperFragment fragment = open(activity, 3);
        ByteArrayOutputStream stored = catchStoredImage(activity);
        fragment.shareButton.performClick();

        Intent send = chooser(activity, "Share");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(storedImageUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("https://play.google.com/store/apps/developer?id=com.CaldaNia.WallpapersHD.Wallpaper4KHD",
                send.getStringExtra(Intent.EXTRA_TEXT));
        byte[] jpeg = stored.toByteArray();
        // The stored bytes are a JPEG of the shown wallpaper, so its centre colour must match
        // within the tolerance.
        assertColourNear(colourOf(3), centre(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)));
    }

    @Test
    public void setAsAttachesTheShownWallpaper() {
        MainActivity activity = launch();
        WallpaperFragment fragment = open(activity, 10);
        // No stream is caught here, so the media store's own write runs: on Java 17 it needs
        // surefire's --add-opens=java.base/java.io, or insertImage returns null.
        fragment.setButton.performClick();

        Intent attach = chooser(activity, "Set as:");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.hasCategory(Intent.CATEGORY_DEFAULT));
        assertEquals(storedImageUri(), attach.getData());
        assertEquals("image/*", attach.getType());
        assertEquals("image/*", attach.getStringExtra("mimeType"));
    }

    @Test
    public void saveWritesTheShownWallpaperScansItAndSaysWhere() {
        WallpaperFragment fragment = open(launch(), 8);
        fragment.saveButton.performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Keerthy Wallpaper").listFiles();
        assertEquals(1, saved.length);
        // The name must be "photo-", one to four digits and ".jpeg".
        assertTrue(saved[0].getName(), saved[0].getName().matches("photo-\\d{1,4}\\.jpeg"));
        assertColourNear(colourOf(8), centre(BitmapFactory.decodeFile(saved[0].getPath())));
        // Exactly one path was scanned, and it is the saved file.
        assertArrayEquals(new String[]{saved[0].toString()}, ShadowMediaScannerConnection.getSavedPaths().toArray());
        assertEquals("Your photo is saved in / Keerthy Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndSetAsSayWhenTheMediaStoreRefusesTheImage() {
        MainActivity activity = launch();
        WallpaperFragment fragment = open(activity, 2);
        // Each click may insert its own row, taking ids 1 and 2, so both uris get a supplier that
        // throws SecurityException.
        for (long id = 1; id <= 2; id++) {
            shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                    () -> { throw new SecurityException("no write permission"); });
        }
        fragment.shareButton.performClick();
        assertEquals("Your photo could not be shared", ShadowToast.getTextOfLatestToast());
        fragment.setButton.performClick();
        assertEquals("Your photo could not be set", ShadowToast.getTextOfLatestToast());
        // Neither failure starts a chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndScansNothing() throws Exception {
        WallpaperFragment fragment = open(launch(), 8);
        // A plain file where the folder should be: the folder can't be made, nor the photo written.
        File folder = new File(Environment.getExternalStorageDirectory(), "Keerthy Wallpaper");
        // createNewFile returns true only if nothing existed under that name, so the test starts
        // without the folder.
        assertTrue(folder.createNewFile());
        fragment.saveButton.performClick();

        // No path reaches the media scanner when the write fails.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals("Your photo could not be saved", ShadowToast.getTextOfLatestToast());
    }
}
