/*
 * Full-screen dialog that pages through the same drawable ids as WallpaperAdapter, starting at the
 * "position" argument, and offers save, set-as and share on the page currently shown. Share and
 * set copy the page's bitmap into the media store through bitmapToUri and pass the returned
 * content URI to a chooser. Save writes a JPEG file under external storage and then asks the media
 * scanner to index it. onCreateView loads a banner and one interstitial ad. The page listener and
 * the share and save buttons all use that interstitial, showing it only when isLoaded is true and
 * loading it again once it is closed.
 */
package com.CaldaNia.WallpapersHD.Wallpaper4KHD;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class WallpaperFragment extends DialogFragment {
    /**
     * The latest setAdListener call decides which onAdClosed runs, whether it came from the page
     * listener or from the share or save handlers.
     */
    public InterstitialAd interstitialAd;
    public AdView adView;
    private ViewPager viewPager;
    private String tag = WallpaperFragment.class.getSimpleName();
    public ImagePagerAdapter pagerAdapter;
    /**
     * This is the starting page only; the click handlers read viewPager.getCurrentItem() instead.
     */
    private int position = 0;

    // Inserts the bitmap into the media store and returns its content URI.
    private Uri bitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Each call adds a new image entry with the title "Title" and no description. It returns
        // the entry's content URI as a string, or null when the insert fails, so sharing one page
        // twice adds two entries.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        if (path == null) {
            // The store refused the image: the caller gets null and tells the user.
            return null;
        }
        return Uri.parse(path);
    }

    /**
     * Each callback uses interstitialAd, so the listener is attached only after the ad object
     * exists in onCreateView.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Runs on every state change (dragging, settling and idle) and installs a listener
            // that only reloads the ad. This replaces any listener the share or save handler set
            // earlier.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Every fourth page shows the interstitial if one is ready.
        @Override
        public void onPageSelected(int position) {
            // The index is the absolute page number, so selecting page 0, 4 or 8 can show the ad,
            // while page 3 never does, however many swipes led there.
            if (position % 4 == 0) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    };

    private void selectPage(int pageIndex) {
        // smoothScroll is false, so the pager jumps straight to the page without animating through
        // the ones in between.
        viewPager.setCurrentItem(pageIndex, false);
    }

    /**
     * No arguments are set here. Before the view is created, the caller has to supply a Bundle
     * with an int "position", which onCreateView reads.
     */
    static WallpaperFragment newInstance() {
        return new WallpaperFragment();
    }

    public FloatingActionButton saveButton, setButton, shareButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.caldania, container, false);

        // getArguments() is null when no Bundle was set, and this call then throws. A Bundle
        // without the key gives 0, the first page.
        position = getArguments().getInt("position");
        Log.e(tag, "position: " + position);
        Log.e(tag, "images size: " + WallpaperAdapter.wallpaperIds.length);

        adView = (AdView) rootView.findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(getActivity().getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.WallpaperInter));
        // The first load starts here, so an ad may be ready by the first qualifying page selection
        // or button press.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pagerAdapter = new ImagePagerAdapter();

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        saveButton = (FloatingActionButton) rootView.findViewById(R.id.save);
        setButton = (FloatingActionButton) rootView.findViewById(R.id.set);
        shareButton = (FloatingActionButton) rootView.findViewById(R.id.share);

        // This runs after setAdapter because ViewPager clamps the index to the adapter's count.
        // For example, 90 becomes 82 and -1 becomes 0.
        selectPage(position);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The page is read when the button is pressed, so the shared image is the one
                    // on screen, not the starting page.
                    int position = viewPager.getCurrentItem();
                    // The cast to BitmapDrawable holds only for bitmap resources. Only
                    // ActivityNotFoundException is caught here, so a failed cast is not handled.
                    Drawable drawable = getActivity().getApplicationContext().getResources().getDrawable(WallpaperAdapter.wallpaperIds[position]);
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    Uri uri = bitmapToUri(getActivity().getApplicationContext(), bitmap);
                    if (uri == null) {
                        Toast.makeText(getActivity().getApplicationContext(), "Your photo could not be shared", Toast.LENGTH_LONG).show();
                        return;
                    }
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // The read grant lets the app chosen from the list open the content URI
                    // returned by bitmapToUri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/developer?id=com.CaldaNia.WallpapersHD.Wallpaper4KHD");
                    // When an ad is ready, the chooser opens only after the ad is closed.
                    // Otherwise it opens at once.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(Intent.createChooser(shareIntent, "Share"));
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });
                    } else
                        startActivity(Intent.createChooser(shareIntent, "Share"));

                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            }
        });

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewPager.getCurrentItem();
                Drawable drawable = getActivity().getApplicationContext().getResources().getDrawable(WallpaperAdapter.wallpaperIds[position]);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Uri uri = bitmapToUri(getActivity().getApplicationContext(), bitmap);
                if (uri == null) {
                    Toast.makeText(getActivity().getApplicationContext(), "Your photo could not be set", Toast.LENGTH_LONG).show();
                    return;
                }
                // ACTION_ATTACH_DATA lists apps that can use an image, such as a wallpaper or
                // contact picture setter. The URI and MIME type are given through setDataAndType,
                // and the MIME type also as a "mimeType" extra.
                final Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                setIntent.addCategory(Intent.CATEGORY_DEFAULT);
                setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                setIntent.setDataAndType(uri, "image/*");
                setIntent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(setIntent, "Set as:"));
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewPager.getCurrentItem();
                // decodeResource returns null for a resource it cannot decode. The null then fails
                // at compress inside the try below, which reports the failure to the user.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), WallpaperAdapter.wallpaperIds[position]);
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Keerthy Wallpaper");
                // The result of mkdirs is not checked. If the folder is missing afterwards,
                // opening the output stream throws and the catch below reports it.
                myDir.mkdirs();
                Random generator = new Random();
                int n = 10000;
                // The file name uses a random number from 0 to 9999; a name already used is drawn
                // again, so an earlier saved file is kept.
                n = generator.nextInt(n);
                String fname = "photo-" + n + ".jpeg";
                File file = new File(myDir, fname);
                // The loop only ends once it draws a name not yet on disk, so with 10000 possible
                // names it runs longer as the folder fills.
                while (file.exists()) {
                    file = new File(myDir, "photo-" + generator.nextInt(10000) + ".jpeg");
                }
                // try-with-resources closes the stream on every path, including a failed compress.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // compress reports a failed write, such as a full storage, by returning false.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw new IOException("The photo was not written to " + file);
                    }
                    out.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity().getApplicationContext(), "Your photo could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                // The scan runs only once the file is written. Without the scan, the saved file
                // may not appear in galleries.
                MediaScannerConnection.scanFile(getActivity().getApplicationContext(), new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                // The saved message appears after the ad is closed, or straight away when no ad is
                // ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Toast.makeText(getActivity().getApplicationContext(), "Your photo is saved in / Keerthy Wallpaper", Toast.LENGTH_LONG).show();
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else
                    Toast.makeText(getActivity().getApplicationContext(), "Your photo is saved in / Keerthy Wallpaper", Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }

    /**
     * ViewPager asks for pages as they come near the screen and destroys them again when they move
     * away. Each page is one full-screen image loaded through Glide with the same options as the
     * grid.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return WallpaperAdapter.wallpaperIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again for every page from getContext(), which this code uses
            // as a Context source.
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because a PagerAdapter has to add the page itself, which
            // happens just before the view is returned.
            View viewLayout = inflater.inflate(R.layout.full_caldania, container, false);

            ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.image_preview);
            // FIT_XY stretches the image to fill the view on both axes, so the aspect ratio is not
            // kept.
            imgDisplay.setScaleType(ImageView.ScaleType.FIT_XY);

            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                    .load(WallpaperAdapter.wallpaperIds[position]);

            requestBuilder.thumbnail(0.5f);
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(imgDisplay);
            container.addView(viewLayout);
            // The page view itself is the key object, so isViewFromObject is an identity check and
            // destroyItem can remove the key directly.
            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL. The theme makes the dialog full screen with no
        // title, and it is set in onCreate so it applies before the dialog is built.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }


}
