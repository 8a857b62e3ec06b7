/*
 * Domain service for application files; getInstance returns the shared AppFileDomainServiceImpl,
 * and the rest of the contract comes from ITSCBaseDomainService.
 */
package kd.tsc.tsirm.business.domain.appfile.service;

import kd.tsc.tsirm.business.domain.appfile.service.impl.AppFileDomainServiceImpl;
import kd.tsc.tsrbd.business.domain.base.ITSCBaseDomainService;

/**
 * 申请简历领域服务
 */
public interface IAppFileDomainService extends ITSCBaseDomainService {
    static IAppFileDomainService getInstance() {
        return AppFileDomainServiceImpl.INSTANCE;
    }
}
