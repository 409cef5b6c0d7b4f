/*
 * Shows every wallpaper in a three-column grid and opens a full-screen viewer on the one pressed.
 * onCreate inflates the layout, then gives the RecyclerView its layout manager, a WallpaperAdapter
 * and an item-touch listener. Tap and long press both go through openWallpaper, so the two
 * gestures behave the same. The chosen adapter position travels to the viewer fragment in its
 * arguments Bundle.
 */
package com.CaldaNia.WallpapersHD.Wallpaper4KHD;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Start screen: a grid over WallpaperAdapter. A tap or a long press on a wallpaper opens the
 * full-screen pager on it.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.wallpapers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new WallpaperAdapter(this));
        recyclerView.addOnItemTouchListener(new WallpaperAdapter.RecyclerItemClickListener(this, recyclerView,
                new WallpaperAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        openWallpaper(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        openWallpaper(position);
                    }
                }));
    }

    private void openWallpaper(int position) {
        Bundle arguments = new Bundle();
        // The key "position" is what the viewer reads; the tests check that its pager opens on
        // exactly this index.
        arguments.putInt("position", position);
        WallpaperFragment fragment = WallpaperFragment.newInstance();
        fragment.setArguments(arguments);
        // The tag "wallpaper" is how the tests look the shown viewer up in the fragment manager.
        fragment.show(getSupportFragmentManager(), "wallpaper");
    }
}
