/*
 * End-to-end Robolectric jobs for a store owner's goods screens: each test launches the app, logs
 * in through openStore and drives real activities and fragments by clicks. Results are checked on
 * the server through Screens.server sync and query calls, and in some tests also in the local
 * GoodsDao. Screens that the app starts are built by hand with start, and a finished screen's
 * result is handed back with returnResult, so every hop to another screen is start, act, then
 * returnResult in reverse order of opening. Picture picking reads the nested MediaProvider, which
 * the @Before method refills with three JPEG files in two albums before every test. Waits poll
 * through Screens.waitFor with a time limit in milliseconds.
 */
package com.obnovia.xunxin.biz.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovia.host.Screens;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.activity.BatchEditGoodsActivity;
import com.obnovia.xunxin.biz.activity.CropperActivity;
import com.obnovia.xunxin.biz.activity.GoodsAddActivity;
import com.obnovia.xunxin.biz.activity.GoodsDetailActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.StoreFragment;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiImageChooserActivity;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The goods jobs, each from SplashActivity through the login and the store tab, against
 * stubs/server and its seed (goods 1..9, classes 水果/进口水果/饮料/零食, one promotion, one area).
 * Pictures come from a media store the test fills with two albums of real JPEG files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GoodsJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		Screens.ensureServer();
	}

	@Before
	public void mediaStore() throws Exception {
		// The row list is static and outlives each test, so it is emptied first; without this,
		// each test would add three more rows, the first album would hold four pictures, and
		// pickPictures, which waits for exactly two, would time out.
		MediaProvider.rows.clear();
		// The files live in the application's cache directory; mkdirs does nothing when the folder
		// is left over from an earlier test.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
		dir.mkdirs();
		// The last argument becomes DATE_MODIFIED; query sorts newest first, so the rows come back
		// a (3), b (2), c (1), and the Camera album with two pictures is listed before Screenshots
		// with one.
		MediaProvider.add(picture(new File(dir, "a.jpg"), Color.RED), "11", "Camera", 3);
		MediaProvider.add(picture(new File(dir, "b.jpg"), Color.GREEN), "11", "Camera", 2);
		MediaProvider.add(picture(new File(dir, "c.jpg"), Color.BLUE), "22", "Screenshots", 1);
		// Registers the provider under the media store authority, so the app's image queries reach
		// MediaProvider.query instead of an empty system store.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	// ---- the jobs ----

	@Test
	public void browseGoodsByClassAndSortByPrice() throws Exception {
		// A fresh Screens per test drives launch, login and following started activities.
		Screens screens = new Screens();
		MainActivity main = openStore(screens);
		final View goods = goodsPage();
		final ListView list = goodsList(goods);
		// The list is filled asynchronously after the store tab opens, so the test polls for at
		// least five rows before reading prices.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= 5;
			}
		}, 15000));
		// the class tree shows the store's top classes
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findText(goods.findViewById(R.id.scroll_layout), "水果") != null;
			}
		}, 10000));

		// Switches to price order; idling the main looper lets the list re-sort before the loop
		// reads it.
		goods.findViewById(R.id.sort_way_price).performClick();
		Screens.idle();
		// Starts below any real price, so the first row always passes the ascending check.
		double last = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// the price the list shows: the promotion's while the item is on promotion
			GoodsBean g = (GoodsBean) list.getAdapter().getItem(i);
			// Example: an item priced 9.9 whose promotion sets newPrice 8.8 is compared as 8.8,
			// the value the row displays.
			double price = g.stateFlag > 0 ? g.promotion.newPrice : g.price;
			assertTrue("ascending by price", price >= last);
			last = price;
		}

		// 进口水果 (class 4) holds the two imported fruits
		View imported = findText(goods.findViewById(R.id.scroll_layout), "水果");
		((View) imported.getParent()).performClick();
		// The tap went to the parent of the TextView showing 水果, the row itself; idling lets the
		// tree expand before the sub-class is looked for.
		Screens.idle();
		// The sub-class text appears only after the expansion is drawn and shown, because findText
		// skips views that are not shown.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findText(goods.findViewById(R.id.scroll_layout), "进口水果") != null;
			}
		}, 5000));
		((View) findText(goods.findViewById(R.id.scroll_layout), "进口水果").getParent()).performClick();
		// An empty adapter returns false, so a list that is briefly cleared after the class tap
		// cannot pass without checking a single row.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter a = list.getAdapter();
				if (a.getCount() == 0) {
					return false;
				}
				for (int i = 0; i < a.getCount(); i++) {
					// gc_id is the class path ("1|4" once the app has saved it) or the bare id
					String[] path = ((GoodsBean) a.getItem(i)).categoryId.split("\\|");
					if (!"4".equals(path[path.length - 1])) {
						return false;
					}
				}
				return true;
			}
		}, 10000));
	}

	@Test
	public void addGoodsWithPhotosVoiceSpecAndClass() throws Exception {
		// Same entry path as every job: login, wait for the goods download, open the store tab.
		Screens screens = new Screens();
		openStore(screens);
		goodsPage().findViewById(R.id.goods_add).performClick();
		// followTo waits up to five seconds for the add screen that the goods_add click started.
		GoodsAddActivity add = screens.followTo(GoodsAddActivity.class, 5000);

		// main picture: album "Camera", first picture, cropped
		add.findViewById(R.id.goods_img).performClick();
		// The main picture goes through the cropper, so pickPictures also walks CropperActivity
		// before handing results back.
		pickPictures(add, 1, true);
		// two more pictures for the grid
		GridView grid = (GridView) add.findViewById(R.id.img_picture_grid);
		// The grid's last cell is the one that opens the picker; after two pictures come back, the
		// grid reports three cells.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		pickPictures(add, 2, false);
		assertEquals(3, grid.getAdapter().getCount());

		// The time suffix keeps the name unique across runs, so serverGoods(name) finds this row
		// rather than one left by an earlier run.
		final String name = "测试商品" + System.currentTimeMillis() % 100000;
		((EditText) add.findViewById(R.id.goods_desc)).setText(name + "，新品上架");
		((EditText) add.findViewById(R.id.goods_price)).setText("12.5");
		((EditText) add.findViewById(R.id.goods_storage)).setText("8");
		// a three-second voice note; the recorder of the test machine writes nothing, so a clip stands in
		add.findViewById(R.id.voice_tape).performClick();
		// The file is written straight into the app's voice directory under the name the add
		// screen reads, between the two taps of the record button.
		FileOutputStream clip = new FileOutputStream(com.obnovia.lib.xxbiz.sync.ApiUrls.voiceDirPath + "goodsstaging.amr");
		clip.write("#!AMR\n".getBytes("US-ASCII"));
		clip.write(new byte[4800]);
		clip.close();
		// Advances the main looper clock by three seconds, running any timers the recording
		// posted, before the second tap stops it.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		add.findViewById(R.id.voice_tape).performClick();
		// class: 零食 (3) from the panel
		add.findViewById(R.id.choose_class).performClick();
		// The class panel is a list inside the add screen, filled by GoodsTypeAdapter.
		ListView classes = (ListView) add.findViewById(R.id.list_type);
		// The loop does not break, so every row named 零食 is tapped; with the seed there is one.
		for (int i = 0; i < classes.getAdapter().getCount(); i++) {
			if (((com.obnovia.xunxin.biz.adapter.GoodsTypeAdapter) classes.getAdapter()).getItemName(i).equals("零食")) {
				classes.performItemClick(null, i, i);
			}
		}
		// a main stock too large for an int goes into the new spec row (StockTextWatcher and
		// GoodsAddActivity), and the save refuses it
		((EditText) add.findViewById(R.id.goods_storage)).setText("99999999999");
		// 99999999999 has eleven digits, more than Integer.MAX_VALUE (2147483647, ten digits);
		// adding a spec row now copies that stock into the new row.
		add.findViewById(R.id.goods_spec_add).performClick();
		ViewGroup specs = (ViewGroup) add.findViewById(R.id.goods_spec_ll);
		// One press adds exactly one spec row to goods_spec_ll.
		assertEquals(1, specs.getChildCount());
		((EditText) specs.getChildAt(0).findViewById(R.id.goods_spec)).setText("大份");
		((EditText) specs.getChildAt(0).findViewById(R.id.goods_price)).setText("15");
		// Kept so the oversized stock can be lowered after the refused save without searching the
		// row again.
		EditText specStock = (EditText) specs.getChildAt(0).findViewById(R.id.goods_storage);
		// The first save must stop on the oversized spec stock with the nine-digit toast and leave
		// the screen open.
		add.findViewById(R.id.secondright_tv).performClick();
		assertEquals("库存数量不能超过9位数", ShadowToast.getTextOfLatestToast());
		specStock.setText("8");

		// Second save with spec stock 8; success is seen as the add screen finishing.
		add.findViewById(R.id.secondright_tv).performClick();
		// Twenty seconds covers the picture and voice uploads that run before the goods row is
		// created.
		assertTrue(Screens.waitFor(finished(add), 20000));

		// Looked up by the unique name, since the new goods id is only known from the server
		// reply.
		final JSONObject row = serverGoods(name);
		assertNotNull("goods on the server", row);
		// goods_figure is held as a JSON text, so it is read with get(...).toString() and parsed
		// again; three entries: the main picture and the two grid pictures.
		JSONArray figure = new JSONArray(row.get("goods_figure").toString());
		assertEquals(3, figure.length());
		// An http url shows the local file was uploaded before the row was saved.
		assertTrue(figure.getJSONObject(0).getString("url").startsWith("http"));
		JSONArray spec = new JSONArray(row.get("goods_spec").toString());
		assertEquals("大份", spec.getJSONObject(0).getString("name"));
		assertTrue(row.getString("goods_audio").startsWith("http"));
		// The class chosen in the panel, 零食, is id 3 on the server.
		assertEquals("3", row.getString("gc_id"));
		// The local database catches up only after a sync, so the local row is polled for, by the
		// server's goods id.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				GoodsBean local = GoodsDao.getInstance().queryGoods(row.getLong("goods_id"));
				return local != null && local.goodsName.equals(name);
			}
		}, 10000));
	}

	@Test
	public void anEmptyDescriptionIsRefused() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		goodsPage().findViewById(R.id.goods_add).performClick();
		GoodsAddActivity add = screens.followTo(GoodsAddActivity.class, 5000);

		// With nothing filled in, the main picture check comes first.
		add.findViewById(R.id.secondright_tv).performClick();
		assertEquals("请设置商品主图", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.goods_img).performClick();
		// After the main picture and a price are set, the next check to fail is the empty
		// description.
		pickPictures(add, 1, true);
		((EditText) add.findViewById(R.id.goods_price)).setText("3");
		add.findViewById(R.id.secondright_tv).performClick();
		assertEquals("商品详情不能为空", ShadowToast.getTextOfLatestToast());
		// A refused save leaves the screen open with what was entered.
		assertTrue(!add.isFinishing());
	}

	@Test
	public void takeGoodsOffTheShelfAndBack() throws Exception {
		// Seeded goods 2 starts on the shelf.
		final long id = 2;
		Screens screens = new Screens();
		openStore(screens);
		ListView list = goodsList(goodsPage());
		int position = shownAt(list, id);
		// The row is built through the adapter rather than found on screen, so it need not be laid
		// out; the click runs the listener getView attached to the button.
		list.getAdapter().getView(position, null, list).findViewById(R.id.goods_downshelf).performClick();
		confirmDialog("确定下架商品");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Both the server state and the local copy must reach 0 before the off-shelf page
				// is checked.
				return serverGoods(id).getInt("goods_state") == 0 && GoodsDao.getInstance().queryGoods(id).state == 0;
			}
		}, 15000));

		// the off-shelf page lists it; put it back
		final ListView hidden = (ListView) storePage("DownShelfFragment").findViewById(R.id.list_view);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return positionOf(hidden, id) >= 0;
			}
		}, 10000));
		// The position is recomputed at the tap because the list may have refreshed since the
		// wait.
		hidden.getAdapter().getView(positionOf(hidden, id), null, hidden).findViewById(R.id.up_shelf).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Back on the shelf means goods_state 1 on the server and the row gone from the
				// off-shelf list.
				return serverGoods(id).getInt("goods_state") == 1 && positionOf(hidden, id) < 0;
			}
		}, 15000));
	}

	@Test
	public void pinAGoodsItemToTheTopOfTheList() throws Exception {
		final long id = 8;
		Screens screens = new Screens();
		openStore(screens);
		final ListView list = goodsList(goodsPage());
		// Seeded goods 8 is pinned from its row's top button.
		list.getAdapter().getView(shownAt(list, id), null, list).findViewById(R.id.top).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Pinning gives a positive top value on the server and moves the item to the first
				// row locally.
				return serverGoods(id).getDouble("top") > 0 && positionOf(list, id) == 0;
			}
		}, 15000));
	}

	@Test
	public void batchEditTwoPricesAndAStock() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		// Menu row 2 opens the batch edit screen.
		storeMenu(2);
		BatchEditGoodsActivity edit = screens.followTo(BatchEditGoodsActivity.class, 5000);
		final ListView list = (ListView) edit.findViewById(R.id.listview);
		// At least two rows are needed, since two prices and one stock are changed.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= 2;
			}
		}, 10000));
		// Ids are read before editing, since the list order may change after the save.
		long first = ((GoodsBean) list.getAdapter().getItem(0)).goodsId;
		long second = ((GoodsBean) list.getAdapter().getItem(1)).goodsId;
		// price1 is 10 plus the clock in milliseconds mod 50, so 10..59, and price2 is one more; a
		// clock ending in ...37 gives 47.0 and 48.0, so each run writes values that usually differ
		// from the last.
		final double price1 = 10 + System.currentTimeMillis() % 50;
		final double price2 = price1 + 1;
		((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.goods_price)).setText(String.valueOf(price1));
		((EditText) list.getAdapter().getView(1, null, list).findViewById(R.id.goods_price)).setText(String.valueOf(price2));
		// Stock is 30..79, compared on the server as text.
		final String stock = String.valueOf(30 + System.currentTimeMillis() % 50);
		((EditText) list.getAdapter().getView(1, null, list).findViewById(R.id.goods_storage)).setText(stock);
		// The save button asks for confirmation before sending.
		edit.findViewById(R.id.shangjia_bt).performClick();
		confirmDialog("确定修改");
		final long id1 = first;
		final long id2 = second;
		// The prices are whole numbers, so comparing the server doubles with == is exact.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverGoods(id1).getDouble("goods_price") == price1
						&& serverGoods(id2).getDouble("goods_price") == price2
						&& serverGoods(id2).getString("goods_storage").equals(stock);
			}
		}, 15000));
		// The success toast may come after the server has the values, so it is polled separately.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "批量修改成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
	}

	@Test
	public void searchOwnGoodsAndMarkOneHot() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		goodsPage().findViewById(R.id.goods_search_rl).performClick();
		Activity search = screens.followTo(com.obnovia.xunxin.biz.activity.StoreSearchActivity.class, 5000);
		((EditText) search.findViewById(R.id.search_et)).setText("山竹");
		// Setting the text starts the search; idling lets the result list fill before it is read.
		Screens.idle();
		ListView results = (ListView) search.findViewById(R.id.listview);
		// The seed holds exactly one goods item matching 山竹.
		assertEquals(1, results.getAdapter().getCount());
		final GoodsBean goods = (GoodsBean) results.getAdapter().getItem(0);
		// The flag before the tap; the expected value after it is 1 - hot, so 0 becomes 1 and 1
		// becomes 0.
		final int hot = goods.isHot;
		results.getAdapter().getView(0, null, results).findViewById(R.id.hot).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverGoods(goods.goodsId).getInt("is_hot") == 1 - hot;
			}
		}, 15000));
	}

	@Test
	public void addEditAndDeleteAPromotion() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		// a seeded goods item without a promotion
		long free = -1;
		// Candidates are tried in order 6, 5, 4; the free < 0 guard keeps the first one without a
		// promotion on the server.
		for (long candidate : new long[] { 6, 5, 4 }) {
			if (free < 0 && serverSales(candidate) == null) {
				free = candidate;
			}
		}
		// Fails the test when every candidate already has a promotion, for example one left by an
		// interrupted run.
		assertTrue(free > 0);
		final long id = free;
		ListView list = goodsList(goodsPage());
		list.performItemClick(null, shownAt(list, id), 0);
		// Tapping a goods row opens its detail screen, from which the promotion is added.
		GoodsDetailActivity detail = screens.followTo(GoodsDetailActivity.class, 5000);
		detail.findViewById(R.id.add_to_sales).performClick();
		Activity add = screens.followTo(com.obnovia.xunxin.biz.activity.SalesAddActivity.class, 5000);
		// a lone "." is refused as no price (SalesAddSaveListener), not a crash
		((EditText) add.findViewById(R.id.saleseditor_nowprice_et)).setText(".");
		// Saving with a lone "." must give the missing-price toast, keep the screen open and
		// create nothing on the server.
		add.findViewById(R.id.secondright_tv).performClick();
		assertEquals("请填写促销价", ShadowToast.getTextOfLatestToast());
		assertTrue(!add.isFinishing() && serverSales(id) == null);
		((EditText) add.findViewById(R.id.saleseditor_nowprice_et)).setText("1.5");
		((EditText) add.findViewById(R.id.saleseditor_num_et)).setText("3");
		// Price 1.5 and quantity 3 are valid, so the save goes to the server.
		add.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverSales(id) != null;
			}
		}, 15000));
		// Compared within 0.001, since the server returns the price as a JSON number.
		assertEquals(1.5, serverSales(id).getDouble("newprice"), 0.001);
		// The success dialog has to be confirmed before the promotion page is used.
		confirmDialog("恭喜您添加促销成功");

		// the promotion page lists it: edit its price, then delete it
		final ListView sales = (ListView) storePage("GoodsSalesFragment").findViewById(R.id.sales_list);
		// serverSales is called on every poll, so the sales_id is the current one on the server.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return salesPosition(sales, serverSales(id).getInt("sales_id")) >= 0;
			}
		}, 15000));
		// Captured now, because the delete below removes the server row that holds it.
		final int salesId = serverSales(id).getInt("sales_id");
		sales.getAdapter().getView(salesPosition(sales, salesId), null, sales).findViewById(R.id.goodssales_editor_ll)
				.performClick();
		Activity editor = screens.followTo(com.obnovia.xunxin.biz.activity.SalesEditorActivity.class, 5000);
		// the same in the editor (SalesEditorSaveListener)
		((EditText) editor.findViewById(R.id.saleseditor_nowprice_et)).setText(".");
		// The editor refuses "." the same way and leaves the stored 1.5 untouched.
		editor.findViewById(R.id.secondright_tv).performClick();
		assertEquals("请填写促销价", ShadowToast.getTextOfLatestToast());
		assertTrue(!editor.isFinishing());
		assertEquals(1.5, serverSales(id).getDouble("newprice"), 0.001);
		((EditText) editor.findViewById(R.id.saleseditor_nowprice_et)).setText("1.2");
		// A valid 1.2 is saved; the wait ends once the server holds it.
		editor.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverSales(id).getDouble("newprice") == 1.2;
			}
		}, 15000));
		confirmDialog("恭喜您修改促销成功");

		// The list may reload after the edit, so the row is looked up again before the delete tap.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return salesPosition(sales, salesId) >= 0;
			}
		}, 10000));
		sales.getAdapter().getView(salesPosition(sales, salesId), null, sales).findViewById(R.id.goodssales_delete_ll)
				.performClick();
		// The delete runs only after its confirmation dialog.
		confirmDialog("确定删除此促销项");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverSales(id) == null;
			}
		}, 15000));
	}

	@Test
	public void addAClassAndRefuseAnEmptyName() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		// Menu row 0 opens the class management screen.
		storeMenu(0);
		final Activity classes = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsClassActivity.class, 5000);
		final ViewGroup items = (ViewGroup) classes.findViewById(R.id.itemcontainer);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The seeded top classes must be drawn before a row is added.
				return items.getChildCount() >= 3;
			}
		}, 10000));
		classes.findViewById(R.id.class_add).performClick();
		Screens.idle();
		// The new row is the one whose name field is still empty.
		View row = newClassRow(items);
		// Saving with the empty new row must be refused with a toast.
		classes.findViewById(R.id.secondright_tv).performClick();
		assertEquals("分类名称不能不能为空！请重新输入", ShadowToast.getTextOfLatestToast());

		final String name = "新分类" + System.currentTimeMillis() % 10000;
		((EditText) row.findViewById(R.id.content1)).setText(name);
		classes.findViewById(R.id.secondright_tv).performClick();
		// A successful save finishes the class screen.
		assertTrue(Screens.waitFor(finished(classes), 15000));
		assertNotNull("class on the server", serverClass(name));
	}

	@Test
	public void addAThirdLevelClassThenDeleteIt() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		storeMenu(0);
		Activity classes = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsClassActivity.class, 5000);
		final ViewGroup items = (ViewGroup) classes.findViewById(R.id.itemcontainer);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return classRow(items, "进口水果") != null;
			}
		}, 10000));
		// The add button on the 进口水果 row puts a child row under that class; idling lets it be
		// inflated.
		classRow(items, "进口水果").findViewById(R.id.add1).performClick();
		Screens.idle();
		View row = newClassRow(items);
		// the third level is the last: it offers no add button
		assertEquals(View.GONE, row.findViewById(R.id.add1).getVisibility());
		final String name = "智利" + System.currentTimeMillis() % 10000;
		((EditText) row.findViewById(R.id.content1)).setText(name);
		classes.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(finished(classes), 15000));
		JSONObject added = serverClass(name);
		assertNotNull("class on the server", added);
		// The new class hangs under 进口水果, class 4.
		assertEquals("4", added.getString("gc_parent_id"));

		// The screen is opened again so the tree is rebuilt from the saved classes.
		storeMenu(0);
		classes = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsClassActivity.class, 5000);
		final ViewGroup again = (ViewGroup) classes.findViewById(R.id.itemcontainer);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return classRow(again, name) != null;
			}
		}, 10000));
		// The delete button marks the row; after the dialog is confirmed, the deletion is only
		// sent when the screen is saved.
		classRow(again, name).findViewById(R.id.del1).performClick();
		confirmDialog("确定删除分类");
		classes.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(finished(classes), 15000));
		// assertEquals with null checks that serverClass found no class of that name.
		assertEquals(null, serverClass(name));
	}

	/** Opens 专区管理 from the workspace and waits for its list. */
	static Activity openAreas(Screens screens) throws Exception {
		// Same login path as the goods jobs.
		MainActivity main = openStore(screens);
		// The workspace entry is tapped only once the area sync has stored at least one area
		// locally.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return com.obnovia.lib.xxbiz.dao.AreaDao.getInstance().getAreaCount() > 0;
			}
		}, 20000));
		Screens.tapWorkspace(main, "专区管理");
		Activity areas = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsZhuanquManageActivity.class, 5000);
		final ListView list = (ListView) areas.findViewById(R.id.list_view);
		// The area list is filled asynchronously; at least one row must show before returning.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		}, 15000));
		return areas;
	}

	static JSONObject serverArea(String name) throws Exception {
		// Reads the reply to an area sync from version 0 and returns the first row whose area_name
		// matches, or null.
		JSONArray rows = Screens.server("act=area&op=sync", "version", "0").getJSONObject("datas").getJSONArray("citems");
		for (int i = 0; i < rows.length(); i++) {
			if (name.equals(rows.getJSONObject(i).getString("area_name"))) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Opens the store menu's batch screen at the given row, ticks the goods item and presses the
	 * action button.
	 */
	static Activity batchWithOne(int menuRow, final long id) throws Exception {
		// The row number selects the batch action in the store menu; callers use 3 for off-shelf
		// and 4 for moving to a class.
		Screens screens = new Screens();
		openStore(screens);
		storeMenu(menuRow);
		Activity batch = screens.followTo(com.obnovia.xunxin.biz.activity.BatchOperationGoodsActivity.class, 5000);
		final ListView list = (ListView) batch.findViewById(R.id.listview);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the given goods to be listed, since the batch list loads
				// asynchronously.
				return positionOf(list, id) >= 0;
			}
		}, 10000));
		// Tapping litem ticks the goods item; idling applies the tick before the action button is
		// pressed.
		list.getAdapter().getView(positionOf(list, id), null, list).findViewById(R.id.litem).performClick();
		Screens.idle();
		// The button's follow-up (dialog or class list) is left to the caller.
		batch.findViewById(R.id.shangjia_bt).performClick();
		return batch;
	}

	static JSONObject serverClass(String name) throws Exception {
		// Every class of the store comes back in one reply; the first row whose gc_name matches is
		// returned, otherwise null.
		JSONArray all = Screens.server("act=goods_class&op=getall").getJSONArray("datas");
		for (int i = 0; i < all.length(); i++) {
			if (name.equals(all.getJSONObject(i).getString("gc_name"))) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void batchTakeGoodsOffTheShelf() throws Exception {
		final long id = 7;
		// Menu row 3 is the batch off-shelf action, with goods 7 ticked.
		batchWithOne(3, id);
		confirmDialog("确定下架");
		// After the server shows goods 7 off the shelf, the test puts it back through change_state
		// with the same row and goods_state 1, so later tests find it on the shelf.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverGoods(id).getInt("goods_state") == 0;
			}
		}, 15000));
		// put it back for the other jobs
		Screens.server("act=goods&op=change_state", "goodsbean", serverGoods(id).put("goods_state", 1).toString());
	}

	@Test
	public void batchMoveGoodsToAClass() throws Exception {
		final long id = 8;
		// Menu row 4 is the batch move; its class list is part of the batch screen.
		Activity batch = batchWithOne(4, id);
		Screens.idle();
		// the class list: 零食 (3) or, when it is there already, 饮料 (2)
		final String target = "3".equals(serverGoods(id).getString("gc_id")) ? "2" : "3";
		String targetName = "3".equals(target) ? "零食" : "饮料";
		ListView types = (ListView) batch.findViewById(R.id.list_type);
		int row = -1;
		// The loop keeps the last row whose name matches; -1 remains when the class is missing.
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			if (((com.obnovia.xunxin.biz.adapter.GoodsTypeAdapter) types.getAdapter()).getItemName(i).equals(targetName)) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		types.performItemClick(null, row, row);
		// The confirmation title contains the target class name after the colon.
		confirmDialog("确定移动到:" + targetName);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return target.equals(serverGoods(id).getString("gc_id"));
			}
		}, 15000));
	}

	@Test
	public void importFromTheGoodsLibraryWithNewPrices() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		// Menu row 1 opens the goods library.
		storeMenu(1);
		final Activity house = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsHouseActivity.class, 5000);
		final ListView list = (ListView) house.findViewById(R.id.listview);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		}, 15000));
		int pick = -1;
		// The loop stops at the first row with stateFlag -1 whose name the store does not already
		// have on the server.
		for (int i = 0; i < list.getAdapter().getCount() && pick < 0; i++) {
			GoodsBean g = (GoodsBean) list.getAdapter().getItem(i);
			if (g.stateFlag == -1 && serverGoods(g.goodsName) == null) {
				pick = i;
			}
		}
		assertTrue("an importable library item", pick >= 0);
		final String name = ((GoodsBean) list.getAdapter().getItem(pick)).goodsName;
		// The item is ticked through a row built by the adapter; idling applies the tick before
		// the import button.
		list.getAdapter().getView(pick, null, list).findViewById(R.id.litem).performClick();
		Screens.idle();
		house.findViewById(R.id.shangjia_bt).performClick();
		// The import button starts the price screen, built here from the intent the app sent.
		Activity prices = start(com.obnovia.xunxin.biz.activity.GoodsHouseEditActivity.class);
		ListView rows = (ListView) prices.findViewById(R.id.listview);
		((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.goods_price)).setText("9.9");
		// Saving the price screen finishes it; returnResult hands its result to the library
		// screen, which then creates the goods.
		prices.findViewById(R.id.secondright_tv).performClick();
		returnResult(prices, house);
		// The new goods item is found on the server by the library item's name.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverGoods(name) != null;
			}
		}, 15000));
		// 9.9 is compared within 0.001; the test then deletes the row on the server so the same
		// library item can be picked again.
		assertEquals(9.9, serverGoods(name).getDouble("goods_price"), 0.001);
		// the library item becomes importable again for a later run
		Screens.server("act=goods&op=delete", "goods_id", serverGoods(name).getString("goods_id"));
	}

	@Test
	public void deleteAGoodsItem() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		// a goods of its own to delete
		final String name = "待删除" + System.currentTimeMillis() % 100000;
		// The goods item is created straight on the server with class 3, sort 99 and top 0, so no
		// other test's item is deleted.
		Screens.server("act=goods&op=create", "goodsbean", new JSONObject().put("goods_name", name).put("goods_desc", name)
				.put("goods_price", 1).put("gc_id", "3").put("sort", 99).put("top", 0).toString());
		final long id = serverGoods(name).getLong("goods_id");
		// A sync is requested so the app downloads the new row.
		com.obnovia.xunxin.biz.XunXinBizApplication.postSyncCommand(5);
		final ListView list = goodsList(goodsPage());
		// Each poll taps the normal sort, so the list is queried again and picks up the newly
		// synced row.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				goodsPage().findViewById(R.id.sort_normal).performClick();
				return GoodsDao.getInstance().queryGoods(id) != null && positionOf(list, id) >= 0;
			}
		}, 20000));
		list.performItemClick(null, positionOf(list, id), 0);
		GoodsDetailActivity detail = screens.followTo(GoodsDetailActivity.class, 5000);
		detail.findViewById(R.id.delete_goods).performClick();
		confirmDialog("确定删除商品");
		// Deleting from the detail screen finishes it and shows the success toast.
		assertTrue(Screens.waitFor(finished(detail), 15000));
		assertEquals("商品删除成功", ShadowToast.getTextOfLatestToast());
		// assertEquals with null checks that serverGoods found no row with the id.
		assertEquals(null, serverGoods(id));
	}

	@Test
	public void deleteAnOffShelfGoodsItem() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		final String name = "已下架" + System.currentTimeMillis() % 100000;
		Screens.server("act=goods&op=create", "goodsbean", new JSONObject().put("goods_name", name).put("goods_desc", name)
				.put("goods_price", 1).put("gc_id", "3").put("sort", 99).put("top", 0).toString());
		final long id = serverGoods(name).getLong("goods_id");
		// The new row is taken off the shelf on the server before the sync, so it arrives only on
		// the off-shelf page.
		Screens.server("act=goods&op=change_state", "goodsbean", new JSONObject().put("goods_id", id).put("goods_state", 0).toString());
		com.obnovia.xunxin.biz.XunXinBizApplication.postSyncCommand(5);
		final ListView hidden = (ListView) storePage("DownShelfFragment").findViewById(R.id.list_view);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return positionOf(hidden, id) >= 0;
			}
		}, 20000));
		// The row's delete button on the off-shelf page asks for the same confirmation as the
		// detail screen.
		hidden.getAdapter().getView(positionOf(hidden, id), null, hidden).findViewById(R.id.delete_goods).performClick();
		confirmDialog("确定删除商品");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The row must be gone from the server and from the off-shelf list.
				return serverGoods(id) == null && positionOf(hidden, id) < 0;
			}
		}, 15000));
	}

	@Test
	public void captionAPhotoOfANewGoodsItem() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		goodsPage().findViewById(R.id.goods_add).performClick();
		GoodsAddActivity add = screens.followTo(GoodsAddActivity.class, 5000);
		GridView grid = (GridView) add.findViewById(R.id.img_picture_grid);
		// The grid's last cell opens the picker; one picture is taken without cropping.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		pickPictures(add, 1, false);
		// Tapping the picture cell opens the photo viewer.
		grid.performItemClick(null, 0, 0);
		Activity photos = start(com.obnovia.xunxin.biz.activity.ViewPhotosActivity.class);
		// The viewer's bottom button opens the caption editor.
		photos.findViewById(R.id.bottom_bt).performClick();
		Activity text = start(com.obnovia.xunxin.biz.activity.EditImageTextActivity.class);
		((EditText) text.findViewById(R.id.input_et)).setText("红色的那张");
		// Saving the caption finishes the editor; its result goes back to the viewer.
		text.findViewById(R.id.secondright_tv).performClick();
		returnResult(text, photos);
		assertEquals("红色的那张", ((TextView) photos.findViewById(R.id.img_text)).getText().toString());
		// The viewer's left title button finishes it, and its result goes back to the add screen.
		photos.findViewById(R.id.secondtitle_left).performClick();
		returnResult(photos, add);
		// the caption is kept with the picture it belongs to
		((EditText) add.findViewById(R.id.goods_desc)).setText("带描述的商品");
		// Reopening the viewer on the same cell must show the caption again.
		grid.performItemClick(null, 0, 0);
		Activity again = start(com.obnovia.xunxin.biz.activity.ViewPhotosActivity.class);
		assertEquals("红色的那张", ((TextView) again.findViewById(R.id.img_text)).getText().toString());
	}

	@Test
	public void editAGoodsItemFromItsDetail() throws Exception {
		final long id = 1;
		Screens screens = new Screens();
		openStore(screens);
		// Seeded goods 1 is edited from its detail screen.
		ListView list = goodsList(goodsPage());
		list.performItemClick(null, shownAt(list, id), 0);
		GoodsDetailActivity detail = screens.followTo(GoodsDetailActivity.class, 5000);
		detail.findViewById(R.id.edit_goods).performClick();
		GoodsAddActivity edit = screens.followTo(GoodsAddActivity.class, 5000);
		// The add screen doubles as the edit screen; the title shows which mode it opened in.
		assertEquals("编辑商品", ((TextView) edit.findViewById(R.id.secondtitle_appname)).getText().toString());
		// Stock 20..69, compared on the server as text.
		final String storage = String.valueOf(20 + System.currentTimeMillis() % 50);
		((EditText) edit.findViewById(R.id.goods_storage)).setText(storage);
		// a main picture, unless the item has one already (then the viewer opens)
		edit.findViewById(R.id.goods_img).performClick();
		// The picture tap opens either the viewer or the picker; peekNextStartedActivity looks
		// without taking the intent, so start below can still take it.
		Screens.idle();
		if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()
				.endsWith("ViewPhotosActivity")) {
			// With a picture already there, the viewer is built and closed without changes.
			start(com.obnovia.xunxin.biz.activity.ViewPhotosActivity.class).finish();
		} else {
			pickPictures(edit, 1, true);
		}
		edit.findViewById(R.id.secondright_tv).performClick();
		// A successful save finishes the edit screen; twenty seconds covers a picture upload.
		assertTrue(Screens.waitFor(finished(edit), 20000));
		JSONObject row = serverGoods(id);
		assertEquals(storage, row.getString("goods_storage"));
		// The first figure must be an uploaded http picture after the edit.
		assertTrue(new JSONArray(row.get("goods_figure").toString()).getJSONObject(0).getString("url").startsWith("http"));
	}

	@Test
	public void prefillANewGoodsItemByItsBarcode() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		goodsPage().findViewById(R.id.goods_add).performClick();
		GoodsAddActivity add = screens.followTo(GoodsAddActivity.class, 5000);
		add.findViewById(R.id.goods_barcode).performClick();
		Screens.idle();
		// getNextStartedActivity takes the intent, so the scanner screen is never built; the test
		// answers it directly.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.obnovia.xunxin.capture.camera.CaptureActivity", scan.getComponent().getClassName());
		// The extra tells the scanner which screen asked.
		assertEquals("add_goods", scan.getStringExtra("type"));
		// the scanner's answer: a barcode of the goods library
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6921168509256"));
		// receiveResult delivers the scanned code as if the scanner had finished with RESULT_OK.
		final EditText desc = (EditText) add.findViewById(R.id.goods_desc);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The fields are filled after a lookup of the code, so the description is polled
				// for.
				return desc.getText().toString().startsWith("农夫山泉饮用天然水");
			}
		}, 10000));
		// The description is name and size joined by ", "; the second part is the size.
		assertEquals("550ml", desc.getText().toString().split(", ")[1]);
		assertEquals(2.0, Double.parseDouble(((EditText) add.findViewById(R.id.goods_price)).getText().toString()), 0.001);
		// The scanned code itself is shown in its own field.
		assertEquals("6921168509256", ((EditText) add.findViewById(R.id.show_barcode)).getText().toString());
	}

	@Test
	public void clearExpiredPromotions() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		// an ended promotion on goods 4
		final int salesId = Screens.server("act=sales&op=addsales", "content", new JSONObject().put("goodsname", "海南香蕉 1kg")
				.put("goodsurl", "").put("oldprice", 9.9).put("newprice", 8.8).put("start_time", 1000)
				.put("end_time", 2000).put("num", 0).put("gid", 4).put("islongtime", 0).put("create_time", 1000)
				.toString()).getJSONObject("datas").getInt("sales_id");
		// The promotion is created straight on the server for goods 4; this sync makes the app
		// download it into its promotion page.
		com.obnovia.xunxin.biz.XunXinBizApplication.postSyncCommand(0);
		final ListView sales = (ListView) storePage("GoodsSalesFragment").findViewById(R.id.sales_list);
		// The same page view is fetched again for its button; both lookups find the first
		// GoodsSalesFragment with a view.
		final View page = storePage("GoodsSalesFragment");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return salesPosition(sales, salesId) >= 0;
			}
		}, 20000));
		// The past-promotions entry asks for confirmation with the text of string resource
		// delete_passsales.
		page.findViewById(R.id.pastsales_ry).performClick();
		confirmDialog(RuntimeEnvironment.getApplication().getString(R.string.delete_passsales));
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Cleared means no promotion for goods 4 on the server and the row gone from the
				// list.
				return serverSales(4) == null && salesPosition(sales, salesId) < 0;
			}
		}, 15000));
	}

	@Test
	public void shareAGoodsItemToAWeChatFriend() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		ListView list = goodsList(goodsPage());
		list.performItemClick(null, shownAt(list, 1), 0);
		GoodsDetailActivity detail = screens.followTo(GoodsDetailActivity.class, 5000);
		// The share button opens a popup menu, whose title_list row 1 is tapped.
		detail.findViewById(R.id.goods_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.title_list);
		menu.performItemClick(null, 1, 1);
		Screens.idle();
		// WeChat (the stand-in) answers through the app's WXEntryActivity
		Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(wechat);
		assertEquals("com.obnovia.xunxin.biz.ysx.wxapi.WXEntryActivity", wechat.getComponent().getClassName());
		assertEquals(com.tencent.mm.sdk.constants.ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX,
				wechat.getIntExtra("wxapi_command_type", -1));
	}

	@Test
	public void editAStoreAreaWithPictureAndGoodsLabel() throws Exception {
		Screens screens = new Screens();
		final ListView list = (ListView) openAreas(screens).findViewById(R.id.list_view);
		// The first area row opens the area editor on that area.
		list.performItemClick(null, 0, 0);
		Activity area = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsZhuanquAddActivity.class, 5000);
		final String name = "专区" + System.currentTimeMillis() % 10000;
		((TextView) area.findViewById(R.id.area_name)).setText(name);
		// Like the goods picture, the area picture tap opens the viewer when a picture exists and
		// the picker when not.
		area.findViewById(R.id.img).performClick();
		Screens.idle();
		if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()
				.endsWith("ViewPhotosActivity")) {
			// it has a picture: replace it from the viewer
			Activity photos = start(com.obnovia.xunxin.biz.activity.ViewPhotosActivity.class);
			// From the viewer, the right title button starts the picker; the cropped result
			// returns to the viewer, which is then closed.
			photos.findViewById(R.id.secondtitle_right).performClick();
			pickPictures(photos, 1, true);
			photos.findViewById(R.id.secondtitle_left).performClick();
			returnResult(photos, area);
		} else {
			pickPictures(area, 1, true);
		}

		// second label: a goods item picked from the store
		area.findViewById(R.id.label_2_bt).performClick();
		// The label button opens the label target screen, built here.
		Activity target = start(com.obnovia.xunxin.biz.activity.SelectZhuanquActivity.class);
		((EditText) target.findViewById(R.id.word_et)).setText("特价可乐");
		// rl4 starts the goods picker.
		target.findViewById(R.id.rl4).performClick();
		Activity picker = start(com.obnovia.xunxin.biz.activity.SendGoodsActivity.class);
		final ListView goods = (ListView) picker.findViewById(R.id.listview);
		// Seeded goods 6 must be listed before it is ticked.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return positionOf(goods, 6) >= 0;
			}
		}, 10000));
		// Tick goods 6, confirm, and return the pick to the label target screen.
		goods.getAdapter().getView(positionOf(goods, 6), null, goods).findViewById(R.id.litem).performClick();
		picker.findViewById(R.id.shangjia_bt).performClick();
		returnResult(picker, target);
		// The label screen shows the picked goods name.
		assertEquals("可口可乐 330ml", ((TextView) target.findViewById(R.id.goods_tv)).getText().toString());
		target.findViewById(R.id.secondright_tv).performClick();
		// The label result goes back to the area editor before the editor is saved.
		returnResult(target, area);

		area.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(finished(area), 20000));
		JSONObject row = serverArea(name);
		assertNotNull("area on the server", row);
		// area_figure must hold an uploaded http picture.
		assertTrue(row.getString("area_figure").startsWith("http"));
		String labels = row.get("area_label").toString();
		// The labels text must carry the entered word and the goods id 6.
		assertTrue(labels, labels.contains("特价可乐") && labels.contains("6"));
	}

	@Test
	public void storeAreaAtTheCapIsRefusedThenDeletedAndAddedWithANoticeLabel() throws Exception {
		Screens screens = new Screens();
		Activity areas = openAreas(screens);
		final ListView shown = (ListView) areas.findViewById(R.id.list_view);
		// store 1's grade allows one area, and it has one
		areas.findViewById(R.id.secondright_tv).performClick();
		// The dialog title begins with two spaces; confirmDialog matches by prefix, so they are
		// part of the text.
		confirmDialog("  您不能再添加专区了");
		// Confirming the cap dialog starts RechargeActivity.
		assertEquals("com.obnovia.xunxin.biz.activity.RechargeActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// The name is kept to check the server row after deleting.
		String old = ((com.obnovia.lib.xxbiz.bean.AreaBean) shown.getAdapter().getItem(0)).areaName;
		shown.performItemClick(null, 0, 0);
		Activity area = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsZhuanquAddActivity.class, 5000);
		// Deleting from the editor finishes it without a confirmation dialog.
		area.findViewById(R.id.area_delete).performClick();
		assertTrue(Screens.waitFor(finished(area), 15000));
		assertEquals(null, serverArea(old));
		// With the only area gone, the list must empty before a new area can be added.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown.getAdapter().getCount() == 0;
			}
		}, 10000));

		// Under the cap again, the add button now opens the editor.
		areas.findViewById(R.id.secondright_tv).performClick();
		area = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsZhuanquAddActivity.class, 5000);
		final String name = "公告区" + System.currentTimeMillis() % 10000;
		((TextView) area.findViewById(R.id.area_name)).setText(name);
		area.findViewById(R.id.img).performClick();
		pickPictures(area, 1, true);
		// first label: the store's notice
		area.findViewById(R.id.label_1_bt).performClick();
		Activity target = start(com.obnovia.xunxin.biz.activity.SelectZhuanquActivity.class);
		((EditText) target.findViewById(R.id.word_et)).setText("营业时间");
		// rl6 starts the notice picker.
		target.findViewById(R.id.rl6).performClick();
		Activity notices = start(com.obnovia.xunxin.biz.activity.SelectNoticeActivity.class);
		final ListView list = (ListView) notices.findViewById(R.id.listview1);
		// The notice list loads asynchronously; its first row is picked.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		}, 10000));
		list.performItemClick(null, 0, 0);
		notices.findViewById(R.id.secondright_tv).performClick();
		// Results pass back in reverse order: notices to the label screen, then the label screen
		// to the editor.
		returnResult(notices, target);
		target.findViewById(R.id.secondright_tv).performClick();
		returnResult(target, area);
		area.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(finished(area), 20000));
		JSONObject row = serverArea(name);
		assertNotNull("area on the server", row);
		String labels = row.get("area_label").toString();
		// The label is stored as JSON text with type 6, the entered word and murl "1"; the test
		// matches the exact text.
		assertTrue(labels, labels.contains("{\"type\":\"6\",\"word\":\"营业时间\",\"murl\":\"1\"}"));
	}

	@Test
	public void dragAGoodsItemBelowTheNextOne() throws Exception {
		Screens screens = new Screens();
		openStore(screens);
		final ListView list = goodsList(goodsPage());
		// Three laid-out children are needed so that the first two have screen positions; the
		// window size in @Config gives room for them.
		boolean shown = Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() >= 3;
			}
		}, 10000);
		// The message reports children, height and adapter size, to show why the rows were not
		// laid out.
		assertTrue("drag list children " + list.getChildCount() + " height " + list.getHeight() + " items "
				+ (list.getAdapter() == null ? -1 : list.getAdapter().getCount()), shown);
		final GoodsBean moved = (GoodsBean) list.getAdapter().getItem(0);
		GoodsBean below = (GoodsBean) list.getAdapter().getItem(1);
		// Screen children 0 and 1 match adapter rows 0 and 1 only while the list is scrolled to
		// the top.
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		long now = android.os.SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// The drag is one gesture: down on the first row's centre, the long-click that starts the
		// drag, a move to the second row's centre, and up there.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x,
				first.getTop() + first.getHeight() / 2f, 0));
		// The long-click listener is called directly with position 0 to start the drag.
		list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, x,
				second.getTop() + second.getHeight() / 2f, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, x,
				second.getTop() + second.getHeight() / 2f, 0));
		Screens.idle();
		// After the drop, adapter rows 0 and 1 are swapped.
		assertEquals(moved.goodsId, ((GoodsBean) list.getAdapter().getItem(1)).goodsId);
		assertEquals(below.goodsId, ((GoodsBean) list.getAdapter().getItem(0)).goodsId);
		// the new order key reaches the server: it now sorts after the item it was dropped below
		final double key = moved.top != 0 ? moved.top : moved.sort;
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONObject row = serverGoods(moved.goodsId);
				return (moved.top != 0 ? row.getDouble("top") : row.getDouble("sort")) == key;
			}
		}, 15000));
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "商品排序成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
	}

	@Test
	public void importTheDefaultClassesIntoAStoreWithNone() throws Exception {
		// store 2 (邻家便利店) has no classes: the tree's header offers to add some
		Screens screens = new Screens();
		// This job logs in as another account, one whose store has no classes, instead of using
		// openStore.
		screens.launch();
		screens.login("13900000002", "123456");
		MainActivity main = screens.followTo(MainActivity.class, 20000);
		main.findViewById(R.id.rl_store_tag).performClick();
		Screens.idle();
		// the next class sync rebuilds the shown tree
		com.obnovia.xunxin.biz.XunXinBizApplication.postSyncCommand(5);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The store fragment may not exist yet during the first polls, so a null instance
				// counts as not ready.
				View goods = StoreFragment.getInstance() == null ? null : goodsPage();
				return goods != null && findText(goods.findViewById(R.id.scroll_layout), "添加分类") != null;
			}
		}, 20000));
		final View goods = goodsPage();
		((View) findText(goods.findViewById(R.id.scroll_layout), "添加分类").getParent()).performClick();
		// The header's tap asks whether to import the default classes; confirming sends them to
		// the server.
		confirmDialog("当前没有任何分类");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverClass("酒水饮料") != null;
			}
		}, 15000));
		// The rebuilt tree must show one of the imported top classes.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findText(goods.findViewById(R.id.scroll_layout), "生鲜") != null;
			}
		}, 15000));
	}

	// ---- helpers ----

	/** The class row the add button put into the list: the one whose name is still empty. */
	static View newClassRow(ViewGroup items) {
		// Relies on a fresh row having an empty name; any other empty row found earlier in
		// depth-first order would be returned instead.
		View row = classRow(items, "");
		assertNotNull("no new class row", row);
		return row;
	}

	/** The class row with the given name, at any level of the tree. */
	static View classRow(ViewGroup items, String name) {
		// Depth-first: each row is checked before the rows nested in its own itemcontainer, so a
		// parent wins over a child with the same name.
		for (int i = 0; i < items.getChildCount(); i++) {
			View row = items.getChildAt(i);
			// Every row must contain a content1 EditText and an itemcontainer ViewGroup, since
			// both are used without a null check.
			if (((EditText) row.findViewById(R.id.content1)).getText().toString().equals(name)) {
				return row;
			}
			View found = classRow((ViewGroup) row.findViewById(R.id.itemcontainer), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a dialog whose title starts with title and taps its confirm button. */
	static void confirmDialog(final String title) throws Exception {
		// Polls the latest dialog until it is showing and its title starts with the given text; a
		// dialog with another title keeps the wait going until the ten seconds are up.
		assertTrue("dialog " + title, Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && ((TextView) d.findViewById(com.obnovia.lib.Ids.tv_title))
						.getText().toString().startsWith(title);
			}
		}, 10000));
		// Clicks the confirm button of whatever dialog is latest, then idles so its action runs.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.obnovia.lib.Ids.confirm_btn)
				.performClick();
		Screens.idle();
	}

	/** The root view of the store page whose fragment has the given simple class name. */
	static View storePage(String fragment) {
		// Searches the store fragment's child fragments for a live view; unlike goodsPage it
		// throws instead of returning null.
		for (Fragment f : StoreFragment.getInstance().getChildFragmentManager().getFragments()) {
			if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null) {
				return f.getView();
			}
		}
		throw new AssertionError("no store page " + fragment);
	}

	/** Row of the goods with the given id in a list of GoodsBean, or -1. */
	static int positionOf(ListView list, long goodsId) {
		ListAdapter a = list.getAdapter();
		// A null adapter gives -1; every item is cast to GoodsBean, so the list must hold goods
		// only.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (((GoodsBean) a.getItem(i)).goodsId == goodsId) {
				return i;
			}
		}
		return -1;
	}

	/** Waits until the list shows the goods item and answers its position. */
	static int shownAt(final ListView list, final long goodsId) throws Exception {
		// Waits up to fifteen seconds, then computes the position again for the caller.
		assertTrue("goods " + goodsId + " in the list", Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return positionOf(list, goodsId) >= 0;
			}
		}, 15000));
		return positionOf(list, goodsId);
	}

	static int salesPosition(ListView list, int salesId) {
		// Same search as positionOf, for lists of SalesBean, matched by salesId.
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (((com.obnovia.lib.xxbiz.bean.SalesBean) a.getItem(i)).salesId == salesId) {
				return i;
			}
		}
		return -1;
	}

	/** The promotion of a goods on the server, or null. */
	static JSONObject serverSales(long goodsId) throws Exception {
		// Pages through the sync from version "0", taking the next version from each reply while
		// hasmore is true.
		String version = "0";
		JSONObject found = null;
		while (true) {
			JSONObject reply = Screens.server("act=sales&op=syncdata", "version", version);
			JSONObject datas = reply.getJSONObject("datas");
			JSONArray items = datas.getJSONArray("citems");
			for (int i = 0; i < items.length(); i++) {
				// A match on a later page replaces an earlier one, so the last row for the goods
				// id is returned.
				if (items.getJSONObject(i).getLong("gid") == goodsId) {
					found = items.getJSONObject(i);
				}
			}
			if (!reply.optBoolean("hasmore")) {
				return found;
			}
			version = reply.getString("version");
		}
	}

	/** Logs in, waits for the goods download and opens the store tab. */
	static MainActivity openStore(Screens screens) throws Exception {
		// launch must land on LoginActivity, so no account may be logged in when a test starts.
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login("13800000000", "123456");
		MainActivity main = screens.followTo(MainActivity.class, 20000);
		// Waits for the first download to store at least five visible goods locally before the
		// store tab is opened.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GoodsDao.getInstance().countVisible() >= 5;
			}
		}, 30000));
		main.findViewById(R.id.rl_store_tag).performClick();
		Screens.idle();
		// The tab's fragment and its goods page appear after the tab click; both are polled for.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StoreFragment.getInstance() != null && goodsPage() != null;
			}
		}, 5000));
		return main;
	}

	/** The root view of the store's first page (GoodsFragment). */
	static View goodsPage() {
		// Returns null when the page has no view yet, so callers can use it inside waits.
		for (Fragment f : StoreFragment.getInstance().getChildFragmentManager().getFragments()) {
			if (f.getClass().getSimpleName().equals("GoodsFragment") && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}

	/** The drag list GoodsFragment puts into goods_list_layout. */
	static ListView goodsList(View goodsPage) {
		// The goods page adds its list at runtime, so it is taken as the first child of
		// goods_list_layout.
		return (ListView) ((ViewGroup) goodsPage.findViewById(R.id.goods_list_layout)).getChildAt(0);
	}

	/** Opens the store title menu and taps its item at position. */
	static void storeMenu(int position) {
		// title_right opens the popup menu; the latest popup's title_list rows are, by the callers
		// here, 0 classes, 1 goods library, 2 batch edit, 3 batch off-shelf, 4 batch move.
		StoreFragment.getInstance().getView().findViewById(R.id.title_right).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.title_list);
		menu.performItemClick(null, position, position);
		Screens.idle();
	}

	/**
	 * The caller has just asked for pictures: walks the album picker (first album, the first
	 * count pictures), and the cropper when the picker crops, and hands the result back.
	 */
	static void pickPictures(Activity caller, int count, boolean crop) throws Exception {
		// Two albums and two pictures in the first one match the three rows the @Before method
		// puts into MediaProvider.
		pickFromFirstAlbum(caller, 2, 2, count, crop);
	}

	/**
	 * Goes through the album picker the caller started: waits for the albums and the first album's
	 * items to number as given, ticks the first count items, crops when asked, and hands the result
	 * back.
	 */
	public static void pickFromFirstAlbum(Activity caller, final int albumCount, final int itemCount, int count,
			boolean crop) throws Exception {
		// The caller's tap has started the album list; start builds it from that intent.
		MultiBucketChooserActivity buckets = start(MultiBucketChooserActivity.class);
		final ListView albums = (ListView) buckets.findViewById(R.id.bucket_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly albumCount albums, so a leftover row would stop the wait.
				return albums.getAdapter().getCount() == albumCount;
			}
		}, 10000));
		// Real-time pauses keep the picker's half-second double-tap guard from dropping a tap.
		Thread.sleep(600);
		albums.performItemClick(null, 0, 0);
		// Tapping the first album starts the image grid, built from that intent.
		MultiImageChooserActivity images = start(MultiImageChooserActivity.class);
		final GridView grid = (GridView) images.findViewById(R.id.image_grid);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == itemCount;
			}
		}, 10000));
		// the picker drops a second tap within half a second
		for (int i = 0; i < count; i++) {
			Thread.sleep(600);
			// The check button is clicked on a row built by the adapter, so rows need not be laid
			// out.
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.check_img).performClick();
		}
		Thread.sleep(600);
		// The action button finishes the picker, or starts the cropper first when cropping is
		// configured.
		images.findViewById(R.id.action_tv).performClick();
		Screens.idle();
		if (crop) {
			CropperActivity cropper = start(CropperActivity.class);
			cropper.findViewById(R.id.confirm_tv).performClick();
			// Results pass back in reverse order of opening: cropper to images, images to albums,
			// albums to the caller.
			returnResult(cropper, images);
		}
		returnResult(images, buckets);
		returnResult(buckets, caller);
	}

	/** Builds the activity the app started last, which must be of the given class. */
	public static <T extends Activity> T start(Class<T> cls) {
		Screens.idle();
		// Takes the next started intent off the queue, so each started screen is built once; a
		// different class fails the test.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("started " + cls.getSimpleName(), next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// setup runs the create, start and resume steps with the app's own intent, so extras reach
		// the screen.
		T activity = Robolectric.buildActivity(cls, next).setup().get();
		Screens.idle();
		return activity;
	}

	/** Hands the finished child's result to the activity that started it. */
	public static void returnResult(Activity child, Activity parent) {
		// The child must already be finishing, meaning it has set its result.
		assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
		// Passes the child's own intent, so the parent's onActivityResult gets the request code it
		// used when it started the child.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		Screens.idle();
	}

	static Callable<Boolean> finished(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Used with waitFor: a screen that finishes after a save is the success signal of
				// most jobs.
				return activity.isFinishing();
			}
		};
	}

	/** The first TextView under root showing exactly text. */
	static TextView findText(View root, String text) {
		// Only a shown view with exactly the text matches, so texts of collapsed or hidden rows
		// are skipped.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
				&& root.isShown()) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			// Children are searched depth-first in order, so the first match in drawing order is
			// returned.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static File picture(File file, int color) throws Exception {
		// A 400x300 bitmap filled with one colour gives each album picture a different real JPEG
		// file.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// Written at JPEG quality 90; the file size that add records is read after this write.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** All of the store's goods rows on the server, through the sync op. */
	static List<JSONObject> serverGoods() throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String version = "0";
		while (true) {
			// Pages through the goods sync from version "0", adding every row, until a reply says
			// hasmore is false.
			JSONObject reply = Screens.server("act=goods&op=syncgoods", "version", version);
			JSONArray items = reply.getJSONObject("datas").getJSONArray("citems");
			for (int i = 0; i < items.length(); i++) {
				rows.add(items.getJSONObject(i));
			}
			if (!reply.optBoolean("hasmore")) {
				return rows;
			}
			version = reply.getString("version");
		}
	}

	static JSONObject serverGoods(String name) throws Exception {
		// Goes through the whole sync on each call and returns the first row with the name, or
		// null.
		for (JSONObject row : serverGoods()) {
			if (name.equals(row.getString("goods_name"))) {
				return row;
			}
		}
		return null;
	}

	static JSONObject serverGoods(long id) throws Exception {
		// Same walk as by name, matched on goods_id.
		for (JSONObject row : serverGoods()) {
			if (row.getLong("goods_id") == id) {
				return row;
			}
		}
		return null;
	}

	/** The device's media store: pictures the test put there, by album. */
	public static class MediaProvider extends ContentProvider {
		static final List<Object[]> rows = new ArrayList<Object[]>();
		public static final List<Object[]> videos = new ArrayList<Object[]>();
		/**
		 * Positions: 0 id, 1 file path, 2 album id, 3 album name, 4 size, 5 modified time; query
		 * finds each requested column by its place here.
		 */
		static final String[] COLUMNS = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED };

		static void add(File file, String bucketId, String bucketName, long modified) {
			// Ids are the row count plus one, so after clearing they run 1, 2, 3.
			rows.add(new Object[] { (long) rows.size() + 1, file.getAbsolutePath(), bucketId, bucketName,
					file.length(), modified });
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A null projection means all columns, as with a platform content provider.
			String[] columns = projection != null ? projection : COLUMNS;
			MatrixCursor cursor = new MatrixCursor(columns);
			// Any other uri gets an empty cursor with the requested columns instead of an error.
			if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
					&& !uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
				return cursor;
			}
			// Sorts a copy, so the shared static list keeps its insertion order.
			List<Object[]> sorted = new ArrayList<Object[]>(
					uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : rows);
			java.util.Collections.sort(sorted, new java.util.Comparator<Object[]>() {
				public int compare(Object[] a, Object[] b) {
					// Descending by modified time: row b compared with row a, so 3, 2, 1 come out
					// in that order.
					return Long.compare((Long) b[5], (Long) a[5]);
				}
			});
			for (Object[] row : sorted) {
				// the picker asks for one album by bucket id, always for non-empty files
				if (selection != null && selection.contains(MediaStore.Images.Media.BUCKET_ID)
						&& !row[2].equals(args[0])) {
					continue;
				}
				Object[] values = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					// Every requested column must be in COLUMNS; indexOf would give -1 for any
					// other name.
					values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(columns[i])];
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes to this media store are ignored: insert returns no uri, delete and update
			// report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
