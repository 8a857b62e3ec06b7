/*
 * Declares the lookup of employee CVs by employee id; getInstance returns the one shared
 * EmpCVApplicationServiceImpl.
 */
package kd.tsc.tsirm.business.application.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tsc.tsirm.business.application.service.impl.EmpCVApplicationServiceImpl;

/**
 * 员工简历服务
 */
public interface IEmpCVApplicationService {
    static IEmpCVApplicationService getInstance() {
        return EmpCVApplicationServiceImpl.INSTANCE;
    }

    DynamicObject[] getEmpCVDyByEmpId(Long empId);
}
