/*
 * Drives the feed's post editor end to end against the test server. A post is written with text,
 * two generated photos and a place from the nearby sheet, then checked in two places: the server's
 * stored posts, and the feed once it receives the editor's result. The helpers rely on one order
 * of steps. pickPhotos expects the grid to hold only its add tile, and pickPlace sets the location
 * before tapping the address button. The seeded data holds four posts, so the first new post lands
 * at index 4 of server.posts().
 */
package com.zendevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.DynamicEditorActivity;
import com.zendevex.app.ui.dialog.LocationChooseDialog;
import com.zendevex.app.ui.fragment.DynamicFragment;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.http.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MultipartBody;

/** F6 publishing from the feed's editor and F7 the nearby place picker. */
public class FeedEditorTest extends AppTest {

    @Test
    public void f6_publishTextPhotosAndPlace() throws IOException {
        login("13800000003");
        MainActivity main = open(MainActivity.class);
        View feed = tab(main, R.id.rb_tab_dynamic, DynamicFragment.class).getView();
        settle(() -> items(feed).size() == 4);
        feed.findViewById(R.id.im_dynamic_add).performClick();
        // The editor's intent is peeked, not consumed, and kept so that the editor's result can
        // later be handed back to the main screen as the answer to exactly this start.
        Intent started = shadowOf(main).peekNextStartedActivity();
        DynamicEditorActivity editor = (DynamicEditorActivity) openStarted(main);

        ((EditText) editor.findViewById(R.id.ed_dynamic_content)).setText("新的一天");
        File first = png("a.png"), second = png("b.png");
        pickPhotos(editor, first, second);
        RecyclerView grid = editor.findViewById(R.id.rv_dynamic_photo);
        // Three children means the two picked photos plus the add tile, which was the only child
        // before picking.
        settle(() -> grid.getChildCount() == 3);
        // Row 0 is chosen here, so its coordinates and place name are what the stored post must
        // carry.
        pickPlace(editor, 0);
        editor.findViewById(R.id.tv_complete).performClick();
        settle(() -> editor.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new post is the fifth one stored, right after the four seeded posts.
        JsonObject post = server.posts().get(4).getAsJsonObject();
        assertEquals("新的一天", post.get("content").getAsString());
        assertEquals(3, post.get("userId").getAsInt());
        assertEquals("东长安街", post.get("cityName").getAsString());
        assertEquals(116.397755, post.get("lng").getAsDouble(), 1e-6);
        assertEquals(39.903179, post.get("lat").getAsDouble(), 1e-6);
        JsonArray photos = post.getAsJsonArray("photos");
        // Index 1 of the stored photo names must hold the second file's exact bytes, so upload
        // order follows pick order. The two files differ only in the one pixel that png sets,
        // which is enough to tell them apart.
        assertArrayEquals(Files.readAllBytes(second.toPath()), server.file(photos.get(1).getAsString()));

        // The main screen gets the editor's result code for the intent it started. After that the
        // feed must show five rows, newest first, with the new post's two images on top.
        shadowOf(main).receiveResult(started, shadowOf(editor).getResultCode(), null);
        settle(() -> items(feed).size() == 5 && "新的一天".equals(items(feed).get(0).content));
        assertEquals(2, items(feed).get(0).images.size());
    }

    @Test
    public void f7_pickNearbyPlace() {
        login("13800000003");
        DynamicEditorActivity editor = open(DynamicEditorActivity.class);
        // Tapping row 2 must mark that row's item selected and copy its coordinates. The address
        // button then shows a text other than the row's name.
        LocationChooseDialog sheet = pickPlace(editor, 2);
        RecyclerView places = sheet.getContentView().findViewById(R.id.rv_content);
        // The sheet lists four places near the point that pickPlace sets.
        assertEquals(4, places.getAdapter().getItemCount());
        assertEquals("天安门广场", text(places.getChildAt(0), R.id.tv_name));
        assertEquals("正阳门", text(places.getChildAt(2), R.id.tv_name));
        LocationChooseDialog.ItemInfo picked = (LocationChooseDialog.ItemInfo) ((IBaseRecyclerAdapter) places.getAdapter()).getItems().get(2);
        assertTrue(picked.selected);
        assertEquals(116.398010, picked.longitude, 1e-6);
        assertEquals(39.899120, picked.latitude, 1e-6);
        assertEquals("前门大街", text(editor.getWindow().getDecorView(), R.id.mb_dynamic_address));
    }

    @Test
    public void nothingToPublishAndNoLocationShowHints() {
        login("13800000003");
        DynamicEditorActivity editor = open(DynamicEditorActivity.class);
        // With no text and no photos, the tap only shows a hint and the editor stays open.
        editor.findViewById(R.id.tv_complete).performClick();
        assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // No location was set in this test, so the address tap shows a hint instead of opening the
        // sheet.
        editor.findViewById(R.id.mb_dynamic_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法获取定位信息", ShadowToast.getTextOfLatestToast());
        // The count is still the four seeded posts, so neither tap published anything.
        assertEquals(4, server.posts().size());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the add tile and answers with the gallery's result intent for these files. */
    private void pickPhotos(Activity editor, File... files) {
        RecyclerView grid = editor.findViewById(R.id.rv_dynamic_photo);
        // Before any pick, the grid holds only the add tile, which is why child 0 is the tile
        // tapped below.
        settle(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.im_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must have started the gallery for a result. Its intent is answered with an OK
        // result that PictureSelector builds from the files' absolute paths, as if the user had
        // chosen them.
        Intent gallery = shadowOf(editor).peekNextStartedActivityForResult().intent;
        List<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            picked.add(media);
        }
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** At 天安门 (116.3975, 39.9032): opens the place sheet and taps the row at index. */
    private LocationChooseDialog pickPlace(DynamicEditorActivity editor, int index) {
        // Without a location the address tap shows a hint rather than the sheet, as the hint test
        // shows, so the point is set first.
        locate(39.9032, 116.3975);
        editor.findViewById(R.id.mb_dynamic_address).performClick();
        // The sheet is taken from the editor's mLocationDialog field so the test can read its rows
        // and its showing state.
        LocationChooseDialog sheet = field(editor, "mLocationDialog");
        settle(sheet::isShowing);
        RecyclerView places = sheet.getContentView().findViewById(R.id.rv_content);
        // Rows must be laid out past index before one is tapped, because getChildAt returns null
        // for a position it does not have.
        settle(() -> places.getChildCount() > index);
        places.getChildAt(index).performClick();
        // A tap on a row closes the sheet at once, with no wait in between.
        assertFalse(sheet.isShowing());
        return sheet;
    }

    /**
     * Writes a 4×4 RGB PNG into the cache directory with pixel (1,1) set from the name's hash, so
     * files with different names get different bytes; a.png and b.png differ this way, which lets
     * the upload check tell them apart. ImageIO.write returns false when no PNG writer is found,
     * which the assertion turns into a failure.
     */
    private File png(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, name.hashCode());
        assertTrue(ImageIO.write(image, "png", file));
        return file;
    }

    @SuppressWarnings("unchecked")
    private static List<DynamicInfo> items(View screen) {
        RecyclerView list = screen.findViewById(R.id.rv_layout_content);
        return ((IBaseRecyclerAdapter) list.getAdapter()).getItems();
    }

    @Test
    public void publishWithAListOfParts() {
        login("13800000003");
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("token", UserUtils.getToken()));
        parts.add(MultipartBody.Part.createFormData("userId", String.valueOf(UserUtils.getId())));
        parts.add(MultipartBody.Part.createFormData("context", "分段发布"));
        HttpUtils.createService(UserApi.class).releaseDynamic(parts).blockingFirst();
        assertEquals("分段发布", server.posts().get(4).getAsJsonObject().get("content").getAsString());
    }
}
