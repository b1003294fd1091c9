/*
 * Base reader state that subclasses fill through init; fieldOffset and indirect both read through
 * that state.
 */
package tablebase;

import java.nio.ByteBuffer;

/**
 * A FlatBuffers table in a little-endian buffer: at tablePos an int32 that, subtracted from
 * tablePos, gives the vtable; the vtable holds its own length (int16), the table's length (int16),
 * then one int16 field offset per slot, counted from tablePos.
 */
public class Table {
    public int tablePos;
    public ByteBuffer buffer;
    public int vtablePos;
    public int vtableLength;

    /** The field's offset from tablePos for a vtable slot (4, 6, 8...), 0 when the field is absent. */
    public int fieldOffset(int slot) {
        // Slots at or beyond vtableLength were never written, so they read as 0. Example: a
        // vtableLength of 8 covers slots 4 and 6, and slot 8 returns 0.
        return slot < vtableLength ? buffer.getShort(vtablePos + slot) : 0;
    }

    /** The position a stored uoffset at offset points to. */
    public int indirect(int offset) {
        // The offset is relative to where it is stored: the int 12 stored at 40 points to 52.
        return offset + buffer.getInt(offset);
    }
}
