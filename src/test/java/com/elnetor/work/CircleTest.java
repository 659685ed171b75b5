/*
 * Drives the friend-circle screens end to end against the API replacement: posting with album and
 * camera pictures, the post detail with likes and comments, the own-posts list with deletion, and
 * the picture viewer. Each test seeds posts and users straight into the server's CircleApi and
 * Store, logs in through AppTest, then taps views by id through the host and checks both the
 * screen and the server's lists. The private helpers at the end build posts, fake the device's
 * MediaStore album, write real JPEG files and select pictures the way the album screen would.
 * AlbumHelper's selection is static, so it is emptied before every test.
 */
package com.elnetor.work;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnetor.work.activity.ui.ChoiceImageDetailActivity;
import com.elnetor.work.activity.ui.ShowImageActivity;
import com.elnetor.work.addedit.AlbumHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import apiserver.CircleApi;
import apiserver.Store;
import host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTest extends AppTest {

	/**
	 * Lives on the shared server, so posts added here by one test can still be in the list for the
	 * next; tests compare sizes or use last() rather than absolute counts.
	 */
	private final CircleApi circles = Host.server().circles;

	@Before
	public void noSelection() {
		// AlbumHelper keeps its picture selection in static state, which would otherwise carry
		// picks from one test into the next and change the counts shown on the send screen.
		AlbumHelper.removeAllData();
	}

	@Test
	public void newPostWithAlbumPicturesReachesTheFeed() throws Exception {
		// The album has to be registered before the album screen queries MediaStore; four pictures
		// are offered so that picking all four goes one past the limit of three.
		album(jpeg("a.jpg", Color.RED), jpeg("b.jpg", Color.GREEN), jpeg("c.jpg", Color.BLUE), jpeg("d.jpg", Color.GRAY));
		Store.User me = loggedIn();
		feed();
		host.click("trend_add");
		host.current(EditSendActivity.class);
		host.type("send_text", "周末一起爬山");
		// Row 0 of the picture grid is the add cell while nothing is selected yet, and tapping it
		// opens the album/camera popup.
		host.row("qqPic_gridview", 0);
		host.click("pop_photo_album");
		host.current(ChoiceImageDetailActivity.class);
		GridView grid = (GridView) host.view("qqPic_photodetail_gridview");
		for (int i = 0; i < 4; i++) {
			pick(grid, i);
		}
		// The fourth tap is refused with the too-many toast, so the button still counts 3 and only
		// three pictures reach the post.
		assertEquals("最多只能选择3张图片", host.toast());
		assertEquals("完成(3)", ((TextView) host.view("qqPic_photodetail_ok")).getText().toString());
		host.click("qqPic_photodetail_ok");
		assertEquals(3, ((GridView) host.current(EditSendActivity.class).findViewById(R.id.qqPic_gridview)).getCount());
		host.click("titlebar_right");
		host.clickText("确定");
		assertTrue(host.events().contains("closed EditSendActivity"));
		CircleApi.Post p = last();
		assertEquals(me.id, p.userID);
		// Only the city assertion pins the location the app attaches; the post helper below uses a
		// different city, so this value can only come from the send screen.
		assertEquals("杭州市西湖区", p.city);
		assertEquals(3, p.imgs.size());
		// Posting must clear the shared selection, or the next send screen would start with these
		// three pictures.
		assertTrue(AlbumHelper.getSelectData().isEmpty());
		assertTrue(host.texts().contains("周末一起爬山"));
	}

	@Test
	public void emptyTextIsRefusedThenOnePictureIsPosted() throws Exception {
		loggedIn();
		int before = circles.posts.size();
		open(EditSendActivity.class);
		select(jpeg("one.jpg", Color.RED));
		// With one picture chosen, row 1 is the add cell; reopening the album must count the
		// picture already chosen, which is why the button reads 完成(1).
		host.row("qqPic_gridview", 1).click("pop_photo_album");// 再进相册，已选的一张也算在内
		assertEquals("完成(1)", ((TextView) host.view("qqPic_photodetail_ok")).getText().toString());
		host.click("qqPic_photodetail_ok");
		host.click("titlebar_right");
		assertTrue(host.texts().contains("内容不能为空"));
		host.clickText("确定");
		// The empty-text dialog must stop the upload: no post is added to the server.
		assertEquals(before, circles.posts.size());
		host.type("send_text", "只有一张");
		host.click("titlebar_right");
		assertTrue(host.texts().contains("动态发表成功，请耐心等待后台审核！"));
		assertEquals(1, last().imgs.size());
	}

	@Test
	public void cameraPicturesJoinTheAlbumOneUpToThreeAndAreServedBack() throws Exception {
		loggedIn();
		open(EditSendActivity.class);
		select(jpeg("album.jpg", Color.GREEN));
		host.type("send_text", "三张图");
		Uri out = null;
		for (int k = 1; k <= 2; k++) {
			// Row k is the add cell each time round: with one album picture it is row 1, and after
			// the first shot it is row 2.
			host.row("qqPic_gridview", k);
			host.click("pop_photo_camera");
			out = host.external().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// The camera is external, so the test plays it by copying a JPEG to the file the app
			// named in EXTRA_OUTPUT and then returning RESULT_OK.
			Files.copy(new File(jpeg("shot" + k + ".jpg", Color.BLUE)).toPath(), new File(out.getPath()).toPath());
			host.result(Activity.RESULT_OK, null);
		}
		assertEquals(3, ((GridView) host.view("qqPic_gridview")).getCount());// 三张图，没有“+”
		host.row("qqPic_gridview", 2);
		// With three pictures the grid has no add cell, so tapping the last picture must not pop
		// up the album/camera choice.
		assertTrue(host.popup() == null);
		host.click("titlebar_right");
		List<String> imgs = last().imgs;
		assertEquals(3, imgs.size());
		InputStream in = new URL(imgs.get(2)).openStream();
		// The third image URL must serve back exactly the bytes of the last camera file, which
		// proves the upload carried the picture unchanged.
		assertArrayEquals(Files.readAllBytes(new File(out.getPath()).toPath()), readAll(in));
	}

	@Test
	public void detailFromPinnedRowLikesCommentsAndOpensThePoster() {
		Store.User poster = store.addUser(newPhone(), "123456");
		poster.nicheng = "老王";
		CircleApi.Post p = post(poster, "置顶：诚信借款", Host.server().root() + "img/blue.png", Host.server().root() + "img/gold.png");
		// Set after post() adds it to the server, but before the feed is loaded, so the feed
		// request already sees the post as pinned.
		p.pinned = true;
		loggedIn();
		feed();
		assertTrue(host.texts().contains("置顶：诚信借款"));
		host.click("trend_line1");
		TrendDetailActivity d = host.current(TrendDetailActivity.class);
		assertTrue(host.texts().containsAll(Arrays.asList("老王", "置顶：诚信借款", "0")));
		assertEquals(View.VISIBLE, d.findViewById(R.id.detail_img2).getVisibility());
		assertNotNull(((ImageView) d.findViewById(R.id.detail_img1)).getDrawable());
		host.click("detail_zan");
		assertEquals("点赞成功", host.toast());
		assertEquals("1", ((TextView) host.view("detail_zan")).getText().toString());
		host.click("detail_zan");
		// A second like on the same post is refused, and the server still holds exactly one like.
		assertEquals("点赞失败", host.toast());
		assertEquals(1, p.likes.size());
		host.click("detail_send");
		// An empty comment is refused on the device with a toast, before any request is made.
		assertEquals("评论不能为空", host.toast());
		host.type("detail_edit", "我也想参加");
		host.click("detail_send");
		host.clickText("确定");
		assertEquals(1, ((ListView) host.view("detail_listview")).getAdapter().getCount());
		assertTrue(host.texts().contains("我也想参加"));
		host.events();
		host.click("detail_line");
		assertTrue(host.events().contains("opened UserDataActivity"));
		host.back();
		host.click("detail_chat");
		assertTrue(host.events().contains("opened MessageActivity"));
	}

	@Test
	public void detailWithoutCommentsOrUnreadableRepliesKeepsStanding() {
		Store.User poster = store.addUser(newPhone(), "123456");
		CircleApi.Post p = post(poster, "没人评论");
		loggedIn();
		// The detail reply carries no comment list at all, so the screen has to render without
		// one.
		reply("circleDetail", "{\"data\":{\"id\":\"" + p.id + "\",\"userID\":\"" + poster.id
				+ "\",\"content\":\"没人评论\",\"supportNum\":\"0\",\"vip\":\"0\",\"imgs\":[]}}");
		host.open(new Intent(app, TrendDetailActivity.class).putExtra("id", p.id));
		assertTrue(host.texts().contains("没人评论"));
		reply("circleSupport", "<html>");
		host.click("detail_zan");
		assertEquals("点赞失败", host.toast());
		reply("circleComment", "<html>");
		host.type("detail_edit", "好").click("detail_send");
		assertTrue(host.texts().contains("评论失败,请重试"));
		host.clickText("确定");
		reply("circleDetail", "<html>");
		host.open(new Intent(app, TrendDetailActivity.class).putExtra("id", p.id));
		// After an unreadable detail reply, tapping the poster line, chat and like must each leave
		// the detail screen open rather than crash or navigate.
		for (String view : new String[] { "detail_line", "detail_chat", "detail_zan" }) {
			host.click(view).current(TrendDetailActivity.class);
		}
		assertTrue(p.likes.isEmpty());
		reply("circleAdd", "<html>");
		open(EditSendActivity.class).type("send_text", "发不出去").click("titlebar_right");
		assertTrue(host.texts().contains("发布失败，请重试"));
	}

	@Test
	public void myPostsListsOnlyMineDeletesAndOpensDetail() {
		Store.User other = store.addUser(newPhone(), "123456");
		post(other, "别人的动态");
		Store.User me = loggedIn();
		CircleApi.Post keep = post(me, "留下的动态");
		CircleApi.Post gone = post(me, "要删的动态");
		feed();
		host.clickText("我的动态");
		ListView list = (ListView) host.view("myquan_list");
		assertEquals(2, list.getAdapter().getCount());
		// Another user's post is on the server too, but must not appear in my list.
		assertFalse(host.texts().contains("别人的动态"));
		assertEquals(me.nicheng, ((TextView) list.getChildAt(0).findViewById(R.id.mytrend_name)).getText().toString());
		// The first row holds the post added later; the assertion two lines down shows it is the
		// one deleted.
		list.getChildAt(0).findViewById(R.id.mytrend_del).performClick();
		host.settle();
		assertTrue(host.texts().contains("删除成功"));
		assertFalse(circles.posts.contains(gone));
		host.clickText("确定");
		assertEquals(1, list.getAdapter().getCount());
		host.row("myquan_list", 0);
		host.current(TrendDetailActivity.class);
		assertTrue(host.texts().contains(keep.content));
	}

	@Test
	public void deletingAPostAlreadyGoneFails() {
		Store.User me = loggedIn();
		CircleApi.Post p = post(me, "别处删掉的");
		open(MyQuanActivity.class);
		// Removed on the server after the list is loaded, so the row is still shown but the delete
		// request must fail.
		circles.posts.remove(p);
		((ListView) host.view("myquan_list")).getChildAt(0).findViewById(R.id.mytrend_del).performClick();
		host.settle();
		assertTrue(host.texts().contains("删除失败"));
		host.clickText("确定");
		post(me, "再删一次");
		reply("deleteCircle", "{}");// 没有 status 算删除成功
		open(MyQuanActivity.class);
		((ListView) host.view("myquan_list")).getChildAt(0).findViewById(R.id.mytrend_del).performClick();
		host.settle();
		assertTrue(host.texts().contains("删除成功"));
		host.clickText("确定");
		reply("deleteCircle", "<html>");// 读不懂的回复不沿用上一次的成功
		((ListView) host.view("myquan_list")).getChildAt(0).findViewById(R.id.mytrend_del).performClick();
		host.settle();
		assertTrue(host.texts().contains("删除失败"));
	}

	@Test
	public void postPictureOpensTheViewer() {
		Store.User me = loggedIn();
		post(me, "两张图", Host.server().root() + "img/blue.png", Host.server().root() + "img/gold.png");
		feed();
		View row = ((ListView) host.view("trend_listview")).getChildAt(2);
		GridView pics = (GridView) row.findViewById(R.id.gridview);
		pics.performItemClick(pics.getChildAt(1), 1, 1);
		host.settle();
		ShowImageActivity s = host.current(ShowImageActivity.class);
		assertEquals(1, ((ViewPager) s.findViewById(R.id.show_image_viewpager)).getCurrentItem());
		assertEquals(2, s.getIntent().getStringArrayListExtra("list").size());
	}

	// ---- helpers ----

	private void feed() {
		// Launches from the app's start screen and switches to the circle tab, so the feed request
		// runs as the user would trigger it.
		host.launch();
		host.click("start_tab_quan");
	}

	private CircleApi.Post last() {
		// The send screen appends, so the newest post is the last element; this throws if no post
		// exists.
		return circles.posts.get(circles.posts.size() - 1);
	}

	private CircleApi.Post post(Store.User u, String text, String... imgs) {
		CircleApi.Post p = new CircleApi.Post();
		// nanoTime keeps ids distinct between posts made in the same test and across tests that
		// share the server.
		p.id = "t" + System.nanoTime();
		p.userID = u.id;
		p.content = text;
		p.city = "杭州市";
		p.imgs.addAll(Arrays.asList(imgs));
		circles.posts.add(p);
		return p;
	}

	/** Pictures handed back as the album screen leaves them: in AlbumHelper's selection, result 911. */
	private void select(String... paths) {
		// The last grid cell is the add cell whatever is already chosen, e.g. with no pictures the
		// count is 1 and row 0 is tapped.
		host.row("qqPic_gridview", ((GridView) host.view("qqPic_gridview")).getCount() - 1);
		host.click("pop_photo_album");
		for (String path : paths) {
			// Filling the selection directly skips the album grid; the path serves as both key and
			// value.
			AlbumHelper.putSelectData(path, path);
		}
		host.click("qqPic_photodetail_ok");
	}

	private void pick(GridView grid, int i) {
		// Cells past the visible part of the grid have no child view, so one is built from the
		// adapter to reach its checkbox.
		View cell = grid.getChildAt(i) != null ? grid.getChildAt(i) : grid.getAdapter().getView(i, null, grid);
		cell.findViewById(R.id.adapter_qqpic_photodetail_icon).performClick();
		host.settle();
	}

	/** The device's pictures, as MediaStore lists them to the album screen. */
	private void album(final String... paths) {
		// Registered under the media authority, so the album screen's MediaStore queries are
		// answered here.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
				// The row has three values (id, path, bucket name), so it fits only a query whose
				// projection has exactly those three columns in that order.
				MatrixCursor c = new MatrixCursor(cols);
				// Only URIs whose path ends in /media get rows; any other MediaStore query comes
				// back as an empty cursor.
				for (int i = 0; uri.getPath().endsWith("/media") && i < paths.length; i++) {
					c.addRow(new Object[] { String.valueOf(i + 1), paths[i], "Camera" });
				}
				return c;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues v) {
				return null;
			}

			@Override
			public int delete(Uri uri, String s, String[] a) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues v, String s, String[] a) {
				return 0;
			}
		});
	}

	/** A small real JPEG, as the camera or the album leaves it. */
	private String jpeg(String name, int color) throws Exception {
		// A plain 64×48 bitmap filled with one colour, compressed as JPEG at quality 90, so the
		// file decodes like a real photo.
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getPath();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Stops when read returns 0 or -1 and collects every chunk, so the whole stream is
		// compared byte for byte.
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		in.close();
		return b.toByteArray();
	}
}
