/*
 * Finds the employee CV rows (tsirm_empcv) whose employee field equals the given id, using the
 * cached helper for that entity. It keeps one stateless shared instance, which
 * IEmpCVApplicationService.getInstance returns.
 */
package kd.tsc.tsirm.business.application.service.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsirm.business.application.service.IEmpCVApplicationService;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

/**
 * 员工简历服务ServiceImpl，员工简历为 tsirm_empcv，字段 employee 指向员工
 */
public class EmpCVApplicationServiceImpl implements IEmpCVApplicationService {
    public static final EmpCVApplicationServiceImpl INSTANCE = new EmpCVApplicationServiceImpl();

    @Override
    public DynamicObject[] getEmpCVDyByEmpId(Long empId) {
        QFilter filter = new QFilter("employee", "=", empId);
        // Only the id field is requested, so callers get CV ids to work with rather than full CV
        // contents.
        return ServiceHelperCache.getHrBaseServiceHelper("tsirm_empcv").query("id", new QFilter[]{filter});
    }
}
