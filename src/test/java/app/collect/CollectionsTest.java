/*
 * Plain JUnit tests of the immutable list and map classes and of the string helpers. They check
 * equality and hash codes against java.util collections, sub-list windows, iterator bounds,
 * lenient formatting and ToStringHelper output. list builds each list over a bare Object array
 * with an explicit size.
 */
package app.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import org.junit.Test;

public class CollectionsTest
{
	/** The shared empty iterator is made by ImmutableList's initialisation, which comes first. */
	private static final ListIterator EMPTY_ITERATOR = ImmutableList.emptyIterator;

	private static ImmutableList list(Object... items)
	{
		return new KtArrayBasedImmutableList(items, items.length);
	}

	@Test public void listsFollowTheListContract()
	{
		ImmutableList list = list("a", "b", "c", "b");
		// Equality holds in both directions against Arrays.asList and LinkedList, and hashCode
		// matches the List formula.
		assertEquals(Arrays.asList("a", "b", "c", "b"), list);
		assertEquals(list, new LinkedList<>(Arrays.asList("a", "b", "c", "b")));
		assertNotEquals(list, Arrays.asList("a", "b", "c"));
		assertNotEquals(list, new LinkedList<>(Arrays.asList("a", "b", "c", "x")));
		assertEquals(Arrays.asList("a", "b", "c", "b").hashCode(), list.hashCode());
		assertEquals(1, list.indexOf("b"));
		assertEquals(3, list.lastIndexOf("b"));
		assertEquals(-1, list.indexOf(null));
		assertTrue(list.contains("c"));
		assertEquals("[a, b, c, b]", list.toString());

		Object[] into = new Object[6];
		// Copying starts at offset 1 and returns the next free index, 1 + 4 = 5, so slots 0 and 5
		// stay null.
		assertEquals(5, list.copyIntoArray(into, 1));
		assertArrayEquals(new Object[] { null, "a", "b", "c", "b", null }, into);
	}

	@Test public void subListsAreWindowsOnTheParent()
	{
		ImmutableList list = list(0, 1, 2, 3, 4, 5);
		// A full range returns the list itself, and an empty range returns the shared EMPTY.
		assertSame(list, list.subList(0, 6));
		assertSame(KtArrayBasedImmutableList.EMPTY, list.subList(2, 2));
		ImmutableList middle = list.subList(1, 5);
		// A nested sub-list keeps the original list as its parent and adds the offsets, 1 + 1 = 2.
		ImmutableList inner = middle.subList(1, 3);
		assertEquals(Arrays.asList(2, 3), inner);
		assertSame(list, ((SubList) inner).parent);
		assertEquals(2, inner.getInternalStartIndex());
		try
		{
			// inner has two elements, so index 2 is out of range.
			inner.get(2);
			fail();
		}
		catch (IndexOutOfBoundsException expected)
		{
			assertEquals("index (2) must be in [0, 2)", expected.getMessage());
		}
		try
		{
			// middle has four elements, so an end of 5 is past its size.
			middle.subList(3, 5);
			fail();
		}
		catch (IndexOutOfBoundsException expected)
		{
		}
	}

	@Test public void iteratorsStopAtTheirBounds()
	{
		assertFalse(EMPTY_ITERATOR.hasNext());
		// Index 1 puts the cursor between x and y.
		ListIterator it = list("x", "y").listIterator(1);
		assertEquals("y", it.next());
		assertFalse(it.hasNext());
		assertEquals("y", it.previous());
		assertEquals("x", it.previous());
		try
		{
			it.previous();
			fail();
		}
		catch (NoSuchElementException expected)
		{
		}
		try
		{
			it.remove();
			fail();
		}
		catch (UnsupportedOperationException expected)
		{
		}
		try
		{
			// EMPTY has size 0, so even index 1 is out of range.
			KtArrayBasedImmutableList.EMPTY.listIterator(1);
			fail();
		}
		catch (IndexOutOfBoundsException expected)
		{
		}
	}

	@Test public void mapsReadTheirAlternatingArray()
	{
		// Keys and values alternate in the array, and 2 is the entry count, not the array length.
		ImmutableMap map = new ArrayBackedMap(new Object[] { "one", 1, "two", 2 }, 2);
		Map<String, Integer> same = new HashMap<>();
		same.put("two", 2);
		same.put("one", 1);
		assertEquals(same, map);
		assertEquals(map, same);
		assertEquals(same.hashCode(), map.hashCode());
		assertEquals(2, map.get("two"));
		assertNull(map.get("three"));
		assertEquals(0, map.getOrDefault("three", 0));
		assertTrue(map.containsKey("one"));
		assertTrue(map.containsValue(2));
		assertEquals(same.keySet(), map.keySet());
		assertEquals(Arrays.asList(1, 2), map.values());
		assertEquals("{one=1, two=2}", map.toString());
		same.put("two", 3);
		// A changed value breaks equality, so values are compared as well as keys.
		assertNotEquals(same, map);
	}

	@Test public void formatsAndToStringHelper()
	{
		// Extra arguments are appended in brackets, and a placeholder with no argument stays as
		// %s.
		assertEquals("a 1 b [2, null]", StringFormat.lenientFormat("a %s b", 1, 2, null));
		assertEquals("x %s", StringFormat.lenientFormat("x %s"));
		Object broken = new Object()
		{
			@Override public String toString()
			{
				throw new IllegalStateException();
			}
		};
		// A toString that throws is replaced by a marker text, and the exception does not
		// propagate.
		assertTrue(StringFormat.lenientFormat("%s", broken).endsWith(" threw java.lang.IllegalStateException>"));

		// Arrays print by content, a null name prints the bare value, and a null value prints
		// null.
		String text = new ToStringHelper("Event").add("id", 7).add("tags", new int[] { 1, 2 }).add(null, "bare").add("none", null).toString();
		assertEquals("Event{id=7, tags=[1, 2], bare, none=null}", text);
	}

	@Test public void setsCompareByElements()
	{
		ImmutableMap map = new ArrayBackedMap(new Object[] { "k", "v" }, 1);
		assertEquals(map.entrySet(), new HashMap<>(map).entrySet());
		assertTrue(Sets.equalsNullable(null, null));
		assertFalse(Sets.equalsNullable("a", null));
		List<Object> withNull = Arrays.asList("a", null);
		// The null element adds nothing to the hash sum.
		assertEquals("a".hashCode(), Sets.sumHashCodes(new java.util.HashSet<>(withNull)));
	}
}
