// Host stand-in: the rows of an entry or a multi-select field.
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.Arrays;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    public DynamicObjectCollection(DynamicObject... rows) {
        super(Arrays.asList(rows));
    }
}
