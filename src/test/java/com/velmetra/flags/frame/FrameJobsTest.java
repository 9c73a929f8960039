/*
 * Drives the frame screens of the app end to end under Robolectric: splash and menu navigation,
 * the category and frame lists, the frame editor with its gallery, camera and crop flows, the
 * result viewer, and the photo editor. Each test builds activities, clicks their views, feeds
 * results back through shadowOf(...).receiveResult or callOnActivityResult, then asserts on
 * started intents, toasts, dialogs, adapters and files on disk. The helpers above the tests set up
 * what the activities read: a gallery URI backed by a PNG, fake crop apps, a missing network, a
 * photo copied into the album directory, and synthetic touch gestures. Before every test the
 * content server is started and external storage is reported as mounted.
 */
package com.velmetra.flags.frame;

import static org.junit.Assert.assertEquals;
import static com.dev.ndt.ads.v7.LibraryTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.ndt.ads.v7.LibraryTest;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.photoeditor.PhotoEditorMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

/** The frames jobs R1-R5 against the content stand-in (stubs/data/frame). */
@RunWith(RobolectricTestRunner.class)
public class FrameJobsTest {
    /**
     * The application context that the helpers register shadow content and package entries
     * through, and that the expected toast strings are resolved from.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        ContentServer.ensureStarted();
        // Storage is reported as mounted by default, so writes to the album directory can go
        // ahead; one photo editor test switches it to MEDIA_REMOVED to reach the no-sdcard branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the next intent the activity started, waiting until one appears; callers clear the
     * queue first so that the result comes from their own click.
     */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda store the intent, because a lambda cannot assign a
        // captured local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so every call to this
        // method yields a later intent than the one before.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void goOffline(Context context) {
        // With a null active network the connectivity manager reports no connection, and the list
        // screens take their offline branch.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static File photoInAlbum(String name) throws Exception {
        // The file goes into the directory AdUtils.getAlbumDir returns for "PhotoFrames", the same
        // directory the photo editor test lists afterwards.
        File file = new File(AdUtils.getAlbumDir("PhotoFrames"), name);
        // REPLACE_EXISTING lets a name such as tmp_crop.png be written again without failing when
        // the file is already there.
        Files.copy(new File("stubs/data/frame/icon_hearts.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    void galleryServes(Uri photo) {
        // Only the URIs registered here can be read; an unregistered one such as media/9 stays
        // unreadable, which the tests use for their failure paths.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> {
            try {
                return new FileInputStream("stubs/data/frame/icon_flowers.png");
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so the FileNotFoundException is
                // wrapped in an unchecked one.
                throw new UncheckedIOException(e);
            }
        });
    }

    void addCropApp(String app) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        // The crop test compares the started crop intent's class name against this value, e.g.
        // "crop.two.Crop".
        info.activityInfo.name = app + ".Crop";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = app;
        // The package name doubles as the label, which is the text the chooser row shows and the
        // crop test reads back.
        info.activityInfo.applicationInfo.nonLocalizedLabel = app;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setType("image/*"), info);
    }

    /**
     * Takes a flat list of x,y pairs: the first pair is the DOWN, every pair after it is a MOVE,
     * and the last pair is repeated as the UP; at least one pair is needed. For example
     * 20,20,120,140,200,60 gives DOWN at (20,20), MOVE at (120,140) and (200,60), then UP at
     * (200,60).
     */
    static void swipe(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            // Event times rise with the array index: t+2, t+4 and so on, so the events keep their
            // order.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // The UP time is t plus the array length, which is later than any MOVE because i stays
        // below xy.length.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    // R1
    @Test
    public void splashStartOpensMenuWhoseButtonsOpenCategoriesAndPhotoEditor() throws Exception {
        FrameSplashActivity splash = Robolectric.buildActivity(FrameSplashActivity.class).setup().get();
        assertEquals(context.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tv_appname)).getText().toString());
        // Earlier starts are dropped so that nextStarted returns the intent the start button
        // launches.
        shadowOf(splash).clearNextStartedActivities();
        splash.findViewById(R.id.start).performClick();
        Intent menuIntent = nextStarted(splash);
        assertEquals(FrameMenuActivity.class.getName(), menuIntent.getComponent().getClassName());

        FrameMenuActivity menu = Robolectric.buildActivity(FrameMenuActivity.class, menuIntent).setup().get();
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(R.id.btnFrames).performClick();
        Intent cat = nextStarted(menu);
        assertEquals(FrameCatActivity.class.getName(), cat.getComponent().getClassName());
        // The category screen gets the path of its JSON list through the "frmmenuk" extra.
        assertEquals("frame/categories.json", cat.getStringExtra("frmmenuk"));
        menu.findViewById(R.id.btnPhotoEditor).performClick();
        Intent editor = nextStarted(menu);
        assertEquals(PhotoEditorMainActivity.class.getName(), editor.getComponent().getClassName());
        // The photo editor is opened with no extras, so it takes the path where it first asks the
        // gallery for a photo.
        assertNull(editor.getExtras());
    }

    // R2
    @Test
    public void categoryListShowsStandInCategoriesAndOpensTheTappedOnesFrames() throws Exception {
        Intent intent = new Intent(context, FrameCatActivity.class).putExtra("frmmenuk", context.getString(R.string.ped));
        FrameCatActivity cat = Robolectric.buildActivity(FrameCatActivity.class, intent).setup().get();
        ListView list = cat.findViewById(R.id.listFrameCat);
        // The list is filled after setup returns, so the adapter is waited for before it is
        // counted.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // the rows as shown on screen, below the AdMob banner
        LibraryTest.layOut(cat);
        // Layout is needed before getChildAt can return rows; child 1 and the clicked position 1
        // both refer to the Hearts category.
        View row = list.getChildAt(1);
        assertEquals("Hearts", ((TextView) row.findViewById(R.id.al_name)).getText().toString());
        assertEquals("2 Frames", ((TextView) row.findViewById(R.id.al_description)).getText().toString());

        // Tapping a category opens the frame editor with that category's JSON path in "frmcatk".
        list.performItemClick(row, 1, 1);
        Intent edit = nextStarted(cat);
        assertEquals(FrameEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("frame/hearts.json", edit.getStringExtra("frmcatk"));
    }

    @Test
    public void listsThatCannotLoadCloseTheScreenAndOfflineOnlyTells() throws Exception {
        // A list path that cannot be loaded makes the category screen finish and show the
        // no-connection toast.
        FrameCatActivity cat = Robolectric.buildActivity(FrameCatActivity.class,
                new Intent(context, FrameCatActivity.class).putExtra("frmmenuk", "frame/none.json")).setup().get();
        waitFor(cat::isFinishing);
        assertTrue(cat.isFinishing());
        assertEquals(context.getString(R.string.noconn), ShadowToast.getTextOfLatestToast());

        FrameEditActivity edit = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(context, FrameEditActivity.class).putExtra("frmcatk", "frame/none.json")).setup().get();
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());

        // Once offline, both screens stay open and leave their lists empty, showing a toast
        // instead of finishing.
        goOffline(context);
        cat = Robolectric.buildActivity(FrameCatActivity.class,
                new Intent(context, FrameCatActivity.class).putExtra("frmmenuk", context.getString(R.string.ped))).setup().get();
        edit = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(context, FrameEditActivity.class).putExtra("frmcatk", "frame/flowers.json")).setup().get();
        // Idling the main looper runs the work the screens posted, so the toast and adapter state
        // are final before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.al_no_connection), ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) cat.findViewById(R.id.listFrameCat)).getAdapter());
        assertNull(((ListView) edit.findViewById(R.id.listFrames)).getAdapter());
        assertFalse(cat.isFinishing() || edit.isFinishing());
    }

    // R3
    @Test
    public void editorComposesFrameAndGalleryPhotoOnChosenBackgroundAndSavesPng() throws Exception {
        FrameEditActivity edit = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(context, FrameEditActivity.class).putExtra("frmcatk", "frame/flowers.json")).setup().get();
        ListView frames = edit.findViewById(R.id.listFrames);
        waitFor(() -> frames.getAdapter() != null);
        assertEquals(2, frames.getAdapter().getCount());
        // Picking a frame loads its image into imageViewFrame and hides the frame picker panel.
        shadowOf(frames).performItemClick(1);
        ImageView frame = edit.findViewById(R.id.imageViewFrame);
        waitFor(() -> frame.getDrawable() != null);
        assertEquals(View.GONE, edit.findViewById(R.id.framelayoutFrames).getVisibility());

        // a photo from the gallery, through the list's "add" entry
        edit.findViewById(R.id.btnSelectPhoto).performClick();
        ListView images = edit.findViewById(R.id.listImages);
        // Item 0 of the image list is the add entry; its dialog offers camera at 0,
        // select-and-crop at 1 and gallery at 2, as the tests use them.
        shadowOf(images).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick intent is dropped from the queue so that later nextStarted calls see the viewer
        // start, not the pick.
        shadowOf(edit).clearNextStartedActivities();
        // a photo that can't be read adds nothing
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals(1, images.getAdapter().getCount());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        galleryServes(photo);
        // The readable photo becomes a second list entry and is also placed as the first child of
        // the background layout.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(1000, images.getAdapter().getItemId(1));
        ImageView placed = (ImageView) ((ViewGroup) edit.findViewById(R.id.frameLayoutImageOnBackground)).getChildAt(0);
        assertNotNull(placed.getDrawable());

        // background colour
        edit.findViewById(R.id.btnChangeBackground).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the colour dialog lay out, so the square has a measured width to aim at.
        shadowOf(Looper.getMainLooper()).idle();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The touch lands in the square's top-right corner, one pixel in from each edge; the pair
        // is given twice so a MOVE follows the DOWN at the same point. The assertion allows a
        // margin on each channel (red over 240, green and blue under 16).
        swipe(square, square.getMeasuredWidth() - 1, 1, square.getMeasuredWidth() - 1, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int colour = ((ColorDrawable) edit.findViewById(R.id.bg).getBackground()).getColor();
        assertTrue(Color.red(colour) > 240 && Color.green(colour) < 16 && Color.blue(colour) < 16);

        // Saving writes a PNG and opens the viewer with the file path in "frmresult".
        edit.findViewById(R.id.btnOK).performClick();
        Intent result = nextStarted(edit);
        assertEquals(FramePhotoViewActivity.class.getName(), result.getComponent().getClassName());
        File png = new File(result.getStringExtra("frmresult"));
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
        // The saved image is as wide as the frame bitmap.
        assertEquals(((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth(),
                BitmapFactory.decodeFile(png.getPath()).getWidth());
    }

    @Test
    public void savingWithoutFrameOnlyAsksForOne() throws Exception {
        FrameEditActivity edit = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(context, FrameEditActivity.class).putExtra("frmcatk", "frame/flowers.json")).setup().get();
        ListView frames = edit.findViewById(R.id.listFrames);
        waitFor(() -> frames.getAdapter() != null);
        edit.findViewById(R.id.btnOK).performClick();
        // The wait ends on the try-again toast; showedToast then confirms the frame prompt was
        // shown as well, and no screen was started.
        waitFor(() -> ShadowToast.showedToast(context.getString(R.string.al_try_again_str)));
        assertTrue(ShadowToast.showedToast("Select a frame"));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void selectAndCropOffersTheCropAppsAndAddsTheCroppedPhoto() throws Exception {
        FrameEditActivity edit = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(context, FrameEditActivity.class).putExtra("frmcatk", "frame/flowers.json")).setup().get();
        ListView images = edit.findViewById(R.id.listImages);
        // A file in the album serves as the picked photo, so the test can check afterwards that it
        // was kept.
        Uri photo = Uri.fromFile(photoInAlbum("tmp_crop.png"));
        shadowOf(images).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent getContent = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(photo));
        // With no crop app registered, the result only ends in this toast.
        assertEquals("Can not find image crop app", ShadowToast.getTextOfLatestToast());

        addCropApp("crop.one");
        addCropApp("crop.two");
        // With two crop apps, the same result opens a chooser dialog instead of starting one
        // directly.
        shadowOf(edit).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(photo));
        // backing out of the chooser keeps the user's photo
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the chooser must leave the content resolver without any deleted URI.
        assertTrue(shadowOf(context.getContentResolver()).getDeletedUris().isEmpty());
        shadowOf(edit).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(photo));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView apps = chooser.getListView();
        // Chooser rows follow the order in which addCropApp registered the apps, so row 1 is
        // crop.two.
        assertEquals("crop.two", ((TextView) apps.getAdapter().getView(1, null, apps)).getText().toString());
        shadowOf(chooser).clickOnItem(1);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("crop.two.Crop", crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The crop app returns its result as a bitmap in the "data" extra; it becomes a second
        // list entry while the picked file stays on disk.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(2, images.getAdapter().getCount());
        assertTrue(new File(photo.getPath()).exists());
    }

    @Test
    public void cameraPhotoIsCroppedAfterRecreationAndACancelledCameraStartsNoCrop() throws Exception {
        addCropApp("crop.one");
        ActivityController<FrameEditActivity> controller = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(context, FrameEditActivity.class).putExtra("frmcatk", "frame/flowers.json")).setup();
        FrameEditActivity edit = controller.get();
        ListView images = edit.findViewById(R.id.listImages);
        shadowOf(images).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A cancelled camera starts no crop and leaves the editor open.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        assertFalse(edit.isFinishing());

        shadowOf(images).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The camera intent names its output URI in EXTRA_OUTPUT; the PNG is written to that path
        // as if the camera had saved there.
        Uri shot = shadowOf(edit).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shotFile = new File(shot.getPath());
        // No REPLACE_EXISTING option is given, so the copy throws if the output file already
        // exists.
        Files.copy(new File("stubs/data/frame/icon_hearts.png").toPath(), shotFile.toPath());
        // Recreating the activity checks that the output URI survives, since the new instance must
        // crop the same file.
        edit = controller.recreate().get();
        // Request code 1 is the camera result here and code 2 the crop result; the crop intent
        // must carry the shot URI as its data.
        shadowOf(edit).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(shot, shadowOf(edit).getNextStartedActivityForResult().intent.getData());
        shadowOf(edit).callOnActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(2, ((ListView) edit.findViewById(R.id.listImages)).getAdapter().getCount());
        // After the crop is added, the temporary camera file has been removed.
        assertFalse(shotFile.exists());
    }

    // R4
    @Test
    public void viewerSharesOpensPhotoEditorAndDeletesThePhoto() throws Exception {
        File photo = photoInAlbum("Flags_1.png");
        FramePhotoViewActivity viewer = Robolectric.buildActivity(FramePhotoViewActivity.class,
                new Intent(context, FramePhotoViewActivity.class).putExtra("frmresult", photo.getPath())).setup().get();
        assertNotNull(((ImageView) viewer.findViewById(R.id.iv_photo)).getDrawable());
        // the config's own dialogs (showAllAds) may come after it
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("Path to photo: " + photo.getPath())));
        shadowOf(viewer).clearNextStartedActivities();

        viewer.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(photo), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.btnAddEffect).performClick();
        Intent editor = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PhotoEditorMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), editor.getStringExtra("frmphotoeditork"));

        viewer.findViewById(R.id.btnBack).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.al_frame_delete_dialog_message), shadowOf(confirm).getMessage().toString());
        // Confirming deletes the photo and closes the viewer; the looper is idled so that this
        // work runs first.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.exists());
        assertTrue(viewer.isFinishing());

        // An empty path closes the viewer with the try-again toast.
        FramePhotoViewActivity blank = Robolectric.buildActivity(FramePhotoViewActivity.class,
                new Intent(context, FramePhotoViewActivity.class).putExtra("frmresult", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(blank.isFinishing());
        assertEquals(context.getString(R.string.al_try_again_str), ShadowToast.getTextOfLatestToast());
    }

    // R5
    @Test
    public void photoEditorAppliesEffectKeepsStrokeAndSavesNewPng() throws Exception {
        File photo = photoInAlbum("Flags_2.png");
        PhotoEditorMainActivity editor = Robolectric.buildActivity(PhotoEditorMainActivity.class,
                new Intent(context, PhotoEditorMainActivity.class).putExtra("frmphotoeditork", photo.getPath())).setup().get();
        ImageView view = editor.findViewById(R.id.ivEditorPhoto);
        // Three points give two MOVE events, and the assertion expects one LINE_TO per move; they
        // are counted as the pieces left by splitting on that token, minus one.
        swipe(view, 20, 20, 120, 140, 200, 60);
        String strokes = shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
        assertEquals(2, strokes.split("LINE_TO").length - 1);

        editor.findViewById(R.id.btnEditorEffect).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String sepia = shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
        // The effect result must still hold the stroke path and end with a colour matrix filter,
        // so the stroke survives and the filter comes last.
        assertTrue(sepia.contains(strokes.substring(strokes.indexOf("Path"))) && sepia.endsWith("with ColorMatrixColorFilter"));

        editor.findViewById(R.id.btnEditorSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] album = photo.getParentFile().list();
        assertEquals(2, album.length);
        // The album then holds exactly the original and one new file, and whichever name differs
        // from the original is the saved PNG.
        File saved = new File(photo.getParentFile(), album[0].equals(photo.getName()) ? album[1] : album[0]);
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0 && photo.exists());
        assertEquals("Path to photo: " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoEditorWithoutPhotoPicksOneAndClosesWhenThereIsNone() throws Exception {
        PhotoEditorMainActivity editor = Robolectric.buildActivity(PhotoEditorMainActivity.class).setup().get();
        // Without a photo extra the editor starts a gallery pick at once.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/8");
        galleryServes(photo);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(((ImageView) editor.findViewById(R.id.ivEditorPhoto)).getDrawable());
        assertFalse(editor.isFinishing());

        // With storage reported as removed, saving shows the no-sdcard toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        editor.findViewById(R.id.btnEditorSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.al_no_sdcard), ShadowToast.getTextOfLatestToast());

        editor = Robolectric.buildActivity(PhotoEditorMainActivity.class).setup().get();
        // Cancelling the first pick closes the editor, because it has no photo to show.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());

        editor = Robolectric.buildActivity(PhotoEditorMainActivity.class).setup().get();
        // An unreadable picked photo also closes the editor, with the try-again toast.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(context.getString(R.string.al_try_again_str), ShadowToast.getTextOfLatestToast());
    }
}
