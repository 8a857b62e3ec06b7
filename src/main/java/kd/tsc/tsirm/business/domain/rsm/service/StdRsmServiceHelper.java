/*
 * Static helpers for reading and writing "tsirm_employeersm" records through HRBaseServiceHelper,
 * keeping no state of their own. Lookups load single records or arrays by id and check whether ids
 * exist. getMidStdRsm groups already-merged records under their mid. getEntryDys reaches entry
 * rows through a record's sourcevid. Update methods write field maps or whole objects back, and
 * getCurrentPersonStdRsm maps the logged-in user to a record.
 */
package kd.tsc.tsirm.business.domain.rsm.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsirm.business.application.service.IEmpCVApplicationService;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;
import kd.tsc.tsrbd.business.infrastructure.client.employee.service.PersonInfoHelper;

public class StdRsmServiceHelper {

    private StdRsmServiceHelper() {

    }

    public static DynamicObject getStdRsmDy(Long stdRsmId) {
        // The helper comes from ServiceHelperCache, while most other methods here build a new
        // HRBaseServiceHelper on each call.
        HRBaseServiceHelper helper = ServiceHelperCache.getHrBaseServiceHelper("tsirm_employeersm");
        DynamicObject single;
        if (StdRsmServiceHelper.existDy(stdRsmId, "tsirm_employeersm")) {
            single = helper.loadSingle(stdRsmId);
        } else {
            single = helper.generateEmptyDynamicObject();
            single.set("id", stdRsmId);
        }

        return single;
    }

    public static DynamicObject[] getStdRsmDys(List<Long> stdRsmIds) {
        QFilter filter = new QFilter("id", "in", stdRsmIds);
        HRBaseServiceHelper helper = ServiceHelperCache.getHrBaseServiceHelper("tsirm_employeersm");
        return helper.loadDynamicObjectArray(new QFilter[]{filter});
    }

    /**
     * 根据中间态id获取已经合并的定版单(不包含当前提交的中间态)
     *
     * @param stdRsmIds 中间态id
     * @return midId-stdRsmIds
     */
    public static Map<Long, List<Long>> getMidStdRsm(List<Long> stdRsmIds) {
        DynamicObject[] dys = StdRsmServiceHelper.getStdRsmDys(stdRsmIds);
        List<Long> midList = Arrays.stream(dys).map(dy -> dy.getLong("mid")).collect(Collectors.toList());
        // The passed ids are added as mids too, so records whose mid is one of the passed ids are
        // also found.
        midList.addAll(stdRsmIds);

        QFilter filter = new QFilter("mid", "in", midList);
        // Records with sourcevid 0 are excluded, so only records that have a source version count
        // as merged.
        filter.and("sourcevid", "!=", 0L);
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tsirm_employeersm");
        String selectFields = "id,mid";
        DynamicObject[] rsmDys = helper.query(selectFields, new QFilter[]{filter});
        Map<Long, List<Long>> resultMap = Maps.newHashMapWithExpectedSize(midList.size());
        for (DynamicObject rsmDy : rsmDys) {
            long mid = rsmDy.getLong("mid");
            // Any list reuses the same mid key; for rows (1,mid 5) and (2,mid 5) the result is
            // {5:[1,2]}.
            List<Long> list = resultMap.getOrDefault(mid, Lists.newArrayListWithCapacity(16));
            list.add(rsmDy.getLong("id"));
            resultMap.put(mid, list);
        }
        return resultMap;
    }

    public static boolean existDy(Long id, String entryNumber) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entryNumber);
        return helper.isExists(id);
    }

    public static boolean isExists(QFilter[] qFilters) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tsirm_employeersm");
        return helper.isExists(qFilters);
    }

    public static DynamicObject[] getEntryDys(String entryNumber, Long stdRsmId) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entryNumber);
        // Entry rows are matched on the record's sourcevid, not its id.
        DynamicObject stdRsmDy = StdRsmServiceHelper.getStdRsmDy(stdRsmId);
        Long vid = stdRsmDy.getLong("sourcevid");
        QFilter filter = new QFilter("stdrsm", "=", vid);
        return helper.loadDynamicObjectArray(new QFilter[]{filter});
    }

    /**
     * 获取未合并的待合并单据
     *
     * @param similarIds 待合并id
     * @return 待合并id
     */
    public static List<Long> getNotMergedSimilarIds(Set<Long> similarIds) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tsirm_employeersm");
        // ismerge is compared as the string "0".
        QFilter qFilter = new QFilter("id", "in", similarIds).and("ismerge", "=", "0");
        DynamicObject[] dys = helper.query(new QFilter[]{qFilter});
        return Arrays.stream(dys).map(dy -> dy.getLong("id")).collect(Collectors.toList());
    }

    /**
     * Each map key must be a field of the entity; the loaded record is changed in place and the
     * whole object is written back.
     */
    public static void singleUpdateCurrStdRsm(Long stdRsmId, Map<String, Object> updateMap) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tsirm_employeersm");
        DynamicObject updateDy = helper.loadSingle(stdRsmId);
        for (Map.Entry<String, Object> entry : updateMap.entrySet()) {
            updateDy.set(entry.getKey(), entry.getValue());
        }
        helper.update(new DynamicObject[]{updateDy});
    }

    public static void update(DynamicObject[] dynamicObjects) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tsirm_employeersm");
        helper.update(dynamicObjects);
    }

    public static DynamicObject getCurrentPersonStdRsm() {
        // An employee id of 0 means the current user has no employee, and null is returned.
        long bosUserId = RequestContext.get().getCurrUserId();
        Long empId = PersonInfoHelper.getEmpId(bosUserId);
        long empCvId = 0L;
        if (empId != 0L) {
            DynamicObject[] empCVDy = IEmpCVApplicationService.getInstance().getEmpCVDyByEmpId(empId);
            if (empCVDy == null || empCVDy.length == 0) {
                return null;
            }
            // Only the first CV returned for the employee is used.
            empCvId = empCVDy[0].getLong("id");
            HRBaseServiceHelper stdRsmHelper = ServiceHelperCache.getHrBaseServiceHelper("tsirm_employeersm");
            // The CV id is used as the record id, and only id and socialworkage are loaded; no
            // match yields whatever loadOne returns.
            return stdRsmHelper.loadOne("id,socialworkage", new QFilter[]{new QFilter("id", "=", empCvId)});
        } else {
            return null;
        }
    }

}
