/*
 * Loads one application file (tsirm_appfile) by id through the cached helper; AppFileService and
 * ResumeFilterHelper call it once for each file id they process.
 */
package kd.tsc.tsirm.business.domain.appfile.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

/**
 * 申请简历数据辅助类
 */
public class AppFileDataHelper {
    private AppFileDataHelper() {
    }

    public static DynamicObject queryAppFileById(Long appFileId) {
        return ServiceHelperCache.getHrBaseServiceHelper("tsirm_appfile").loadSingle(appFileId);
    }
}
