// Stand-in for the recruitment base module: a domain service over its major entity.
package kd.tsc.tsrbd.business.domain.base;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public interface ITSCBaseDomainService {
    HRBaseServiceHelper getServiceHelper();

    default DynamicObject[] query(String selectFields, QFilter[] filters) {
        return getServiceHelper().query(selectFields, filters);
    }

    default void save(DynamicObject[] dynamicObjects) {
        getServiceHelper().update(dynamicObjects);
    }
}
