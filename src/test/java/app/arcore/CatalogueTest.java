/*
 * Robolectric tests of the product-placement catalogue. They cover the permission flow that leads
 * to the licence request, and the path from a categories reply through tabs, item lists, search
 * and the buy link to the AR scene, where a model is placed on a tapped plane. open starts the
 * stub backend and keeps its base URL, which the reply below embeds.
 */
package app.arcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.MainActivityTest;
import com.talrinia.uncoverhouston.R;
import com.talrinia.uncoverhouston.StubBackend;
import lighting.AnchorNode;
import lighting.Node;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private ItemsFragment items;
	private String base;

	@Before public void open() throws Exception
	{
		activity = MainActivityTest.open(R.id.menu_product_placement);
		base = StubBackend.start();
		items = (ItemsFragment) MainActivityTest.screen(activity);
	}

	private static void layout(View view)
	{
		// A fixed measure and layout make ListView and ViewPager2 create their child views.
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 2000);
	}

	@Test public void theLicenceServerRefusesOnceThePermissionsAreGranted() throws Exception
	{
		int[] denied = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED };
		// One denied entry is enough to show the permissions toast.
		items.onRequestPermissionsResult(412, ItemsFragment.REQUIRED_PERMISSIONS, denied);
		assertEquals(app.getString(R.string.ar_permissions_required), ShadowToast.getTextOfLatestToast());

		int[] granted = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
		items.onRequestPermissionsResult(412, ItemsFragment.REQUIRED_PERMISSIONS, granted);
		// The condition is never true, so the wait ends only when idling throws. fail's own
		// AssertionError is caught as well and then fails the assertTrue with fail's message.
		try
		{
			StubBackend.idleUntil(() -> false);
			fail("the refusal has no categories to show");
		}
		catch (Throwable refused)
		{
			Throwable cause = refused;
			// Walks the cause chain to the JSONException raised when the reply is read as
			// categories, stopping at the last cause if there is none.
			while (!(cause instanceof JSONException) && cause.getCause() != null)
				cause = cause.getCause();
			assertTrue(cause.getMessage(), cause instanceof JSONException);
		}
	}

	@Test public void categoriesListsSearchBuyAndTheScene() throws Exception
	{
		// Four %s slots take the title, description, reference and link; the second item passes an
		// empty reference and link.
		String item = "{\"title\":\"%s\",\"description\":\"%s\",\"image\":\"" + base + "/images/product.png\",\"android_link\":\"" + base
				+ "/models/chair.glb\",\"reference\":\"%s\",\"link\":\"%s\"}";
		String reply = "{\"categories\":[{\"title\":\"Chairs\",\"items\":[" + String.format(item, "Oak chair", "Solid oak", "C-1", base + "/pages/oak")
				+ "," + String.format(item, "Camp stool", "Folds flat", "", "") + "]},{\"title\":\"Lamps\",\"items\":[]}]}";
		// Feeds the reply to the fragment directly, with no network call.
		new DispatchRunnable(reply, items, 0).run();
		TabLayout tabs = items.requireView().findViewById(R.id.ar_categories);
		assertEquals(2, tabs.getTabCount());
		assertEquals("Lamps", tabs.getTabAt(1).getText().toString());
		ViewPager2 pager = items.requireView().findViewById(R.id.pager);
		layout(items.requireView());
		// Idling after layout lets the pager add the first page's ListFragment, the Chairs list.
		MainActivityTest.idle();
		ListFragment chairs = (ListFragment) items.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ListFragment).findFirst().get();
		ListView list = chairs.requireView().findViewById(R.id.item3dListView);
		layout(list);
		assertEquals(2, list.getChildCount());
		View oak = list.getChildAt(0);
		assertEquals("Ref. C-1", ((TextView) oak.findViewById(R.id.item3d_reference)).getText().toString());
		// An empty reference shows no text, and an empty link hides the buy button.
		assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.item3d_reference)).getText().toString());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item3d_buy_link).getVisibility());
		oak.findViewById(R.id.item3d_buy_link).performClick();
		assertEquals(base + "/pages/oak", shadowOf(activity).getNextStartedActivity().getDataString());

		// The filter "folds" keeps only the item described "Folds flat", so matching ignores case;
		// an empty filter brings both items back.
		chairs.adapter.getFilter().filter("folds");
		MainActivityTest.idle();
		assertEquals(1, chairs.adapter.getCount());
		assertEquals("Camp stool", chairs.getItem3DList().get(0).getTitle());
		chairs.adapter.getFilter().filter("");
		MainActivityTest.idle();
		assertEquals(2, chairs.adapter.getCount());

		// Filtering rebuilt the rows, so the list is laid out again before the click.
		layout(list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The row click passes the model URL to the scene fragment as an argument.
		assertEquals(base + "/models/chair.glb", chairs.sceneformFragment.requireArguments().getString("3dmodel"));
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		list.getChildAt(0).findViewById(R.id.item3d_ar_img).performClick();
		MainActivityTest.idle();
		SceneformFragment scene = (SceneformFragment) items.getChildFragmentManager().findFragmentById(R.id.arcore_container);
		assertSame(chairs.sceneformFragment, scene);

		StubBackend.idleUntil(() -> scene.getModelRenderable() != null);
		// Checks the loaded file's first four bytes against the binary glTF header.
		assertEquals("glTF", new String(scene.getModelRenderable().data, 0, 4));
		assertSame(CursorFunctions.DEVICE_TYPE, scene.arFragment.k0);
		Pose pose = new Pose(new float[] { 1, 0, 2 }, new float[] { 0, 0, 0, 1 });
		Plane floor = new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING, pose, 4, 4);
		// The hit pose is at x 1, z 2: the anchor takes z 2 and the model under it takes x 1.
		scene.arFragment.tapPlane(new HitResult(floor, pose), floor, null);
		AnchorNode anchor = (AnchorNode) scene.arFragment.getArSceneView().getScene().children.get(0);
		assertEquals(2f, anchor.getWorldPosition().z, 0f);
		Node model = anchor.children.get(0);
		assertSame(scene.getModelRenderable(), model.renderable);
		assertEquals(1f, model.getWorldPosition().x, 0f);
	}
}
