/*
 * Drives the photo picker and its preview, video viewer and video editor screens against a media
 * store served by the nested Media provider. Setup registers that provider under the "media"
 * authority, clears its rows and the app-wide selection list, grants storage permissions, and
 * writes three images and one video into a temp directory. Screens are built by hand from the
 * intents their caller starts, and their results are delivered back with receiveResult. Tests read
 * outcomes from MyApplication's static selected-image list and from bus events delivered to this
 * test's onEvent methods. The test registers on the bus only around the code that posts them.
 */
package com.gardelix.forum.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.video.EditVideoActivity;
import com.gardelix.forum.activity.video.ViewVideoActivity;
import com.gardelix.forum.entity.photo.FileEntity;
import common.forum.app.event.video.CloseEvent;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaStore;
import static org.junit.Assert.assertFalse;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.entity.photo.FolderBean;

import g.q.a.p.o1.JsCallbackEvent;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /** The device's media store: rows inserted per table, queried by MIME type. */
    public static class Media extends ContentProvider {
        static final Map<String, List<ContentValues>> rows = new HashMap<>();
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the table URI unchanged rather than a URI for the new row.
            rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>()).add(values);
            return uri;
        }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every row is reported with this fixed column set, and a column missing from the
            // inserted values comes back as null.
            String[] columns = {"_data", "mime_type", "date_modified", "_id", "duration", "_size"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues v : rows.getOrDefault(uri.getPath(), new ArrayList<>())) {
                // When selection args are given, only rows whose mime_type is among them are kept;
                // a row with no mime_type is dropped whenever args are present and kept when none
                // are.
                if (args != null && args.length > 0 && !Arrays.asList(args).contains(v.getAsString("mime_type"))) continue;
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) row[i] = v.get(columns[i]);
                cursor.addRow(row);
            }
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Set by the onEvent overload below when the bus delivers a JsCallbackEvent to this test while
     * it is registered.
     */
    private JsCallbackEvent jsEvent;

    public void onEvent(JsCallbackEvent event) {
        jsEvent = event;
    }

    private File dir;

    @Before public void device() throws Exception {
        Media.rows.clear();
        MyApplication.getmSeletedImg().clear();
        // The provider is registered before the inserts below so that the resolver routes them to
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = Files.createTempDirectory("DCIM").toFile();
        // The files get date_modified 100 to 103 in order, so d.mp4, at 103, is the newest of the
        // four.
        String[][] files = {{"a.jpg", "image/jpeg"}, {"b.png", "image/png"}, {"c.gif", "image/gif"}, {"d.mp4", "video/mp4"}};
        for (int i = 0; i < files.length; i++) {
            File f = new File(dir, files[i][0]);
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            ContentValues v = new ContentValues();
            v.put("_data", f.getPath());
            v.put("mime_type", files[i][1]);
            v.put("date_modified", 100 + i);
            v.put("_id", i);
            v.put("duration", 5000);
            v.put("_size", 3);
            // Video rows go to the video table and all others to the image table.
            RuntimeEnvironment.getApplication().getContentResolver().insert(files[i][1].startsWith("video")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /**
     * Idles the main looper every 20 ms for up to 10 s until folderPopup is set, which is taken as
     * the sign that the media scan has finished.
     */
    private ActivityController<PhotoActivity> open(Intent intent) throws Exception {
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        for (long end = System.currentTimeMillis() + 10_000; controller.get().folderPopup == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    @Test public void picksUpToTheLimitAndHandsTheSelectionBack() throws Exception {
        PhotoActivity activity = open(new Intent().putExtra("PHOTO_NUM", 2).putExtra("SHOW_VIDEO", true)).get();
        List<String> names = new ArrayList<>();
        for (FolderBean folder : activity.folders) names.add(folder.getName() + ":" + folder.getCount());
        // Three folders are expected; only the first two names and counts are checked.
        assertEquals(3, activity.folders.size());
        assertEquals("所有图片:3", names.get(0));
        assertEquals("所有视频:1", names.get(1));
        GridView grid = activity.gridView;
        assertEquals(5, grid.getAdapter().getCount());   // the camera cell, 3 images (gif included), 1 video

        // Picking positions 2 and 3 reaches the limit of 2, so the third pick is refused with a
        // toast and the button reads 2/2.
        grid.getAdapter().getView(2, null, grid).performClick();
        grid.getAdapter().getView(3, null, grid).performClick();
        grid.getAdapter().getView(4, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You can pick at most 2 items", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", activity.btn_commit.getText().toString());

        activity.btn_commit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, MyApplication.getmSeletedImg().size());
        assertTrue(MyApplication.getmSeletedImg().get(0).startsWith("file://"));
        assertTrue(activity.isFinishing());
    }

    /** A post's photos already chosen and one more picked, the preview's strip shows both; a long press and a drag put the second first, and Done hands them over in that order. */
    @Test public void thePreviewsStripReordersTheChosenPhotos() throws Exception {
        // a.jpg is already in the shared list before the picker opens, so the picker starts with
        // one photo chosen, and the tap at position 2 adds a second.
        MyApplication.getmSeletedImg().add("file://" + new File(dir, "a.jpg").getPath());
        PhotoActivity picker = open(new Intent().putExtra("PHOTO_NUM", 9)).get();
        GridView grid = picker.gridView;
        grid.getAdapter().getView(2, null, grid).performClick();
        // The order is copied before the preview changes it, so the final check can expect the two
        // entries swapped.
        List<String> chosen = new ArrayList<>(picker.adapter.getSelectedImages());
        assertEquals(2, chosen.size());

        picker.tv_yulan.performClick();
        ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.REQUEST_PREVIEW, preview.requestCode);
        // The preview is built from the intent the picker started for result under
        // REQUEST_PREVIEW.
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, preview.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.recyclerView.getChildCount());

        View first = activity.recyclerView.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down on the first item's centre, held one second for the long press, then three moves of
        // half a width each and an up at 1.5 widths, which drags it past the second item.
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a long press picks it up
        for (int i = 1; i <= 3; i++) {
            activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i * 20, MotionEvent.ACTION_MOVE, x + i * first.getWidth() / 2f, y, 0));
        }
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + 1.5f * first.getWidth(), y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.btn_commit.performClick();
        assertTrue(activity.isFinishing());
        // Hands the preview's result intent back to the picker, which must rewrite the shared list
        // in the new order and finish.
        shadowOf(picker).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(List.of(chosen.get(1), chosen.get(0)), MyApplication.getmSeletedImg());
        assertTrue(picker.isFinishing());
    }

    @Test public void aWebCallerIsToldWhenTheUserLeaves() throws Exception {
        // Registered before the picker opens and unregistered right after the back press, so only
        // the event from this run is caught.
        MyApplication.getBus().register(this);
        PhotoActivity activity = open(new Intent().putExtra("ISFROMJS", true).putExtra("JSCALLBACKNAME", "onPicked").putExtra("WEBVIEW_TAG", "w1")).get();
        // Leaving a picker opened with ISFROMJS posts an event that carries the callback name and
        // webview tag from the extras.
        activity.onBackPressed();
        MyApplication.getBus().unregister(this);
        assertEquals("onPicked", jsEvent.getCallbackName());
        assertEquals("w1", jsEvent.getTag());
        assertTrue(activity.isFinishing());
    }

    /**
     * Set by the CloseEvent overload below while this test is registered on the bus.
     */
    private CloseEvent closed;

    public void onEvent(CloseEvent event) {
        closed = event;
    }

    /** The picker opens the viewer of its video cell (position 1, the newest file) for a result, the cell or its check box tapped. */
    private static ActivityController<ViewVideoActivity> viewVideo(PhotoActivity picker, boolean checkBox) {
        // Position 1 is the video cell; the check below confirms that either kind of tap only
        // opens the viewer for a result under MSG_VIEW_VIDEO.
        View cell = picker.gridView.getAdapter().getView(1, null, picker.gridView);
        CheckBox check = cell.findViewById(R.id.cb_select);
        (checkBox ? check : cell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(check.isChecked()); // not chosen before the viewer's check
        ShadowActivity.IntentForResult view = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.MSG_VIEW_VIDEO, view.requestCode);
        return Robolectric.buildActivity(ViewVideoActivity.class, view.intent).setup();
    }

    @Test public void aVideoIsChosenFromItsViewerOrEditedForThePickersCaller() throws Exception {
        // A second video of 120000 ms, with date_modified 200 and no mime_type, becomes the newest
        // video, so the viewer opens on it as item 1 of 2.
        File longVideo = Files.createTempFile("long", ".mp4").toFile();
        Files.write(longVideo.toPath(), new byte[]{4, 5, 6});
        ContentValues v = new ContentValues();
        v.put("_data", longVideo.getPath());
        v.put("date_modified", 200);
        v.put("_id", 9);
        v.put("duration", 120000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // ADD_POSITION 2 must travel through the viewer and editor and come back as the
        // CloseEvent's add position.
        Intent pick = new Intent().putExtra("SHOW_VIDEO", true).putExtra("FROM_FORUM", "from_edit_info").putExtra("ADD_POSITION", 2);
        PhotoActivity picker = open(pick).get();
        ViewVideoActivity viewer = viewVideo(picker, true).get();
        assertEquals("1/2", viewer.tvPosition.getText().toString());
        assertEquals("This video is longer than 60 s", viewer.tvReasonTitle.getText().toString());
        assertFalse(viewer.btnCommit.isEnabled());
        viewer.viewPager.setCurrentItem(1);
        assertEquals(View.GONE, viewer.tvReasonTitle.getVisibility());
        viewer.btnCommit.performClick();
        assertTrue(viewer.isFinishing());
        shadowOf(picker).receiveResult(viewer.getIntent(), Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(List.of("file://" + Media.rows.get(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath()).get(0).getAsString("_data")), MyApplication.getmSeletedImg());
        assertTrue(picker.isFinishing());

        // Second round: a fresh picker and a plain cell tap, then the viewer's edit button starts
        // the editor with the long video, the viewer's current item.
        picker = open(pick).get();
        viewer = viewVideo(picker, false).get();
        viewer.tvEditRight.performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(longVideo.getPath(), ((FileEntity) edit.getSerializableExtra("video")).getPath());
        // A thumbnail bitmap is set so that the editor's frame strip has something to fill; the
        // loop below polls up to 100 times, 50 ms apart, until the strip has children.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class, edit).setup().get();
        for (int i = 0; i < 100 && ((android.view.ViewGroup) editor.findViewById(R.id.recyclerView)).getChildCount() == 0; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        // Registered only around the commit tap and the poll that waits for the CloseEvent, and
        // unregistered in finally so a failure cannot leave this test on the bus.
        MyApplication.getBus().register(this);
        try {
            editor.findViewById(R.id.btn_commit).performClick();
            for (int i = 0; i < 100 && closed == null; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        } finally {
            MyApplication.getBus().unregister(this);
        }
        // The event carries the add position 2 from the pick intent, and the editor, viewer and
        // picker must all be finishing.
        assertEquals(2, closed.getAddPosition());
        assertTrue(editor.isFinishing() && viewer.isFinishing() && picker.isFinishing());
    }
}
