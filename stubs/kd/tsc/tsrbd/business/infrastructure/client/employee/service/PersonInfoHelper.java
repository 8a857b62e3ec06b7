// Stand-in for the recruitment base module: users (bos_user) and their employees (hr_employee,
// field user).
package kd.tsc.tsrbd.business.infrastructure.client.employee.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

public class PersonInfoHelper {
    public static Long getEmpId(long userId) {
        DynamicObject employee = ServiceHelperCache.getHrBaseServiceHelper("hr_employee")
                .loadOne("id", new QFilter[]{new QFilter("user", "=", userId)});
        return employee == null ? 0L : employee.getLong("id");
    }

    public static DynamicObject getSimplePersonInfo(long userId, String selectFields) {
        return ServiceHelperCache.getHrBaseServiceHelper("bos_user").loadOne(selectFields, userId);
    }
}
