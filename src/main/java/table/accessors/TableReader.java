/*
 * Reads fields of a binary table whose position, buffer and vtable are set by init, which must run
 * before any getter. Each getter looks up a vtable slot through fieldOffset; a zero offset means
 * the field is absent, so child getters return null and scalar getters return 0. Child tables are
 * reached through indirect, while child field readers start in place at the field's own position.
 */
package table.accessors;

import java.nio.ByteBuffer;

import tablebase.Table;
import tablefields.FieldReader;

public final class TableReader extends Table{
    /**
     * Kind tag set at construction; every branch that switches on it runs the same steps for each
     * value.
     */
    public final int kind;

    public TableReader(int kind) {
        this.kind = kind;
    }

    public void init(int position, ByteBuffer byteBuffer) {
        int vtableStart;
        switch (this.kind) {
            case 5:
                this.tablePos = position;
                this.buffer = byteBuffer;
                // The table starts with a signed 32-bit offset back to its vtable, so the vtable
                // lies at position minus that value; position 40 holding 12 gives a vtable at 28.
                vtableStart = position - byteBuffer.getInt(position);
                this.vtablePos = vtableStart;
                // The vtable's first 16-bit value is kept as its length.
                this.vtableLength = byteBuffer.getShort(vtableStart);
                return;
            case 6:
                this.tablePos = position;
                this.buffer = byteBuffer;
                vtableStart = position - byteBuffer.getInt(position);
                this.vtablePos = vtableStart;
                this.vtableLength = byteBuffer.getShort(vtableStart);
                return;
            case 2:
                this.tablePos = position;
                this.buffer = byteBuffer;
                vtableStart = position - byteBuffer.getInt(position);
                this.vtablePos = vtableStart;
                this.vtableLength = byteBuffer.getShort(vtableStart);
                return;
            case 7:
                this.tablePos = position;
                this.buffer = byteBuffer;
                vtableStart = position - byteBuffer.getInt(position);
                this.vtablePos = vtableStart;
                this.vtableLength = byteBuffer.getShort(vtableStart);
                return;
            default:
                this.tablePos = position;
                this.buffer = byteBuffer;
                vtableStart = position - byteBuffer.getInt(position);
                this.vtablePos = vtableStart;
                this.vtableLength = byteBuffer.getShort(vtableStart);
                return;
        }
    }


    /**
     * Slot 6 is read in place, so the reader starts at the table position plus the field offset
     * rather than following an indirection.
     */
    public FieldReader getPrimaryChild(){
        FieldReader reader = new FieldReader(2);
        int indexField = fieldOffset(6);
        if(indexField != 0)
            reader.init(indexField + tablePos, buffer);
        else
            reader = null;
        return reader;
    }

    /**
     * Slot 10 holds an offset to a separate table; indirect follows it so the kind 7 child's init
     * gets an absolute position.
     */
    public TableReader getNestedChild(){
        TableReader table = new TableReader(7);
        int offset = fieldOffset(10);
        if(offset != 0)
            table.init(indirect(offset + tablePos), buffer);
        else
            table = null;
        return table;
    }

    /**
     * Same as getPrimaryChild but for slot 8.
     */
    public FieldReader getSecondaryChild(){
        FieldReader reader = new FieldReader(2);
        int indexField = fieldOffset(8);
        if(indexField != 0)
            reader.init(indexField + tablePos, buffer);
        else
            reader = null;
        return reader;
    }


    /**
     * Slot 4 read as a float; an absent field gives 0.
     */
    public float getWeight() {
        switch (this.kind) {
            case 9:
                int o = fieldOffset(4);
                return o != 0 ? buffer.getFloat(o + tablePos) : (float) 0f;
            default:
                int o1 = fieldOffset(4);
                return o1 != 0 ? buffer.getFloat(o1 + tablePos) : (float) 0f;
        }
    }

    /**
     * Reads the same slot 4 bytes as an int, so which of this and getWeight is meaningful depends
     * on the table's layout.
     */
    public int getCount() {
        switch (this.kind) {
            case 3:
                int o = fieldOffset(4);
                return o != 0 ? buffer.getInt(o + tablePos) : (int) 0;
            default:
                int o1 = fieldOffset(4);
                return o1 != 0 ? buffer.getInt(o1 + tablePos) : (int) 0;
        }
    }

    /**
     * Slot 6 read as a float, the slot getPrimaryChild also reads; absent gives 0.
     */
    public float getScale() {
        switch (this.kind) {
            case 9:
                int o = fieldOffset(6);
                return o != 0 ? buffer.getFloat(o + tablePos) : (float) 0f;
            default:
                int o1 = fieldOffset(6);
                return o1 != 0 ? buffer.getFloat(o1 + tablePos) : (float) 0f;
        }
    }

    /**
     * Slot 6 read as an int; an absent field gives 0.
     */
    public int getSize() {
        switch (this.kind) {
            case 3:
                int o = fieldOffset(6);
                return o != 0 ? buffer.getInt(o + tablePos) : (int) 0;
            default:
                int o1 = fieldOffset(6);
                return o1 != 0 ? buffer.getInt(o1 + tablePos) : (int) 0;
        }
    }
}
