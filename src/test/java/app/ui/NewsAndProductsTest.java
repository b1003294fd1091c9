/*
 * Drives the news and promotions screens through the drawer against the stub server and checks
 * their rows. openList selects an entry, polls until the loading view is gone, then lays the list
 * out so the rows exist. clickTarget, reuse and the private readers inspect those rows or bind
 * them again. reuse calls the adapter's bind on a row that is already bound, so a test can check
 * that a row given another item drops or regains state such as its click listener. The last test
 * calls the response handlers directly with hand-made JSON instead of going through the network.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.MainActivityTest;
import com.talrinia.uncoverhouston.R;
import com.talrinia.uncoverhouston.StubBackend;
import divider.ItemAdapter;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsAndProductsTest
{
	private MainActivity activity;

	/**
	 * Each test starts on the home screen with fresh preferences, because open resets them and
	 * starts the stub server first.
	 */
	@Before public void launch() throws Exception
	{
		activity = MainActivityTest.open(R.id.menu_home);
	}

	/** Opens a drawer entry and waits for its list; the list is laid out so its rows exist. */
	static RecyclerView openList(MainActivity activity, int menuId) throws InterruptedException
	{
		MainActivityTest.choose(activity, menuId);
		View view = MainActivityTest.screen(activity).requireView();
		RecyclerView list = view.findViewById(R.id.list);
		// Rows appear only after the response arrives on another thread. idleUntil polls the main
		// looper until the loading view is GONE, or gives up at its poll limit and leaves the
		// failure to the assertions.
		StubBackend.idleUntil(() -> view.findViewById(R.id.loading).getVisibility() == View.GONE);
		// A RecyclerView only creates rows for the space it is given. An exact size of 1080 by
		// 20000 pixels is tall enough that every row of these short lists is laid out and can be
		// reached through getChildAt.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		return list;
	}

	/** A ripple row hands its click listener to the view it wraps. */
	static View clickTarget(View ripple)
	{
		return ((MaterialRippleLayout) ripple).getChildView();
	}

	/** Binds the item at a position into a row view, as the list does when it reuses the row. */
	static void reuse(RecyclerView list, View row, int position)
	{
		((ItemAdapter) list.getAdapter()).onBindViewHolder((ItemAdapter.Holder) list.getChildViewHolder(row), position);
	}

	private static int rippleAlpha(View row)
	{
		return ((MaterialRippleLayout) row.findViewById(R.id.ripple)).getRippleAlpha();
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test public void newsRowsAndTheirLinks() throws Exception
	{
		RecyclerView list = openList(activity, R.id.menu_news);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getChildCount());
		assertEquals("Museum District opens late on Thursdays", text(list.getChildAt(0), R.id.title));
		// The second news item gives its row no click listener at all.
		assertFalse(clickTarget(list.getChildAt(1).findViewById(R.id.ripple)).hasOnClickListeners());

		clickTarget(list.getChildAt(0).findViewById(R.id.ripple)).performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(StubBackend.start() + "/pages/museum-district", link.getDataString());

		// Binding row 0 again with item 1 checks that binding removes the listener left by item 0,
		// not just that a fresh row lacks one. The next bind goes the other way and checks the
		// ripple alpha after item 0 is bound.
		reuse(list, list.getChildAt(0), 1);
		assertFalse(clickTarget(list.getChildAt(0).findViewById(R.id.ripple)).hasOnClickListeners());
		reuse(list, list.getChildAt(1), 0);
		assertEquals(51, rippleAlpha(list.getChildAt(1)));
	}

	@Test public void productsSortedWithLinksOnlyWhereGiven() throws Exception
	{
		RecyclerView list = openList(activity, R.id.menu_promotions);
		assertEquals(3, list.getChildCount());
		// The three titles come out in alphabetical order, which is the sorting this test asserts.
		assertEquals("Bayou boat tour", text(list.getChildAt(0), R.id.title));
		assertEquals("Downtown food crawl", text(list.getChildAt(1), R.id.title));
		assertEquals("Space Center pass", text(list.getChildAt(2), R.id.title));
		View boat = list.getChildAt(0);
		assertEquals(View.GONE, boat.findViewById(R.id.description).getVisibility());
		assertEquals(View.GONE, boat.findViewById(R.id.link).getVisibility());
		assertFalse(clickTarget(boat.findViewById(R.id.ripple)).hasOnClickListeners());
		View crawl = list.getChildAt(1);
		assertEquals("Five stops, one ticket", text(crawl, R.id.description));
		assertEquals(View.VISIBLE, crawl.findViewById(R.id.link).getVisibility());

		clickTarget(crawl.findViewById(R.id.ripple)).performClick();
		assertEquals(StubBackend.start() + "/pages/food-crawl", shadowOf(activity).getNextStartedActivity().getDataString());
		// The image layout's background is polled until it is null, and only then asserted, since
		// it changes after the click returns.
		StubBackend.idleUntil(() -> crawl.findViewById(R.id.image_layout).getBackground() == null);
		assertNull(crawl.findViewById(R.id.image_layout).getBackground());

		reuse(list, crawl, 0);
		assertFalse(clickTarget(crawl.findViewById(R.id.ripple)).hasOnClickListeners());
		reuse(list, boat, 1);
		assertEquals(51, rippleAlpha(boat));
	}

	@Test public void errorsAndEmptyListsShowTheEmptyViews() throws Exception
	{
		MainActivityTest.choose(activity, R.id.menu_news);
		View news = MainActivityTest.screen(activity).requireView();
		// Each handler is called straight with JSON: an error value of 1 for news, then an error
		// of 0 with an empty products array. Both must reveal the screen's empty view.
		new NewsResponseHandler(news, news.findViewById(R.id.list), new NoPostsCallback(news)).invoke(new JSONObject("{\"error\":1}"));
		assertEquals(View.VISIBLE, news.findViewById(R.id.no_posts).getVisibility());

		MainActivityTest.choose(activity, R.id.menu_promotions);
		View products = MainActivityTest.screen(activity).requireView();
		new ProductsResponseHandler(products, products.findViewById(R.id.list), new NoServicesCallback(products)).invoke(new JSONObject("{\"error\":0,\"products\":[]}"));
		assertEquals(View.VISIBLE, products.findViewById(R.id.no_services).getVisibility());
		assertEquals(View.GONE, products.findViewById(R.id.loading).getVisibility());
	}
}
