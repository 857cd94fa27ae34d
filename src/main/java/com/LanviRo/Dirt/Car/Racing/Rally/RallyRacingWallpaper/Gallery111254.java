/*
 * Shows a gallery of image thumbnails read from app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set the full image as wallpaper or share it. onCreate
 * sizes square thumbnails from the display width, picks a linear or grid layout manager and
 * attaches GalleryAdapter, whose view holders put the adapter position into each context menu item
 * id. onContextItemSelected reads the action from the menu group, asks for external storage write
 * permission when it is not yet granted, and then calls setAsWallpaper or builds a share chooser.
 * setAsWallpaper copies the asset to the pictures folder through saveImageToStorage and hands it
 * to an ACTION_ATTACH_DATA chooser; some paths call WallpaperManager directly instead.
 * selectedPosition carries the chosen item across the permission round trip, and wallpaperPending
 * links a direct wallpaper write to the toast shown by the receiver registered in onCreate.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery111254 extends AndromoActivity {

    Gallery111254.GalleryAdapter adapter;
    /**
     * A value of -1 means the span count has not been read yet; onCreate fills it from
     * GridSettings. The grid layout manager is built from columns, not from this field.
     */
    int gridSpanCount = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Static, so one matcher is shared by every instance of this activity.
     */
    private static AndromoActivity.OptionMatcher optionMatcher = new AndromoActivity.OptionMatcher();
    /**
     * {@inheritDoc}
     */
    @Override
    protected final boolean matchesOption() {
        // Matches against the fixed option key "none".
        return optionMatcher.matches(this, "none");
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected final boolean isFeatureEnabled() {
        // Returns false on every call.
        return false;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery111254_activity_title);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void setContentLayout() {
        // The layout is expected to hold the recycler and contentAdLayout views; onCreate still
        // runs if the recycler is absent.
        setContentView(R.layout.photo_index_main);
    }

    private int unusedIndex = -1;
    /**
     * Read once when the instance is built; it gates the wallpaper menu entry, the wallpaper
     * branch of onContextItemSelected and setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = ! WallpaperPolicy.isDisabled();
    private boolean shareEnabled = true;

    /**
     * Set to 2 before the rationale dialog so the dialog's OK handler asks for permission with the
     * code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    /**
     * True only while a direct WallpaperManager write started by this activity is awaiting the
     * change broadcast.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();

    /**
     * Any wallpaper change while a write is pending shows the success toast, then clears the flag
     * so later changes from elsewhere stay silent.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(wallpaperChangedReceiver, filter);

        if (gridSpanCount == -1) {
            gridSpanCount = GridSettings.getSpanCount(this);
        }

        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Aims for three thumbnails across the shorter side, then rounds the column count up
            // so whole columns fill the width. Example, 1000x1800: min(333, 600) = 333, columns =
            // 1000/333 = 3, and 3 < 3.003 gives 4, so the final size is 1000/4 = 250. For
            // 1080x1920 it stays at 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columns = display.getWidth()/thumbnailSize;
            if (columns < ((double)display.getWidth())/thumbnailSize)
                columns++;
            thumbnailSize = display.getWidth()/columns;

            recyclerView.setHasFixedSize(true);
            // layoutType is fixed at 1, so the grid branch is the one taken.
            switch (layoutType) {
                case 0: // linear list
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1: // grid
                    layoutManager = new GridLayoutManager(this, columns);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this);

            // Item spacing is added only to the grid layout.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new GridItemDecoration(this));
            recyclerView.setAdapter(adapter);
        }

        ContentAdHelper.setup(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Item count equals the length of the thumbnail index array. The position is also used by
     * getAssetPath on the full-size array, so both arrays must list the same images in the same
     * order.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {

        private Context context;
        private final LayoutInflater inflater;
        private AssetImageLoader imageLoader = null;

        /**
         * These fields use the outer activity's resources and are set while the adapter is being
         * built.
         */
        int photoIndexArrayId = R.array.Gallery111254_photo_index_files;
        Resources resources = getResources();
        String [] photoIndexFiles = resources.getStringArray(photoIndexArrayId);

        public GalleryAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imageLoader = AssetImageLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoIndexFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final ImageViewHolder holder = (ImageViewHolder)viewHolder;

            if (holder == null || holder.thumbnail == null) {
                return;
            }

            // Thumbnails come from the asset folder, one file name per position in the index
            // array.
            String thumbnailPath = "Gallery111254/gallery_692838_627311_111254" + "/" + photoIndexFiles[position];

            ThumbnailLoadListener listener = new ThumbnailLoadListener(holder.thumbnail, thumbnailPath );
            // The tag marks the view with the path requested for it; a synchronous hit below
            // clears it again.
            holder.thumbnail.setTag(thumbnailPath);
            // A null result means the image is not ready yet; the listener gets the view and path
            // to finish the load later.
            BitmapDrawable drawable = imageLoader.load(thumbnailPath, listener);
            if (drawable != null) {
                holder.thumbnail.setImageDrawable(drawable);
                holder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ImageViewHolder(v);
        }

        public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ImageViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);

                // The long-press menu is attached only when at least one of its two actions is
                // turned on.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square size from thumbnailSize, which onCreate sets before the adapter
                    // creates any holder.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                int position = getAdapterPosition();
                Intent intent;
                try {
                    // The detail activity is looked up by name; if it cannot be found, the tap
                    // does nothing.
                    Class<?> photoActivityClass = Class.forName("com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper.Gallery111254_Content");

                    intent = new Intent(Gallery111254.this, photoActivityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen gets the tapped adapter position under the
                    // "index_position" key.
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery111254.this, intent);
               } catch (ClassNotFoundException cnfe) {}

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The menu item id carries the adapter position and the group id picks the
                    // action (1 wallpaper, 3 share); onContextItemSelected reads both back. A
                    // position of RecyclerView.NO_POSITION is passed on to super there.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Copies the full-size asset at index into the public pictures folder and returns a file Uri
     * for the copy, or null when there is no asset or the copy fails. For a wallpaper the base
     * name becomes "wallpaper" with the original extension, so "shots/car.png" is saved as
     * "wallpaper.png", or "wallpaper1.png" if that file already exists.
     */
    private Uri saveImageToStorage(int index, boolean setAsWallpaper ) {
        File savedFile = null;
        Uri savedUri= null;

        String assetPath = getAssetPath(index);
        if (assetPath == "" ) {
            return null;
        }

        Uri uri = Uri.parse(assetPath);
        if (uri == null) {
            return null;
        }

        String fileName = uri.getLastPathSegment();
        // The extension keeps its dot: "car.png" gives ".png".
        String fileExtension = fileName.substring(fileName.lastIndexOf("."));

        if (setAsWallpaper) {
            if (fileName != null && ! "".equals(fileName)) {
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            } else {
                fileName = "wallpaper";
                fileExtension=".jpg";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                fileExtension = ".jpg";
            }
        }

        File photoStorageDir = null;
        // From FROYO on, the public pictures directory comes from the platform; older versions
        // build the same path under external storage by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            photoStorageDir = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Rally Racing Wallpaper");
        } else {
            photoStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Rally Racing Wallpaper");
        }

        if (!photoStorageDir.exists()){
            // Creates the folder and any missing parents on first use.
            photoStorageDir.mkdirs();
        }

        String photoPath = photoStorageDir.getAbsolutePath();

        if (photoPath != null) {
            photoPath  = uniqueFilePath(photoPath, fileName, fileExtension);
        }
        if (photoPath != null) {
            savedUri = Uri.parse(photoPath);
            if (savedUri != null) {
                savedFile = new File(savedUri.getPath());
            }
        }
        if (savedFile != null) {
            try {
                AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
                copyAsset(fd, savedFile);
                // Asks the media scanner to index the new file so that MediaStore can find it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy removes the partial file, and the null Uri tells the caller that
                // saving failed.
                savedFile.delete();
                savedUri = null;
            }
        }

        return savedUri;
    }

    /**
     * Returns the asset path of the full-size image at index, or an empty string when that array
     * entry is empty. index must be within the bounds of the photo_files array.
     */
    private String getAssetPath(int index) {
        String path = "";

        String[] photoFiles = getResources().getStringArray(R.array.Gallery111254_photo_files);
        if (! "".equals(photoFiles[index])) {
            path = "Gallery111254/gallery_692838_627311_111254" + "/" + photoFiles[index];
        }

        return path;
    }

    private static String uniqueFilePath(String dir, String baseName, String ext) {
        String name = baseName + ext;
        File file = new File(dir, name);
        for (int n = 1; file.exists(); n++) {
            name = baseName + n + ext;
            file = new File(dir, name);
        }
        return "file://" + dir + File.separator + name;
    }

    /**
     * Streams the asset into save in 8 KB chunks. An IOException is logged and rethrown, so
     * saveImageToStorage can delete the partial file; closing the output stream flushes its
     * buffer.
     */
    private static void copyAsset(AssetFileDescriptor fd, File save) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buffer = new byte[8192];

            is = new BufferedInputStream(fd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(save));
            int count;

            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) is.close();
                if (os != null ) os.close();
            } catch (IOException e) {
            e.printStackTrace();
            throw e;
            }
        }
    }

    /**
     * Does nothing unless wallpaper is enabled. From GINGERBREAD on, or when WallpaperCompat
     * prefers a chooser, the image is saved, given a MediaStore Uri and offered to other apps;
     * otherwise the asset is written straight to the wallpaper.
     */
    private void setAsWallpaper(int index) {
        if (! wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.prefersChooser()) {
            if (wallpaperEnabled) {

                String assetPath = getAssetPath(index);
                if (assetPath == "" ) {
                    return;
                }


                Uri contentUri = null;
                // wallpaperEnabled is true on this path, so the copy is saved under the
                // "wallpaper" base name.
                Uri saveImageUri = saveImageToStorage(index, wallpaperEnabled);
                if (saveImageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File imageFile = new File(saveImageUri.getPath());
                String imageFileAbsPath = imageFile.getAbsolutePath();
                // Looks for a MediaStore row whose DATA column equals the saved file's absolute
                // path, to get a content Uri for it.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { imageFileAbsPath }, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else {
                    // With no matching row, the file is inserted into MediaStore so that a content
                    // Uri exists anyway.
                    if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imageFileAbsPath);
                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (contentUri != null) {
                    // ACTION_ATTACH_DATA with an image type lets the user choose which app should
                    // use the picture; the MIME type is also passed as the "mimeType" extra.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                    try {
                        this.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException anfe) {
                        // Reached when no activity can take the chooser intent.
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(this);
                        } else {
                        try {
                                if (assetPath != "") {
                                    try {
                                        // The flag is set before the write so the change broadcast
                                        // shows the toast, and reset when the write fails.
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {}
                        }
                    }
                }
            }
        } else {
            // This path sets the wallpaper straight from the asset stream, without saving a copy
            // first.
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                try {
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        is.close();
                    }
                } catch (IOException ioe) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * These overrides only pass the call on to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    /**
     * Holds the chosen item while a permission request is in flight, so onRequestPermissionsResult
     * can still act on it.
     */
    private int selectedPosition;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean ret = true;
        int itemId = item.getItemId();
        // The item id is the adapter position written by onCreateContextMenu; NO_POSITION is left
        // to the superclass.
        if (itemId != RecyclerView.NO_POSITION) {
            // Group 1 is wallpaper, 3 is share, and 2 is consumed with no action.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        selectedPosition = itemId;
                        // With permission already granted the wallpaper is set at once; otherwise
                        // a rationale dialog or a direct request runs first, and
                        // onRequestPermissionsResult finishes the job.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String fileSavePermissionRequest = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Only OK requests the permission; Cancel closes the
                                        // dialog and the wallpaper is not set.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                            {
                                                ActivityCompat.requestPermissions(Gallery111254.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(fileSavePermissionRequest).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
                            } else {
                                // The literal 2 matches permissionRequestCode and the case handled
                                // in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;

                case 2:
                    break;

                case 3:
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = getAssetPath(itemId);
                            if (assetPath == "") {
                                shareIntent = null;
                            } else {
                                // The content Uri names the app's file provider followed by the
                                // asset path, so the receiving app reads the image through that
                                // provider rather than from a saved copy.
                                Uri uri = Uri.parse("content://com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper.provider.FileAssetProvider/" + assetPath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                // The send intent is wrapped in a chooser so the user picks the
                                // target app.
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    ret = super.onContextItemSelected(item);
                    break;
            }
        }
        else {
            ret = super.onContextItemSelected(item);
        }

        // true tells the framework the selection was handled.
        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the storage permission for wallpaper, is handled here.
        switch (requestCode) {
            case 2: {
                // An empty grantResults array or a denial leaves the wallpaper unchanged.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both are set in onCreate before the adapter exists, and view holders read thumbnailSize when
     * they are created.
     */
    private int thumbnailSize = 0;
    private int columns = 0;

    // 0 = linear list, 1 = grid
    private int layoutType = 1;
}
