/*
 * Exercises the AR drag and rotate gestures and the indirect-light loader under Robolectric. The
 * drag test builds a scene of anchor, anchored node and PlaneDragNode, then feeds plane hits
 * through the view's frame and advances the easing one frame at a time. The rotate test drives a
 * two-finger rotation with hand-built touch events and checks which pointers the shared helper
 * holds. The light test passes the loader a small KTX buffer built by hand, and also passes it
 * null.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.ArSceneView;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import lighting.AnchorNode;
import lighting.FrameTime;
import lighting.IndirectLightData;
import lighting.IndirectLightLoader;
import lighting.Node;
import math.Vector3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.MotionEventHelper;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest
{
	/**
	 * Builds a pose on the ground (y = 0) with the identity rotation, so only x and z matter.
	 */
	private static Pose at(float x, float z)
	{
		return new Pose(new float[] { x, 0, z }, new float[] { 0, 0, 0, 1 });
	}

	@Test public void dragEasesTowardThePlaneHitThenSnapsAndReanchors()
	{
		ArSceneView view = new ArSceneView(RuntimeEnvironment.getApplication());
		// Hits added to this frame's list below are what findPlaneHit picks its target from.
		view.frame = new Frame();
		// the first anchor is turned a quarter about up
		float half = (float) Math.sqrt(0.5);
		Anchor first = new Anchor(new Pose(new float[] { -0.5f, 0, 1.5f }, new float[] { 0, half, 0, half }));
		AnchorNode anchor = new AnchorNode(first);
		anchor.setParent(view.getScene());
		Node node = new Node();
		node.setParent(anchor);
		PlaneDragNode drag = new PlaneDragNode(node, new DragRecognizer());
		TapGesture tap = new TapGesture(node, 10, 10);
		// Only a tap on the node the handler was built for starts a drag; a tap on any other node
		// is refused.
		assertTrue(drag.onTapDown(tap));
		assertFalse(drag.onTapDown(new TapGesture(new Node(), 10, 10)));

		Plane floor = new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING, at(0, 0), 4, 4);
		// The hit at (5, 5) lies beyond the 4 by 4 extent the plane has around the origin, so no
		// target is set.
		view.frame.hits.add(new HitResult(floor, at(5, 5)));
		drag.findPlaneHit(tap);
		assertNull("outside the plane", drag.targetPosition);
		// a hit turned half about up
		view.frame.hits.add(new HitResult(floor, new Pose(new float[] { 0.5f, 0, 1f }, new float[] { 0, 1, 0, 0 })));
		// The outside hit is still first in the list, so this call succeeds only through the
		// second hit, which lies on the plane.
		drag.findPlaneHit(tap);
		assertTrue(drag.isActive());

		// One 1/30 s frame covers 40% of the remaining way: x goes from the anchor's -0.5 toward
		// 0.5 in a step of 0.4, reaching -0.1, and z goes from 1.5 toward 1.0 in a step of 0.2,
		// reaching 1.3.
		drag.onUpdate(node, new FrameTime(1 / 30f));
		assertEquals(-0.1f, node.getWorldPosition().x, 1e-4f);
		assertEquals(1.3f, node.getWorldPosition().z, 1e-4f);
		assertEquals("the node stays upright, facing as before", 1f, node.getLocalRotation().w, 1e-4f);

		// Release leaves the node where it is but swaps anchors: the old one is detached and the
		// new one sits at the target's z of exactly 1, not at the node's 1.3.
		drag.onRelease(tap);
		assertEquals("released where it was", -0.1f, node.getWorldPosition().x, 1e-4f);
		assertEquals(1.3f, node.getWorldPosition().z, 1e-4f);
		assertTrue(first.detached);
		assertNotSame(first, anchor.anchor);
		assertEquals(1f, anchor.getWorldPosition().z, 0f);
		assertTrue("easing goes on after release", drag.isActive());
		// Thirty more frames end exactly on the target with zero local offset under the new
		// anchor, so the easing snaps at the end rather than approaching forever, and the drag
		// then reports itself inactive.
		for (int i = 0; i < 30; i++)
			drag.onUpdate(node, new FrameTime(1 / 30f));
		assertEquals(0.5f, node.getWorldPosition().x, 1e-6f);
		assertEquals(1f, node.getWorldPosition().z, 1e-6f);
		assertEquals(0f, node.getLocalPosition().length(), 0f);
		assertEquals("the same facing in the world under the new anchor", -1f, node.getForward().x, 1e-4f);
		assertFalse(drag.isActive());
	}

	/**
	 * Builds one event carrying two pointers with ids 0 and 1 at the given screen points; the
	 * remaining obtain arguments are all zero except the x and y precision of 1.
	 */
	private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1)
	{
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[2];
		float[][] xy = { { x0, y0 }, { x1, y1 } };
		for (int i = 0; i < 2; i++)
		{
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = xy[i][0];
			points[i].y = xy[i][1];
		}
		return MotionEvent.obtain(0, 0, action, 2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers 100 apart, turned by degrees around their middle. */
	private static MotionEvent turned(int action, double degrees)
	{
		// Each finger sits 50 from the origin on opposite sides, so the line between them points
		// at the given angle; at 0° they are at (-50, 0) and (50, 0).
		float x = (float) (50 * Math.cos(Math.toRadians(degrees)));
		float y = (float) (50 * Math.sin(Math.toRadians(degrees)));
		return twoFingers(action, -x, -y, x, y);
	}

	@Test public void rotationStartsPastFifteenDegreesAndReportsTheTurn()
	{
		// angleBetween gives a signed angle in degrees: swapping the two directions turns 90 into
		// -90, and a zero-length direction gives 0 instead of NaN.
		assertEquals(90f, TwoFingerRotateGesture.angleBetween(new Vector3(0, 1, 0), new Vector3(), new Vector3(1, 0, 0), new Vector3()), 1e-4f);
		assertEquals(-90f, TwoFingerRotateGesture.angleBetween(new Vector3(1, 0, 0), new Vector3(), new Vector3(0, 1, 0), new Vector3()), 1e-4f);
		assertEquals(0f, TwoFingerRotateGesture.angleBetween(new Vector3(), new Vector3(), new Vector3(1, 0, 0), new Vector3()), 0f);

		MotionEventHelper pointers = new MotionEventHelper();
		// The fingers start lying flat at 0°; the helper records which pointer ids a gesture has
		// retained.
		TwoFingerRotateGesture rotate = new TwoFingerRotateGesture(pointers, turned(MotionEvent.ACTION_POINTER_DOWN, 0), 1);
		// A 10° turn stays under the start threshold, so the gesture does not start.
		rotate.onTouch(null, turned(MotionEvent.ACTION_MOVE, 10));
		assertFalse(rotate.started);
		// 90° passes the threshold, and starting retains pointer 0 in the helper.
		rotate.onTouch(null, turned(MotionEvent.ACTION_MOVE, 90));
		assertTrue(rotate.started);
		assertTrue(pointers.isPointerRetained(0));
		rotate.onTouch(null, turned(MotionEvent.ACTION_MOVE, 135));
		// currentAngle is the turn since the previous event, not since the start: 135 minus 90
		// gives 45.
		assertEquals(45f, rotate.currentAngle, 1e-3f);
		// Lifting a finger finishes the gesture and releases the retained pointer.
		rotate.onTouch(null, turned(MotionEvent.ACTION_POINTER_UP, 135));
		assertTrue(rotate.finished);
		assertFalse(pointers.isPointerRetained(0));
	}

	@Test public void lightDataFromKtxBytes()
	{
		// One KTX key/value pair: the key, a zero byte, then a value holding three space-separated
		// numbers and its own zero byte, 14 bytes in all.
		byte[] pair = "sh\0 0.5 1 -2 \0".getBytes(StandardCharsets.UTF_8);
		// Capacity is the 64-byte header, the 4-byte pair size, the 14-byte pair and 2 bytes of
		// padding, 84 in all; the loader reports exactly this size.
		ByteBuffer ktx = ByteBuffer.allocate(64 + 4 + pair.length + 2).order(ByteOrder.LITTLE_ENDIAN);
		// Offset 60 (12 + 12 * 4) is the last 32-bit header field, which holds the total size of
		// the key/value data; all other header fields stay zero.
		ktx.position(12 + 12 * 4);
		// That total, 18, covers the pair's own 4-byte size field plus the 14-byte pair.
		ktx.putInt(4 + pair.length);
		ktx.putInt(pair.length);
		ktx.put(pair);
		ktx.rewind();
		IndirectLightData light = IndirectLightLoader.INSTANCE.invoke(ktx);
		assertEquals(ktx.capacity(), light.getIndirectLight().size);
		assertEquals(3, light.getSphericalHarmonics().length);
		// The harmonics are read from the value's numbers, so there are three and the last one is
		// -2.
		assertEquals(-2f, light.getSphericalHarmonics()[2], 0f);

		// A null buffer gives neither light nor harmonics rather than throwing.
		IndirectLightData none = IndirectLightLoader.INSTANCE.invoke(null);
		assertNull(none.getIndirectLight());
		assertNull(none.getSphericalHarmonics());
	}
}
