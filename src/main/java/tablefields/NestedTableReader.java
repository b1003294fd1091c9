/*
 * A table reader whose init follows the stored offset back to the vtable and caches that vtable's
 * length.
 */
package tablefields;

import java.nio.ByteBuffer;

import tablebase.Table;

/** A table referenced from another table. */
public final class NestedTableReader extends Table {
    public final int kind;

    public NestedTableReader(int kind) {
        this.kind = kind;
    }

    public void init(int position, ByteBuffer byteBuffer) {
        this.tablePos = position;
        this.buffer = byteBuffer;
        // Example: a tablePos of 100 holding 12 gives vtablePos 88; a negative stored value puts
        // the vtable after the table.
        this.vtablePos = position - byteBuffer.getInt(position);
        // This length is in bytes and includes the vtable's own two header shorts.
        this.vtableLength = byteBuffer.getShort(vtablePos);
    }
}
