/*
 * Loads one application file by id with only the named fields selected, using the cached
 * tsirm_appfile helper; unlike AppFileDataHelper, the caller chooses the fields.
 */
package kd.tsc.tsirm.business.domain.appfile.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

/**
 * 申请简历辅助类
 */
public class AppFileHelper {
    private AppFileHelper() {
    }

    public static DynamicObject queryOne(long appFileId, String selectFields) {
        return ServiceHelperCache.getHrBaseServiceHelper("tsirm_appfile").loadOne(selectFields, appFileId);
    }
}
