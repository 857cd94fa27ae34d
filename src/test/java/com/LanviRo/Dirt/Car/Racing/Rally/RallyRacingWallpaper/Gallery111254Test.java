/*
 * Runs the gallery under Robolectric as a user would: each test starts the manifest's launcher,
 * waits until every thumbnail shows, then taps or long-presses tiles and checks the started
 * intents, dialogs, saved files, broadcasts, toasts and provider reads. Thumbnails decode on a
 * background thread, so launch mixes real waiting with draining the main looper, and choose drives
 * the long-press menu by group id. Tiles 0, 1 and 2 show photo_1, photo_2 and photo_3, which the
 * byte comparisons rely on.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Gallery111254Test {

    private static final String FOLDER = "Gallery111254/gallery_692838_627311_111254/";
    /**
     * Expected ARGB of pixel (0, 0) for the first, second and third photo, in grid order.
     */
    private static final int[] PHOTO_COLOURS = {0xFFC82828, 0xFF28A03C, 0xFF2850C8};
    /**
     * Group ids of the two long-press menu entries; both entries have item id 1, so only the group
     * tells them apart.
     */
    private static final int WALLPAPER = 1;
    private static final int SHARE = 3;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsEveryThumbnail() throws Exception {
        Gallery111254 gallery = launch();

        assertEquals(context.getString(R.string.Gallery111254_activity_title), gallery.getTitle().toString());
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(3, recycler.getChildCount());
        // Comparing each thumbnail's first pixel with its photo's colour checks both that it
        // loaded and that the order is right.
        for (int i = 0; i < 3; i++) {
            assertEquals(PHOTO_COLOURS[i], pixel((ImageView) tile(gallery, i).findViewById(R.id.thumbnail)));
        }
    }

    @Test
    public void tapOpensPhotoScreenOnThatPhoto() throws Exception {
        Gallery111254 gallery = launch();

        tile(gallery, 1).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery111254_Content.class.getName(), started.getComponent().getClassName());
        // Tile 1 is the second photo, so index 1 must reach the photo screen, which then shows
        // photo_2's colour.
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Activity photo = Robolectric.buildActivity(Gallery111254_Content.class, started).setup().get();
        assertEquals(PHOTO_COLOURS[1], pixel((ImageView) photo.findViewById(R.id.photo)));
        assertEquals(context.getString(R.string.Gallery111254_activity_title), photo.getTitle().toString());
    }

    @Test
    public void setAsWallpaperSavesPhotoAndOffersChooser() throws Exception {
        // Granting the permission up front skips the request flow, so the long press leads
        // straight to the save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery111254 gallery = launch();

        tile(gallery, 1).performLongClick();
        idle();
        // The context menu appears as a framework AlertDialog, unlike the rationale test's
        // support-library dialog.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals(WALLPAPER, ((MenuItem) items.getItem(0)).getGroupId());
        assertEquals(SHARE, ((MenuItem) items.getItem(1)).getGroupId());
        assertEquals(1, ((MenuItem) items.getItem(0)).getItemId());
        assertEquals(1, ((MenuItem) items.getItem(1)).getItemId());
        shadowOf(menu).clickOnItem(0);
        idle();

        // Tile 1 saves photo_2's bytes unchanged under the app's subfolder of the public Pictures
        // directory.
        File saved = savedWallpaper("wallpaper.png");
        assertArrayEquals(asset("photo_2.png"), Files.readAllBytes(saved.toPath()));
        // The first broadcast must carry the saved file's path as its data, and the media insert
        // must record the same absolute path.
        assertEquals(Uri.fromFile(saved).getPath(),
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData().getPath());
        assertEquals(saved.getAbsolutePath(), shadowOf(context.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // With no activity check, Robolectric records the chooser even though nothing could handle
        // it.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(context.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void permissionResultSetsWallpaperOnlyWhenGranted() throws Exception {
        Gallery111254 gallery = launch();

        choose(gallery, 0, WALLPAPER);
        // No permission was granted here, so choosing the wallpaper entry must request it with
        // code 2.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity; popping it here keeps
        // the later null check meaningful.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        // A denial and an empty result, as given when the request is cancelled, must both do
        // nothing.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(savedWallpaper("wallpaper.png").exists());

        // Only a grant saves tile 0's photo_1 and opens the chooser.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset("photo_1.png"), Files.readAllBytes(savedWallpaper("wallpaper.png").toPath()));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogAsksBeforeRequesting() throws Exception {
        // With a rationale due, the gallery must explain before asking, so no request is recorded
        // until the dialog is accepted.
        shadowOf(context.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery111254 gallery = launch();

        choose(gallery, 0, WALLPAPER);
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        // The rationale comes as a support-library AlertDialog; casting to the framework class
        // would fail.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void secondSaveTakesNewName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery111254 gallery = launch();

        // The second save finds wallpaper.png taken and must write wallpaper1.png, leaving
        // photo_1's file as it was.
        choose(gallery, 0, WALLPAPER);
        choose(gallery, 2, WALLPAPER);

        assertArrayEquals(asset("photo_1.png"), Files.readAllBytes(savedWallpaper("wallpaper.png").toPath()));
        assertArrayEquals(asset("photo_3.png"), Files.readAllBytes(savedWallpaper("wallpaper1.png").toPath()));
    }

    @Test
    public void successToastOnlyForOwnSetStream() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting an intent that no activity resolves fails, so the
        // chooser has no taker and the photo must be set through WallpaperManager, as the bitmap
        // check below requires.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery111254 gallery = launch();

        // A wallpaper change the gallery didn't make must not toast.
        wallpaperChanged();
        assertEquals(0, ShadowToast.shownToastCount());

        choose(gallery, 2, WALLPAPER);
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after one set give one toast: the gallery reports only its own
        // set, once.
        wallpaperChanged();
        wallpaperChanged();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsOnReadableStream() throws Exception {
        Gallery111254 gallery = launch();

        choose(gallery, 2, SHARE);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(context.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share URI names FileAssetProvider's authority followed by the asset path, which the
        // provider maps back to the asset.
        assertEquals("content://com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper.provider.FileAssetProvider/"
                + FOLDER + "photo_3.png", stream.toString());
        // Reading through the ContentResolver goes into FileAssetProvider.openAssetFile and must
        // return the asset's exact bytes.
        try (InputStream in = context.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset("photo_3.png"), in.readAllBytes());
        }
        try {
            // Appending a segment gives a path ending photo_3.png/missing.png, which names no
            // asset, so the provider must throw FileNotFoundException.
            context.getContentResolver().openInputStream(Uri.withAppendedPath(stream, "missing.png"));
            fail("a path naming no asset opened");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void recycledTileKeepsItsNewThumbnail() {
        ImageView view = new ImageView(context);
        view.setTag(FOLDER + "thumb_2.png");

        new ThumbnailLoadListener(view, FOLDER + "thumb_1.png")
                .onThumbnailLoaded(new BitmapDrawable(context.getResources(), (android.graphics.Bitmap) null));

        assertNull(view.getDrawable());
        assertEquals(FOLDER + "thumb_2.png", view.getTag());
    }

    /** Starts the launcher activity that the manifest declares and waits for its thumbnails. */
    private Gallery111254 launch() throws Exception {
        // Taking the launcher from the manifest checks that Gallery111254 is the app's entry
        // screen; the cast fails otherwise.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Gallery111254 gallery = (Gallery111254) Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Polls for up to about five seconds in 10 ms steps: the decode thread needs real time,
        // and idle() runs the posted listener callbacks on the main looper.
        for (int waited = 0; waited < 5000; waited += 10) {
            idle();
            boolean loaded = recycler.getChildCount() > 0;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                loaded &= ((ImageView) tile(gallery, i).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            if (loaded) {
                return gallery;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("thumbnails not loaded");
    }

    private static View tile(Gallery111254 gallery, int position) {
        // Child index equals adapter position only while the grid is unscrolled, as it is in these
        // tests.
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
    }

    /** Long-presses a tile and picks the context menu's entry of the given group. */
    private static void choose(Gallery111254 gallery, int position, int group) {
        // Picking by group rather than position keeps tests right if the menu order changes; a
        // missing group fails the test.
        tile(gallery, position).performLongClick();
        idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getGroupId() == group) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        fail("no entry of group " + group);
    }

    private void wallpaperChanged() {
        // Sent like the system's broadcast; idling delivers it to the gallery's receiver before
        // the caller counts toasts.
        context.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
    }

    private static File savedWallpaper(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Rally Racing Wallpaper/" + name);
    }

    private byte[] asset(String name) throws IOException {
        try (InputStream in = context.getAssets().open(FOLDER + name)) {
            return in.readAllBytes();
        }
    }

    private static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void idle() {
        // Runs every task already due on the main looper, such as posted callbacks, dialogs and
        // broadcast deliveries.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
