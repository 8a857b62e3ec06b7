// Stand-in for the HR base module: data access to one entity over the host's store. Field lists
// are not applied; whole records come back.
package kd.hr.hbp.business.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {
    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(entityName);
    }

    public DynamicObject loadSingle(Object id) {
        return loadOne("", id);
    }

    public DynamicObject loadOne(String selectFields, Object id) {
        return loadOne(selectFields, new QFilter[]{new QFilter("id", "=", id)});
    }

    public DynamicObject loadOne(String selectFields, QFilter[] filters) {
        DynamicObject[] dys = query(filters);
        return dys.length == 0 ? null : dys[0];
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return query(filters);
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return query(filters);
    }

    public DynamicObject[] query(QFilter[] filters) {
        return DataStore.query(entityName, filters);
    }

    public boolean isExists(Object id) {
        return loadSingle(id) != null;
    }

    public boolean isExists(QFilter[] filters) {
        return query(filters).length > 0;
    }

    public void update(DynamicObject[] dynamicObjects) {
        for (DynamicObject dynamicObject : dynamicObjects) {
            DataStore.save(dynamicObject);
        }
    }
}
