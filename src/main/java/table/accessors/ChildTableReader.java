/*
 * Reads an offset-based table whose slot 4 points to a nested table, returning null when that
 * field is absent.
 */
package table.accessors;

import tablebase.Table;
import tablefields.NestedTableReader;

public final class ChildTableReader extends Table {


    public NestedTableReader getNestedTable() {
        NestedTableReader nestedTable = new NestedTableReader(12);
        int o = fieldOffset(4);
        if(o != 0)
            nestedTable.init(indirect(o + tablePos), buffer);
        else
            nestedTable = null;
        return nestedTable;
    }
}
