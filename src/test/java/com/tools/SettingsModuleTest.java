/*
 * Robolectric tests for the settings code, which is driven through the static fields of Cache.
 * GetOrSetSettingXml fills Cache.mainSettingData, either from the asset or from strings saved in
 * the "SETTINGDATAS" preferences. The setting row views read those objects and write changes both
 * back to them and to the preferences. The grid adapters read Cache.gridViewOneLineData. Each test
 * assigns the Cache fields it needs before building views, so any value a test changes, such as
 * firstStart, must be reset for the tests after it.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adapter.GridViewOneLineViewAdapter;
import com.adapter.ListViewAdatperForGridView;
import com.data.Cache;
import com.data.GridViewOneLineData;
import com.data.ImageAndTextData;
import com.data.MainSettingData;
import com.data.SubSettingData;
import com.fentalix.screensaver.ldw.R;
import com.fentalix.wapsad.TestSupport;
import com.view.MainSettingItemLayout;
import com.view.SubSettingItemLayoutForCoord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsModuleTest {
	private Context mContext;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
	}

	/**
	 * This is the preferences file the settings views write to; the tests read strings such as
	 * SETTINGMAINX back from it to check what was stored.
	 */
	private SharedPreferences saved() {
		return mContext.getSharedPreferences("SETTINGDATAS", Context.MODE_PRIVATE);
	}

	@Test
	public void settingsLoadFromTheAssetFirstAndFromTheSavedStringsAfter() throws Exception {
		// a first load that dies while reading the asset leaves the next start on the asset
		Context dying = new ContextWrapper(mContext) {
			@Override
			public Resources getResources() {
				throw new IllegalStateException("killed");
			}
		};
		// getResources throws before anything is stored, so the following load with the real
		// context must still report a first start (firstStart 1) and read the asset.
		try {
			new GetOrSetSettingXml(dying).getData();
			fail();
		} catch (IllegalStateException expected) {
		}
		new GetOrSetSettingXml(mContext).getData();
		assertEquals(1, Cache.firstStart);
		List<MainSettingData> first = Cache.mainSettingData;
		assertEquals(5, first.size());
		// These are the number of sub settings under each of the five main settings, in asset
		// order.
		assertEquals(Arrays.asList(1, 2, 3, 1, 3), subCounts(first));
		SubSettingData colours = first.get(4).getSubSettingDatas().get(2);
		assertEquals(5, colours.getType());
		assertEquals(Arrays.asList("-1", "-65281", "-16777216", "-7829368", "-256"), colours.getSubValueList());
		assertEquals("每", first.get(2).getSubSettingDatas().get(2).getSubValuePrefix());

		// The loaded objects are edited in place and handed to updateData, so the next getData has
		// saved strings to read and takes the non-first-start path.
		first.get(1).getSubSettingDatas().get(1).setSubValue(0);
		first.get(0).setX(40);
		new GetOrSetSettingXml(mContext).updateData(first);

		new GetOrSetSettingXml(mContext).getData();
		assertEquals(0, Cache.firstStart);
		List<MainSettingData> again = Cache.mainSettingData;
		assertEquals(Arrays.asList(1, 2, 3, 1, 3), subCounts(again));
		assertEquals(0, again.get(1).getSubSettingDatas().get(1).getSubValue());
		// The sub setting next to the edited one keeps its loaded value of 1, so the save covers
		// every row and not just the changed one.
		assertEquals(1, again.get(1).getSubSettingDatas().get(0).getSubValue());
		assertEquals(40, again.get(0).getX());
		// Titles, value lists and postfixes are checked as well as the edited numbers, since the
		// second load builds them from the saved strings rather than the asset.
		assertEquals("时钟", again.get(4).getTitle());
		assertEquals("时钟颜色", again.get(4).getSubSettingDatas().get(2).getSubTitle());
		assertEquals(colours.getSubValueList(), again.get(4).getSubSettingDatas().get(2).getSubValueList());
		assertEquals("次点击出现一次", again.get(2).getSubSettingDatas().get(2).getSubValuepostfix());
	}

	/**
	 * Returns the size of each main setting's sub list, in order, giving a compact shape to
	 * compare between the two loads.
	 */
	private static List<Integer> subCounts(List<MainSettingData> mains) {
		List<Integer> counts = new ArrayList<Integer>();
		for (MainSettingData main : mains) {
			counts.add(main.getSubSettingDatas().size());
		}
		return counts;
	}

	/** One main setting, "位置", at (x, y), holding a coordinate row and a checkbox row. */
	private void giveSettings(int x, int y) {
		// The coordinate row (type 3) keeps the default id of 0 and the checkbox row (type 2) has
		// id 1. Both pairs show up later in the saved SETTINGSUBTYPE string "&0#0#3&0#1#2".
		SubSettingData coord = new SubSettingData();
		coord.setType(3);
		coord.setSubTitle("位置");
		SubSettingData check = new SubSettingData();
		check.setId(1);
		check.setType(2);
		check.setSubValue(1);
		check.setSubValueList(Arrays.asList("开", "关"));
		MainSettingData main = new MainSettingData();
		main.setTitle("位置");
		main.setState(true);
		main.setX(x);
		main.setY(y);
		main.setSubSettingDatas(new ArrayList<SubSettingData>(Arrays.asList(coord, check)));
		Cache.mainSettingData = new ArrayList<MainSettingData>(Arrays.asList(main));
	}

	@Test
	public void coordinateRowShowsAndSavesThePosition() {
		// With firstStart 0, X is held in pixels and the slider shows it as a percent of
		// Cache.adatperModuleScreenWidth, using integer division. For a width of 480, 160 * 100 /
		// 480 gives 33.
		Cache.firstStart = 0;
		giveSettings(160, 0);
		SubSettingItemLayoutForCoord row = new SubSettingItemLayoutForCoord(mContext, 0, 0,
				Cache.mainSettingData.get(0).getSubSettingDatas().get(0), 40);
		// The width is read only after the row is built, and the test requires it to be positive
		// at that point.
		int width = Cache.adatperModuleScreenWidth;
		assertTrue(width > 0 && Cache.adatperModuleScreenHeight > 0);
		SeekBar x = TestSupport.find(row, SeekBar.class);
		assertEquals(160 * 100 / width, x.getProgress());

		// Moving the slider converts the percent back to pixels, for example 480 * 25 / 100 = 120.
		// It writes that value to the model and saves it under SETTINGMAINX as "&120".
		x.setProgress(25);
		assertEquals(width * 25 / 100, Cache.mainSettingData.get(0).getX());
		assertEquals("&" + width * 25 / 100, saved().getString("SETTINGMAINX", null));

		// on the first start the stored value is a percent
		Cache.firstStart = 1;
		giveSettings(30, 0);
		row = new SubSettingItemLayoutForCoord(mContext, 0, 0,
				Cache.mainSettingData.get(0).getSubSettingDatas().get(0), 40);
		assertEquals(30, TestSupport.find(row, SeekBar.class).getProgress());
		TestSupport.find(row, SeekBar.class).setProgress(70);
		// On a first start the progress is stored unchanged, so 70 stays 70 with no pixel
		// conversion.
		assertEquals(70, Cache.mainSettingData.get(0).getX());
		// Cache is static, so leaving firstStart at 1 would change the path that later tests take.
		Cache.firstStart = 0;
	}

	@Test
	public void mainSettingItemTogglesItsRowsAndSavesItsState() {
		giveSettings(0, 0);
		MainSettingItemLayout item = new MainSettingItemLayout(mContext, 0, 60, 40);
		ListView rows = TestSupport.find(item, ListView.class);
		assertEquals(2, rows.getAdapter().getCount());
		// The row list gets a positive height even while it is GONE, so showing it needs no new
		// layout pass.
		assertTrue(rows.getLayoutParams().height > 0);
		assertEquals(View.GONE, rows.getVisibility());
		item.performClick();
		assertEquals(View.VISIBLE, rows.getVisibility());
		item.performClick();
		assertEquals(View.GONE, rows.getVisibility());

		// The header checkbox writes to the main setting and saves the states of all main
		// settings, here only one, as "&0".
		TestSupport.find(item, CheckBox.class).setChecked(false);
		assertFalse(Cache.mainSettingData.get(0).getState());
		assertEquals("&0", saved().getString("SETTINGMAINSTATE", null));

		// The row is taken straight from the adapter, so its checkbox is wired to sub setting 1
		// without the list having been laid out.
		View checkRow = rows.getAdapter().getView(1, null, rows);
		TestSupport.find(checkRow, CheckBox.class).setChecked(false);
		assertEquals(0, Cache.mainSettingData.get(0).getSubSettingDatas().get(1).getSubValue());
		assertEquals("&0#0#3&0#1#2", saved().getString("SETTINGSUBTYPE", null));
		assertTrue(saved().getString("SETTINGSUBVALUE", "").endsWith("&0#1#0"));
	}

	@Test
	public void gridRowsShowTheirOwnCellsSideBySideAlsoAfterAScroll() {
		// Ten rows are built, and row p holds p % 3 + 2 cells that alternate between two images
		// and two texts. With a column width of 50 and spacing of 4, cell n is expected to start
		// at n * 54.
		List<GridViewOneLineData> rows = new ArrayList<GridViewOneLineData>();
		for (int position = 0; position < 10; position++) {
			GridViewOneLineData row = new GridViewOneLineData();
			row.setColumnWidth(50);
			row.setSpacing(4);
			row.setItemWidth(50);
			row.setItemHeight(60);
			row.setTextSize(12);
			List<ImageAndTextData> items = new ArrayList<ImageAndTextData>();
			for (int i = 0; i < position % 3 + 2; i++) {
				ImageAndTextData item = new ImageAndTextData();
				item.setImageId(i % 2 == 0 ? R.drawable.icon : R.drawable.click);
				item.setText(i % 2 == 0 ? R.string.setting : R.string.use_note);
				items.add(item);
			}
			row.setList(items);
			rows.add(row);
		}
		Cache.gridViewOneLineData = rows;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		list.setAdapter(new ListViewAdatperForGridView(activity));
		// A 200 px tall list shows only a few rows. Scrolling 4 × 100 px afterwards forces the
		// rows that leave the screen to be reused for later positions.
		activity.setContentView(list, new ViewGroup.LayoutParams(480, 200));
		shadowOf(Looper.getMainLooper()).idle();
		assertRowsShowTheirOwnCells(list);
		for (int step = 0; step < 4; step++) {
			list.scrollListBy(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// This check proves the rows now on screen are recycled views bound to new positions, not
		// the first ones built.
		assertTrue(list.getFirstVisiblePosition() > 3);
		assertRowsShowTheirOwnCells(list);

		// a cell handed back for another position shows that position's entry
		GridViewOneLineViewAdapter cells = new GridViewOneLineViewAdapter(activity, 0);
		View first = cells.getView(0, null, list);
		// Position 0 shows the setting text; reusing its view for position 1 must replace that
		// with position 1's text.
		assertEquals("使用说明", TestSupport.find(cells.getView(1, first, list), TextView.class).getText().toString());
	}

	/**
	 * Each visible child's position is the first visible position plus its index. For example,
	 * position 4 must have 4 % 3 + 2 = 3 cells, each in a single line at top 0 with an image and
	 * the text matching its index.
	 */
	private static void assertRowsShowTheirOwnCells(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			GridView grid = TestSupport.find(list.getChildAt(i), GridView.class);
			assertEquals((list.getFirstVisiblePosition() + i) % 3 + 2, grid.getChildCount());
			for (int cell = 0; cell < grid.getChildCount(); cell++) {
				View view = grid.getChildAt(cell);
				assertEquals(cell * 54, view.getLeft());
				assertEquals(0, view.getTop());
				assertNotNull(TestSupport.find(view, ImageView.class).getDrawable());
				assertEquals(cell % 2 == 0 ? "设置" : "使用说明", TestSupport.find(view, TextView.class).getText().toString());
			}
		}
	}
}
