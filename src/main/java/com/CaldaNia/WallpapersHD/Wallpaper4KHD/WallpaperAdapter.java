/*
 * Shows a fixed list of drawable resources in a RecyclerView, one image per item, and turns
 * touches on the list into item click and long-click callbacks. onCreateViewHolder inflates an
 * item and keeps its ImageView in a WallpaperViewHolder. onBindViewHolder then loads the resource
 * at that position through Glide. The static wallpaperIds array sets both the order and the count,
 * and WallpaperFragment's pager indexes the same array by position. RecyclerItemClickListener
 * passes touch events to a GestureDetector and reports the child under the finger, with its
 * position, to an OnItemClickListener.
 */
package com.CaldaNia.WallpapersHD.Wallpaper4KHD;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {
    /**
     * The ImageView is looked up once per inflated item, so each later bind of a recycled holder
     * reuses it without searching the view tree again.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.kgfchapterWallpaper);
        }
    }

    /**
     * Position i in both this adapter and the fragment's pager shows entry i, so reordering
     * entries changes what both screens show. There are 83 entries, so positions run from 0 to 82.
     */
    public static final Integer[] wallpaperIds = {
            R.drawable.keerthy1,
            R.drawable.keerthy2,
            R.drawable.keerthy3,
            R.drawable.keerthy4,
            R.drawable.keerthy5,
            R.drawable.keerthy6,
            R.drawable.keerthy7,
            R.drawable.keerthy8,
            R.drawable.keerthy9,
            R.drawable.keerthy10,
            R.drawable.keerthy11,
            R.drawable.keerthy12,
            R.drawable.keerthy13,
            R.drawable.keerthy14,
            R.drawable.keerthy15,
            R.drawable.keerthy16,
            R.drawable.keerthy17,
            R.drawable.keerthy18,
            R.drawable.keerthy19,
            R.drawable.keerthy20,
            R.drawable.keerthy21,
            R.drawable.keerthy22,
            R.drawable.keerthy23,
            R.drawable.keerthy24,
            R.drawable.keerthy25,
            R.drawable.keerthy26,
            R.drawable.keerthy27,
            R.drawable.keerthy28,
            R.drawable.keerthy29,
            R.drawable.keerthy30,
            R.drawable.keerthy31,
            R.drawable.keerthy32,
            R.drawable.keerthy33,
            R.drawable.keerthy34,
            R.drawable.keerthy35,
            R.drawable.keerthy36,
            R.drawable.keerthy37,
            R.drawable.keerthy38,
            R.drawable.keerthy39,
            R.drawable.keerthy40,
            R.drawable.keerthy41,
            R.drawable.keerthy42,
            R.drawable.keerthy43,
            R.drawable.keerthy44,
            R.drawable.keerthy45,
            R.drawable.keerthy46,
            R.drawable.keerthy47,
            R.drawable.keerthy48,
            R.drawable.keerthy49,
            R.drawable.keerthy50,
            R.drawable.keerthy51,
            R.drawable.keerthy52,
            R.drawable.keerthy53,
            R.drawable.keerthy54,
            R.drawable.keerthy55,
            R.drawable.keerthy56,
            R.drawable.keerthy57,
            R.drawable.keerthy58,
            R.drawable.keerthy59,
            R.drawable.keerthy60,
            R.drawable.keerthy61,
            R.drawable.keerthy62,
            R.drawable.keerthy63,
            R.drawable.keerthy64,
            R.drawable.keerthy65,
            R.drawable.keerthy66,
            R.drawable.keerthy67,
            R.drawable.keerthy68,
            R.drawable.keerthy69,
            R.drawable.keerthy70,
            R.drawable.keerthy71,
            R.drawable.keerthy72,
            R.drawable.keerthy73,
            R.drawable.keerthy74,
            R.drawable.keerthy75,
            R.drawable.keerthy76,
            R.drawable.keerthy77,
            R.drawable.keerthy78,
            R.drawable.keerthy79,
            R.drawable.keerthy80,
            R.drawable.keerthy81,
            R.drawable.keerthy82,
            R.drawable.keerthy83
    };

    /**
     * Every Glide request in onBindViewHolder is started through this context.
     */
    private Context context;

    public WallpaperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        // Calling into() on a recycled holder's ImageView replaces any request still pending for
        // that view, so a fast scroll does not leave an older position's image in it.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(wallpaperIds[position]);
        requestBuilder.thumbnail(0.5f);
        // DiskCacheStrategy.ALL keeps both the decoded source and the resized result on disk, so
        // scrolling back to a position can reload from disk.
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(holder.imageView);
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so the item layout's size attributes are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.keerthysureshwallpaper_sample, parent, false);
        return new WallpaperViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return wallpaperIds.length;
    }

    /**
     * Once registered on a RecyclerView, sees each touch event before the children do. Taps are
     * reported from onInterceptTouchEvent and long presses from the detector's onLongPress
     * callback.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private OnItemClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {

            this.listener = listener;

            // onSingleTapUp returning true is what makes gestureDetector.onTouchEvent answer true
            // for the up event of a tap. The other callbacks keep the default false, so down, move
            // and fling events do not trigger a click.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // This is null when the press lands on empty space between or after items, and
                    // then no callback runs.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        // A tap confirmed by the gesture detector is reported as an item click.
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Because of short-circuit evaluation, the detector only receives events that land on
            // a child while a listener is set.
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(childView, view.getChildPosition(childView));
            }
            // Returning false means the list never takes over the gesture, so scrolling and the
            // children's own touch handling go on. It also means onTouchEvent below is never
            // called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * The position passed to both methods comes from getChildPosition on the touched child, and
     * here it indexes wallpaperIds.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
