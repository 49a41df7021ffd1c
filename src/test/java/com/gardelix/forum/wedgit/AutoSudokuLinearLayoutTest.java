/*
 * Robolectric tests of the AutoSudokuLinearLayout photo grid. The first test feeds one layout
 * generated lists of 1, 2, 4, 7, 0 and 9 attachments through setData and checks which sub-layout
 * and cells are shown. It then taps a cell and starts PhotoSeeAndSaveActivity from the captured
 * intent to check the pager, the title and how pages are released. The second test reads real feed
 * data from a stub ForumServer and checks the same tap-to-viewer path from a grid inside a home
 * feed item.
 */
package com.gardelix.forum.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.infoflowmodule.InfoFlowPaiAdapter;
import com.gardelix.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.gardelix.forum.entity.AttachesEntity;
import com.gardelix.forum.wedgit.FrescoPhotoView.FrescoPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class AutoSudokuLinearLayoutTest {

    /**
     * Every item is 600x400 and only index 1 ends in .gif, so any list of two or more has exactly
     * one gif, in the second cell; n of 0 gives an empty list.
     */
    private static List<AttachesEntity> photos(int n) {
        List<AttachesEntity> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            AttachesEntity a = new AttachesEntity();
            a.setUrl("https://img.example.com/p" + i + (i == 1 ? ".gif" : ".jpg"));
            a.setWidth(600);
            a.setHeight(400);
            list.add(a);
        }
        return list;
    }

    /**
     * One layout instance is reused for every count, so each setData call must undo the visibility
     * left by the previous one.
     */
    @Test public void theCountChoosesTheGridAndATapOpensTheViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoSudokuLinearLayout layout = new AutoSudokuLinearLayout(activity);
        layout.setData(photos(1), false, activity);
        assertEquals(View.VISIBLE, layout.oneView.getVisibility());

        // With two photos the third cell of the shared two-or-three layout is INVISIBLE rather
        // than GONE, so it keeps its space in the row.
        layout.setData(photos(2), false, activity);
        assertEquals(View.GONE, layout.oneView.getVisibility());
        assertEquals(View.INVISIBLE, layout.twoOrThreeView.findViewById(R.id.rel_three).getVisibility());
        // The second photo is the .gif one from photos(), so its badge shows.
        assertEquals(View.VISIBLE, layout.twoOrThreeView.findViewById(R.id.img_hasgif_two).getVisibility());

        layout.setData(photos(4), false, activity);
        assertEquals(View.VISIBLE, layout.fourView.getVisibility());

        layout.setData(photos(7), false, activity);
        assertEquals(View.VISIBLE, layout.fiveToNineView.findViewById(R.id.rel_seven).getVisibility());
        assertEquals(View.INVISIBLE, layout.fiveToNineView.findViewById(R.id.rel_eight).getVisibility());

        // An empty list hides the whole layout, not only its grids.
        layout.setData(new ArrayList<>(), false, activity);
        assertEquals(View.GONE, layout.getVisibility());

        layout.setData(photos(9), false, activity);
        // The position extra is zero-based: the sixth cell gives 5.
        layout.fiveToNineView.findViewById(R.id.simpleDraweeView_six).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSeeAndSaveActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(5, viewer.getIntExtra("position", -1));

        // The viewer is built from the captured intent, so it gets the same extras the grid sent.
        PhotoSeeAndSaveActivity photo = Robolectric.buildActivity(PhotoSeeAndSaveActivity.class, viewer).setup().get();
        ViewPager pager = photo.findViewById(R.id.viewpager);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof FrescoPhotoView);
        // The title is position plus one over the count: 5 + 1 = 6, giving "6/9".
        assertEquals("6/9", ((androidx.appcompat.widget.Toolbar) photo.findViewById(R.id.tool_bar)).getTitle().toString());
        // Kept before the jump, because after setCurrentItem the pager's first child can be a
        // different page.
        FrescoPhotoView page = (FrescoPhotoView) pager.getChildAt(0);
        pager.setCurrentItem(0, false); // the pages around the sixth are let go, and their loading threads with them
        assertTrue(page.executor.isShutdown());
    }

    @Test public void aPaiPostInTheHomeFeedShowsItsPicturesInTheGrid() throws Exception {
        // The server must be stopped in finally, so a failed assertion does not leave it running
        // for later tests.
        ForumServer server = TestApp.server(new File("stubs/server/forum-data.json"));
        try {
            MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            // Lets pending loads finish before the feed views are searched.
            TestApp.settle();
            View post = TestApp.module(TestApp.feed(home.getWindow().getDecorView()), InfoFlowPaiAdapter.class::isInstance);
            AutoSudokuLinearLayout grid = post.findViewById(R.id.imageLayout);
            assertEquals(View.VISIBLE, grid.twoOrThreeView.findViewById(R.id.rel_three).getVisibility());
            assertEquals(View.VISIBLE, grid.twoOrThreeView.findViewById(R.id.img_hasgif_two).getVisibility());
            View third = grid.twoOrThreeView.findViewById(R.id.simpleDraweeView_three);
            // Checks that the cell was really laid out with a size, not only marked visible.
            assertTrue(third.getWidth() > 0 && third.getHeight() > 0);
            third.performClick();
            Intent viewer = shadowOf(home).getNextStartedActivity();
            assertEquals(PhotoSeeAndSaveActivity.class.getName(), viewer.getComponent().getClassName());
            // The third cell gives position 2, and the photo_list extra carries all three pictures
            // of the post.
            assertEquals(2, viewer.getIntExtra("position", -1));
            assertEquals(3, ((List<?>) viewer.getSerializableExtra("photo_list")).size());
        } finally {
            server.stop();
        }
    }
}
