/*
 * Robolectric tests that start MainActivity through its lifecycle and drive the grid with
 * synthesized MotionEvents, so the real touch listener decides what opens. The static helpers are
 * shared with WallpaperFragmentTest. A wallpaper is recognised by the centre pixel of its bitmap.
 * After each event the main looper is idled, so posted work such as the fragment transaction has
 * run before anything is checked.
 */
package com.CaldaNia.WallpapersHD.Wallpaper4KHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and works the grid with real touches. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so the grid has
        // cells that the tests can read.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.wallpapers);
    }

    /** The centre colour of a wallpaper, as its own drawable holds it. */
    static int colourOf(int position) {
        // Decodes the same resource the adapter lists, without Glide, to give the expected colour
        // for a position.
        Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                WallpaperAdapter.wallpaperIds[position]);
        return centre(bitmap);
    }

    static int centre(Bitmap bitmap) {
        // For a 1080 by 1920 bitmap this reads pixel (540, 960).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Runs the main looper until the condition holds; Glide decodes on its own threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds with a 10 ms sleep each, about two seconds, before the final assert
        // fails. Each round idles the main looper so results Glide posts back get delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void touch(RecyclerView grid, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; the tap's speed comes only from
        // how soon the next event follows.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
        // Runs anything the event posted, such as a shown fragment's transaction, before the next
        // event or check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(RecyclerView grid, float x, float y) {
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // Down and up at one point with no movement and almost no time between read as a tap, not
        // a scroll or long press.
        touch(grid, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the cell of the given position and returns the wallpaper viewer that it opens. */
    static WallpaperFragment open(MainActivity activity, int position) {
        RecyclerView grid = grid(activity);
        // scrollToPosition only requests a layout; idling runs it, so findViewByPosition returns
        // the cell instead of null.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // Cell coordinates are relative to the grid, which is what grid.dispatchTouchEvent
        // expects; a cell at x 360 and width 360 is hit at x 540.
        tap(grid, cell.getX() + cell.getWidth() / 2f, cell.getY() + cell.getHeight() / 2f);
        return shown(activity);
    }

    static WallpaperFragment shown(MainActivity activity) {
        // Returns null when nothing was opened.
        return (WallpaperFragment) activity.getSupportFragmentManager().findFragmentByTag("wallpaper");
    }

    static ViewPager pager(WallpaperFragment fragment) {
        // getView is only non-null once the shown fragment has created its view, which the idle
        // after the touch lets happen.
        return fragment.getView().findViewById(R.id.viewpager);
    }

    @Test
    public void launchShowsTheGridOfAllWallpapers() throws InterruptedException {
        RecyclerView grid = grid(launch());
        assertEquals(83, grid.getAdapter().getItemCount());
        // Right after launch the grid is at its top, so the third child holds position 2.
        ImageView cell = grid.getChildAt(2).findViewById(R.id.kgfchapterWallpaper);
        // Until Glide delivers, the cell holds some other drawable or none.
        idleUntil(() -> cell.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        assertEquals(colourOf(2), centre(shown));
    }

    @Test
    public void tapOpensTheViewerOnTheTappedWallpaper() {
        WallpaperFragment fragment = open(launch(), 7);
        assertEquals(7, pager(fragment).getCurrentItem());
    }

    @Test
    public void longPressOpensTheViewerToo() {
        MainActivity activity = launch();
        RecyclerView grid = grid(activity);
        View cell = grid.getChildAt(4);
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // Advancing the clock two seconds with the finger still down passes the long-press
        // timeout, so the long press fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(grid, MotionEvent.ACTION_UP, x, y);
        assertEquals(4, pager(shown(activity)).getCurrentItem());
    }

    @Test
    public void tapOnEmptySpaceOpensNothing() {
        MainActivity activity = launch();
        RecyclerView grid = grid(activity);
        grid.scrollToPosition(82);
        shadowOf(Looper.getMainLooper()).idle();
        // 83 wallpapers in rows of three leave the last row's third place empty.
        View last = grid.getLayoutManager().findViewByPosition(82);
        // Position 82 sits in the middle column, so 1.5 widths from its left edge is the middle of
        // the empty third column: with width 360, x is 360 + 540 = 900, inside 720 to 1080.
        tap(grid, last.getX() + last.getWidth() * 1.5f, last.getY() + last.getHeight() / 2f);
        assertNull(shown(activity));
    }
}
