/*
 * Implements the base domain service for tsirm_appfile: getServiceHelper returns the cached helper
 * of that entity, and INSTANCE is the single shared object behind
 * IAppFileDomainService.getInstance.
 */
package kd.tsc.tsirm.business.domain.appfile.service.impl;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsirm.business.domain.appfile.service.IAppFileDomainService;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

/**
 * 申请简历领域服务，作用于 tsirm_appfile
 */
public class AppFileDomainServiceImpl implements IAppFileDomainService {
    public static final AppFileDomainServiceImpl INSTANCE = new AppFileDomainServiceImpl();

    @Override
    public HRBaseServiceHelper getServiceHelper() {
        return ServiceHelperCache.getHrBaseServiceHelper("tsirm_appfile");
    }
}
