// Host stand-in: numbers from a code rule, one sequence per entity and organisation.
package kd.bos.servicehelper.coderule;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {
    private static final Map<String, Integer> SEQUENCES = new HashMap<>();

    public static synchronized String getNumber(String entityNumber, DynamicObject dataEntity, String orgId) {
        String prefix = entityNumber + "-" + orgId;
        int sequence = SEQUENCES.merge(prefix, 1, Integer::sum);
        return String.format("%s-%04d", prefix, sequence);
    }
}
