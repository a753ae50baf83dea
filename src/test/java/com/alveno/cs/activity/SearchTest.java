/*
 * Robolectric tests drive the app from a logged-in home tab into the search page and into the
 * goods results screen, tapping views and typing keywords, then poll the results adapter until the
 * expected rows arrive. openSearch taps the home search box, section finds a home section by its
 * class, and results unwraps the list's header adapter and waits for an exact row count. The
 * titles overloads turn adapter rows, or the expected headlines, into one newline-joined string,
 * so a whole list compares in one assertEquals, in order as well as content.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.customview.FlowGroupView;
import com.alveno.cs.entity.GoodsItem;
import com.alveno.cs.homefragment.view.HomeCategoryView;
import com.alveno.cs.util.PreferenceUtils;

/** The search page (hot categories, brands, history) and the goods results (sort, page, filter). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void theSearchPageSearchesByKeywordHistoryHotCategoryAndBrand() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		SearchActivity2 search = openSearch(main);
		// hot and brands come from this first search page and stay in use after the second page
		// opens, so the later taps on them go to this page's views, not to the one opened for the
		// history.
		FlowGroupView hot = (FlowGroupView) search.fragments.get(0).getView().findViewById(R.id.flow_hot);
		FlowGroupView brands = (FlowGroupView) search.fragments.get(0).getView().findViewById(R.id.flow_brand);
		// The flows fill after the page opens, so the children are only read once the hot flow has
		// some.
		TestApp.waitFor("the hot categories", () -> hot.getChildCount() > 0);
		// the best-selling third levels of the station first, the brands it carries
		assertEquals("可乐", ((TextView) hot.getChildAt(0)).getText().toString());
		assertEquals("农夫山泉", ((TextView) brands.getChildAt(2)).getText().toString());

		EditText edit = (EditText) search.findViewById(R.id.et_search_supplier_result);
		edit.setText("可乐");
		// IME_ACTION_SEARCH given to onEditorAction does what the keyboard's search key would,
		// starting the results screen that TestApp.next hands back.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// results waits for exactly four rows before the headlines are compared, so a slower
		// answer does not fail the comparison early.
		assertEquals(titles("可口可乐 330ml*24听", "百事可乐 330ml*24听", "雪碧 330ml*24听", "芬达橙味 330ml*24听"), titles(results(TestApp.next(), 4)));
		// The preference key "result_histoy" is read as the app stores it; after one search it
		// holds just that keyword.
		assertEquals("可乐", PreferenceUtils.getString(search, "result_histoy"));

		// the next visit shows the keyword among the history; a tap searches it again
		FlowGroupView history = (FlowGroupView) openSearch(main).fragments.get(0).getView().findViewById(R.id.flow_history);
		history.getChildAt(0).performClick();
		// The history tap starts the results screen with the tapped keyword in the "content"
		// extra.
		assertEquals("可乐", TestApp.next().getIntent().getStringExtra("content"));
		hot.getChildAt(0).performClick();
		// The hot category tapped on the first page yields two goods here, not the four of the
		// keyword search.
		assertEquals(2, results(TestApp.next(), 2).getCount());
		brands.getChildAt(2).performClick();
		assertEquals(titles("农夫山泉 550ml*24瓶"), titles(results(TestApp.next(), 1)));

		// nothing found
		edit.setText("牛奶");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// This results screen is kept and its own search box is used for the next keyword.
		SearchResultActivity none = (SearchResultActivity) TestApp.next();
		TestApp.waitFor("the empty result", () -> none.noGoodsLayout.getVisibility() == View.VISIBLE);
		assertEquals("抱歉，没有找到您要的商品", none.noGoodsTitle.getText().toString());
		// a keyword goes whole: "可乐&x" finds nothing, not the colas
		none.searchEdit.setText("可乐&x");
		none.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The 牛奶 search already left the empty layout visible, so the wait also asks for an empty
		// adapter, which holds only if "可乐&x" brought in no colas.
		TestApp.waitFor("no goods", () -> none.noGoodsLayout.getVisibility() == View.VISIBLE && none.resultAdapter.getCount() == 0);
	}

	@Test
	public void theGoodsOfAHomeCategoryPageSortAndFilter() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		// The home sections are direct children of the first fragment's ll_content, which is what
		// section scans.
		ViewGroup home = (ViewGroup) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_content);
		TestApp.waitFor("the home sections", () -> section(home, HomeCategoryView.class) != null);
		GridView categories = (GridView) section(home, HomeCategoryView.class).findViewById(R.id.cg_ghs);
		// getView with a null convertView builds a fresh category cell; its click reaches the app
		// only because the adapter wires the listener inside getView.
		categories.getAdapter().getView(0, null, categories).findViewById(R.id.ll_content).performClick();
		SearchResultActivity result = (SearchResultActivity) TestApp.next();
		// 酒水饮料 holds six goods at the station: five a page, the sixth on the next
		ListAdapter rows = results(result, 5);
		// onLoadMore is called directly, as the list's pull-up would, to fetch the second page.
		result.onLoadMore();
		TestApp.waitFor("the second page", () -> rows.getCount() == 6);

		result.findViewById(R.id.ll_sort_type2).performClick();
		// The count falling back to five shows that the sales sort replaced the six loaded rows
		// with a new first page.
		TestApp.waitFor("by sales", () -> rows.getCount() == 5 && title(rows, 0).startsWith("农夫山泉"));
		result.findViewById(R.id.ll_sort_type3).performClick();
		TestApp.waitFor("cheapest first", () -> title(rows, 0).startsWith("农夫山泉") && title(rows, 1).startsWith("雪碧"));
		// A second tap on the same price header reverses the price order.
		result.findViewById(R.id.ll_sort_type3).performClick();
		TestApp.waitFor("dearest first", () -> title(rows, 0).startsWith("可口可乐"));

		// the filter: brand 可口可乐, price 0-50 元
		result.findViewById(R.id.ll_sort_type4).performClick();
		View sift = result.siftPopup.getContentView();
		GridView brands = (GridView) sift.findViewById(R.id.gv_screen_brand);
		assertEquals("可口可乐", ((TextView) brands.getAdapter().getView(0, null, brands).findViewById(R.id.tv_screen)).getText().toString());
		// performItemClick at position 0 selects the first brand cell, the 可口可乐 checked just
		// above.
		brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
		sift.findViewById(R.id.tv_price_1).performClick();
		sift.findViewById(R.id.bt_screen_sure).performClick();
		// Confirming the filter with brand 可口可乐 and the first price range leaves three goods.
		TestApp.waitFor("the filtered goods", () -> rows.getCount() == 3);
		assertEquals(titles("可口可乐 330ml*24听", "雪碧 330ml*24听", "芬达橙味 330ml*24听"), titles(rows));
	}

	/** The search page, from the search box of the home tab. */
	static SearchActivity2 openSearch(MainActivity main) throws Exception {
		// The first fragment of the main screen is taken to be the home tab holding the search
		// box.
		Fragment home = main.getSupportFragmentManager().getFragments().get(0);
		home.getView().findViewById(R.id.et_search).performClick();
		return (SearchActivity2) TestApp.next();
	}

	/** The home section of the type, or null. */
	static View section(ViewGroup home, Class<?> type) {
		// Only direct children are checked; a section nested deeper is not found.
		for (int i = 0; i < home.getChildCount(); i++)
			if (type.isInstance(home.getChildAt(i)))
				return home.getChildAt(i);
		// Returning null lets a waitFor poll until the section has been added.
		return null;
	}

	/** The goods rows of the results screen, once the given number arrived. */
	public static ListAdapter results(Activity result, int count) throws Exception {
		ListView list = (ListView) result.findViewById(R.id.xlite_view);
		// The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
		// unwrapping it gives counts and indexes over goods only.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The count must match exactly: a screen that ends with more or fewer rows never satisfies
		// the wait.
		TestApp.waitFor(count + " goods", () -> rows.getCount() == count);
		return rows;
	}

	static String title(ListAdapter rows, int i) {
		return ((GoodsItem) rows.getItem(i)).getHeadline();
	}

	static String titles(ListAdapter rows) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++)
			s.append(title(rows, i)).append('\n');
		return s.toString();
	}

	static String titles(String... titles) {
		// The trailing "\n" makes the output match the adapter form: titles("a", "b") gives
		// "a\nb\n". With no arguments it gives "\n", whereas an empty adapter gives "".
		return String.join("\n", titles) + "\n";
	}
}
