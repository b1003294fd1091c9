/*
 * Builds real FlatBuffers with FlatBufferBuilder and reads them back through TableReader and the
 * readers it hands out. The first test uses a root table with an int, a struct and a nested child
 * table; the second uses an empty table.
 */
package table.accessors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.flatbuffers.FlatBufferBuilder;
import java.nio.ByteBuffer;
import org.junit.Test;
import tablefields.FieldReader;
import tablefields.NestedTableReader;

public class TableReaderTest
{
	private static TableReader root(ByteBuffer buffer)
	{
		TableReader reader = new TableReader(0);
		// The buffer's first int is the root table's offset from the buffer's position, and
		// dataBuffer leaves that position at the start of the data, not at 0.
		reader.init(buffer.position() + buffer.getInt(buffer.position()), buffer);
		return reader;
	}

	@Test public void readsFieldsStructsAndNestedTablesOfARealBuffer()
	{
		FlatBufferBuilder builder = new FlatBufferBuilder(128);
		builder.startTable(2);
		builder.addInt(1, 1234, 0);
		int leaf = builder.endTable();
		builder.startTable(1);
		builder.addOffset(0, leaf, 0);
		int child = builder.endTable();

		builder.startTable(4);
		builder.addInt(0, 42, 0);
		// prep aligns and reserves 8 bytes; the builder writes backwards, so putting 9 then 8
		// leaves 8 first and 9 four bytes after it.
		builder.prep(4, 8);
		builder.putInt(9);
		builder.putInt(8);
		builder.addStruct(2, builder.offset(), 0);
		builder.addOffset(3, child, 0);
		builder.finish(builder.endTable());
		ByteBuffer buffer = builder.dataBuffer();

		TableReader table = root(buffer);
		assertEquals(42, table.getCount());
		assertEquals(Float.intBitsToFloat(42), table.getWeight(), 0f);
		assertEquals(0, table.getSize());
		assertEquals(0f, table.getScale(), 0f);
		assertNull(table.getPrimaryChild());
		FieldReader struct = table.getSecondaryChild();
		assertEquals(8, buffer.getInt(struct.tablePos));
		assertEquals(9, buffer.getInt(struct.tablePos + 4));

		TableReader nested = table.getNestedChild();
		ChildTableReader asChild = new ChildTableReader();
		asChild.tablePos = nested.tablePos;
		asChild.buffer = buffer;
		asChild.vtablePos = nested.vtablePos;
		asChild.vtableLength = nested.vtableLength;
		NestedTableReader leafReader = asChild.getNestedTable();
		// fieldOffset takes vtable byte offsets, 4 plus 2 per slot, so 6 is slot 1, which holds
		// 1234; 4 is the unset slot 0 and 40 lies past the vtable, and both give 0.
		assertEquals(1234, buffer.getInt(leafReader.tablePos + leafReader.fieldOffset(6)));
		assertEquals(0, leafReader.fieldOffset(4));
		assertEquals(0, leafReader.fieldOffset(40));
	}

	@Test public void anEmptyTableGivesDefaults()
	{
		FlatBufferBuilder builder = new FlatBufferBuilder(16);
		builder.startTable(0);
		builder.finish(builder.endTable());
		TableReader table = root(builder.dataBuffer());
		assertEquals(0, table.getCount());
		assertNull(table.getSecondaryChild());
		assertNull(table.getNestedChild());
	}
}
