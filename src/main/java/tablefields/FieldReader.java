/*
 * A struct reader: init sets only the position and buffer, leaving vtableLength at 0, so
 * fieldOffset returns 0 for every slot.
 */
package tablefields;

import java.nio.ByteBuffer;

import tablebase.Table;

/** A struct stored in place inside a table: it starts at tablePos and has no vtable. */
public final class FieldReader extends Table {
    public final int kind;

    public FieldReader(int kind) {
        this.kind = kind;
    }

    public void init(int position, ByteBuffer byteBuffer) {
        this.tablePos = position;
        this.buffer = byteBuffer;
    }
}
