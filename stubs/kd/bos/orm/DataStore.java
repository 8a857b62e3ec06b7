// Host stand-in: one in-memory store for all entities, by entity name and id. Loads hand out
// copies and saves keep copies; a record saved with id 0 gets a new id in place.
package kd.bos.orm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class DataStore {
    private static final Map<String, Map<Long, DynamicObject>> TABLES = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(100000L);

    public static synchronized void save(DynamicObject dynamicObject) {
        if (dynamicObject.getLong("id") == 0L) {
            dynamicObject.set("id", IDS.incrementAndGet());
        }
        TABLES.computeIfAbsent(dynamicObject.getEntityName(), k -> new LinkedHashMap<>())
                .put(dynamicObject.getLong("id"), dynamicObject.copy());
    }

    public static synchronized DynamicObject[] query(String entityName, QFilter[] filters) {
        return TABLES.getOrDefault(entityName, new HashMap<>()).values().stream()
                .filter(dy -> Arrays.stream(filters).allMatch(filter -> filter.test(dy)))
                .map(DynamicObject::copy).toArray(DynamicObject[]::new);
    }

    public static synchronized void clear() {
        TABLES.clear();
    }
}
