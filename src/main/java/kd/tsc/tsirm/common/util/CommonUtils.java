/*
 * Static lookups that need no instance. getUserMainOrgName loads the user once and reads org.name
 * through the org reference, so for seeded user 2 it returns the name of org 11.
 */
package kd.tsc.tsirm.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

/**
 * 通用工具类
 */
public class CommonUtils {
    private CommonUtils() {
    }

    /**
     * 用户（bos_user）主组织（org）的名称；无此用户时为空串
     */
    public static String getUserMainOrgName(long userId) {
        DynamicObject user = ServiceHelperCache.getHrBaseServiceHelper("bos_user").loadSingle(userId);
        return user == null ? "" : user.getString("org.name");
    }
}
