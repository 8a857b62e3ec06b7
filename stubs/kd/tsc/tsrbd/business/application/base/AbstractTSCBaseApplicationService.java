// Stand-in for the recruitment base module: an application service whose query and save run
// through its major domain service.
package kd.tsc.tsrbd.business.application.base;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsrbd.business.domain.base.ITSCBaseDomainService;

public abstract class AbstractTSCBaseApplicationService {
    public abstract ITSCBaseDomainService getMajorDomainService();

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return getMajorDomainService().query(selectFields, filters);
    }

    public void save(DynamicObject[] dynamicObjects) {
        getMajorDomainService().save(dynamicObjects);
    }
}
