// Host stand-in: a filter of "=", "!=" and "in" conditions joined by and; a reference is compared
// by its id, and values by their text, so 5, 5L and "5" are equal.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    public QFilter and(String property, String cp, Object value) {
        conditions.add(new Object[]{property, cp, value});
        return this;
    }

    public boolean test(DynamicObject dynamicObject) {
        for (Object[] condition : conditions) {
            Object actual = dynamicObject.get((String) condition[0]);
            String text = String.valueOf(actual instanceof DynamicObject ? ((DynamicObject) actual).get("id") : actual);
            Object value = condition[2];
            switch ((String) condition[1]) {
                case "=":
                    if (!text.equals(String.valueOf(value))) {
                        return false;
                    }
                    break;
                case "!=":
                    if (text.equals(String.valueOf(value))) {
                        return false;
                    }
                    break;
                case "in":
                    if (((Collection<?>) value).stream().noneMatch(v -> text.equals(String.valueOf(v)))) {
                        return false;
                    }
                    break;
                default:
                    // Any other operator throws here, while the host's filter also takes operators
                    // such as > and like.
                    throw new UnsupportedOperationException((String) condition[1]);
            }
        }
        return true;
    }
}
