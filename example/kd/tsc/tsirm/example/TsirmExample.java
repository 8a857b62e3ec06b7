/*
 * The start: does the host's part (current user, records in the stand-in store, the screening
 * form) and calls every job of the module once, printing what each returns or changes.
 */
package kd.tsc.tsirm.example;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsirm.business.application.service.IAppFileApplicationService;
import kd.tsc.tsirm.business.application.service.impl.AppFileApplicationServiceImpl;
import kd.tsc.tsirm.business.domain.resumefilter.ResumefilterBusinessHelper;
import kd.tsc.tsirm.business.domain.rsm.service.StdRsmServiceHelper;

/**
 * Shared by main and the JUnit tests: seed() resets the store and the current user, record() and
 * store() build rows, and screeningForm() builds the screening form.
 */
public class TsirmExample {

    /**
     * Builds an unsaved row from alternating field names and values, so record("bos_org", "id",
     * 10L) sets id to 10. An odd argument count throws ArrayIndexOutOfBoundsException on the last
     * name, and a non-String name throws ClassCastException.
     */
    public static DynamicObject record(String entityName, Object... fieldValues) {
        DynamicObject dy = new DynamicObject(entityName);
        for (int i = 0; i < fieldValues.length; i += 2) {
            dy.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return dy;
    }

    /**
     * Same as record(), but also saves the row so later queries and loads by id can find it; the
     * caller gets back the object that was saved.
     */
    public static DynamicObject store(String entityName, Object... fieldValues) {
        DynamicObject dy = record(entityName, fieldValues);
        DataStore.save(dy);
        return dy;
    }

    /**
     * Current user 1 (employee 201, CV 401); screeners 2 and 3; files 701 and 702 of employee 202 in
     * process (702 locked), 703 of employee 203 expired; resume 402 merged into 401.
     */
    public static void seed() {
        // Clearing first makes seed() repeatable. Every test's @BeforeEach calls it, so rows
        // written by one test, such as recommendations, new or expired files, never reach the next
        // test.
        DataStore.clear();
        // User 1 is the current user for code that reads RequestContext: the recommender in
        // ResumeFilterHelper, and the modifier 1 that the expiry test expects.
        RequestContext.get().setCurrUserId(1L);
        DynamicObject hq = store("bos_org", "id", 10L, "name", "总部");
        DynamicObject branch = store("bos_org", "id", 11L, "name", "华南分公司");
        DynamicObject recruiter = store("bos_user", "id", 1L, "name", "王敏", "org", hq, "phone", "13800000001", "email", "wangmin@example.com");
        store("bos_user", "id", 2L, "name", "李强", "org", branch, "phone", "13800000002", "email", "liqiang@example.com");
        store("bos_user", "id", 3L, "name", "赵丽", "org", branch, "phone", "13800000003", "email", "zhaoli@example.com");
        // Employee 201 points to user 1, and CV 401 belongs to that employee; with this chain the
        // tests expect getCurrentPersonStdRsm to return resume 401.
        DynamicObject employee = store("hr_employee", "id", 201L, "user", recruiter);
        DynamicObject candidate = store("hr_employee", "id", 202L);
        store("tsirm_empcv", "id", 401L, "employee", employee);
        // Resume 401 is the main record (mid 0, ismerge "0"). 402 is merged into it (mid 401,
        // ismerge "1"). 403 points to it by mid but is not merged. This gives the merge lookups
        // one case of each kind.
        DynamicObject rsm = store("tsirm_employeersm", "id", 401L, "employee", employee, "empposorgrel", record("hr_empposorgrel", "id", 501L),
                "mid", 0L, "sourcevid", 0L, "ismerge", "0", "socialworkage", 6);
        DynamicObject merged = store("tsirm_employeersm", "id", 402L, "employee", candidate, "mid", 401L, "sourcevid", 900L, "ismerge", "1");
        store("tsirm_employeersm", "id", 403L, "mid", 401L, "sourcevid", 0L, "ismerge", "0");
        // Education row 601 refers to 402's sourcevid 900 and row 602 to 402's own id; getEntryDys
        // for 402 is expected to return only 601.
        store("tsirm_rsmeduexp", "id", 601L, "stdrsm", 900L, "school", "华南理工大学");
        store("tsirm_rsmeduexp", "id", 602L, "stdrsm", 402L, "school", "中山大学");
        // A process with one stage (1101) holding one job status (1201); assembleAppFile is
        // expected to copy these ids into recrustg and recrustat.
        DynamicObject stage = record("entryentity", "rqmtstg", record("tsrbd_rqmtstg", "id", 1101L),
                "subentryentity", new DynamicObjectCollection(record("subentryentity", "jobstatus", record("tsrbd_jobstatus", "id", 1201L))));
        DynamicObject proc = store("tsrbd_rqmtproc", "id", 1001L, "entryentity", new DynamicObjectCollection(stage));
        // Position 801 belongs to org 11 and 802 to org 10. Both are managed by user 1 and share
        // the process, so a file moved between them changes org but keeps the stages.
        DynamicObject position = store("tsirm_position", "id", 801L, "name", "Java工程师", "adminorg", branch, "createorg", branch,
                "manager", recruiter, "recruproc", proc);
        store("tsirm_position", "id", 802L, "name", "测试工程师", "adminorg", hq, "createorg", hq, "manager", recruiter, "recruproc", proc);
        DynamicObject advert = store("tsirm_advert", "id", 901L, "position", position);
        // Files 701 and 702 (employee 202) are in process, and 702 is locked; 703 (employee 203)
        // is expired and has no islocked. This gives the checks one pass, one locked case and one
        // not-in-process case.
        store("tsirm_appfile", "id", 701L, "number", "AF-701", "employee", candidate, "stdrsm", merged, "createorg", branch,
                "position", position, "advert", advert, "filestatus", "A", "islocked", false);
        store("tsirm_appfile", "id", 702L, "number", "AF-702", "employee", candidate, "stdrsm", merged, "createorg", branch,
                "position", position, "filestatus", "A", "islocked", true);
        store("tsirm_appfile", "id", 703L, "number", "AF-703", "employee", store("hr_employee", "id", 203L), "stdrsm", rsm,
                "createorg", hq, "position", position, "filestatus", "B");
    }

    /**
     * The recommend-for-screening form, opened from the workbench with the given screeners and
     * the "email" channel, under a parent view.
     */
    public static FormView screeningForm(long... screenerIds) {
        // Each screener becomes one presentee row whose fbasedataid is a bos_user with only an id,
        // the shape that getPresenteeIds and saveResumeFilterRecommend read.
        DynamicObjectCollection presentee = new DynamicObjectCollection();
        for (long screenerId : screenerIds) {
            presentee.add(record("presentee", "fbasedataid", record("bos_user", "id", screenerId)));
        }
        // One channel numbered "email"; SendMsgFormServiceImpl uses that number both as the
        // channel and as the key that picks the receiver's address.
        DynamicObject channel = record("msgchannel", "fbasedataid", record("tsrbd_msgchannel", "number", "email"));
        DynamicObject formData = record("tsirm_resumefilter", "presentee", presentee, "msgchannel", new DynamicObjectCollection(channel),
                "msgtemplate", record("tsrbd_msgtemplate", "scene", record("tsrbd_msgscene", "id", 1301L)));
        FormView view = new FormView(new FormShowParameter(), formData);
        // The parent view is where the success notification lands after a completed save, as the
        // helper test checks.
        view.setParentView(new FormView(new FormShowParameter(), record("tsirm_appfilelist")));
        return view;
    }

    /**
     * Steps run in order against one seeded store, so each step sees the earlier writes; the final
     * expiry, for example, runs after the transfer and the screening save.
     */
    public static void main(String[] args) {
        seed();
        IAppFileApplicationService appFileService = new AppFileApplicationServiceImpl();

        // Moves file 701 to position 802 under delivery 5001 and keeps the id of the new file; the
        // tests expect 701 itself to stay on position 801.
        Object newFileId = appFileService.transferPosition(701L, 802L, 5001L).getSuccessPkIds().get(0);
        System.out.println("transferPosition saved: " + DataStore.query("tsirm_appfile", new QFilter[]{new QFilter("id", "=", newFileId)})[0]);
        // An unsaved file with only resume 401 and advert 901 set; assembleAppFile is expected to
        // fill in the rest, taking the position from the advert.
        DynamicObject newFile = record("tsirm_appfile", "stdrsm", StdRsmServiceHelper.getStdRsmDy(401L),
                "advert", DataStore.query("tsirm_advert", new QFilter[]{new QFilter("id", "=", 901L)})[0]);
        appFileService.assembleAppFile(newFile);
        System.out.println("assembleAppFile: " + newFile);

        System.out.println("getStdRsmDy(401): " + StdRsmServiceHelper.getStdRsmDy(401L));
        // Id 499 has no row; the tests expect an empty record that carries id 499 rather than
        // null.
        System.out.println("getStdRsmDy(499): " + StdRsmServiceHelper.getStdRsmDy(499L));
        // Only existing rows are returned, so ids 401 and 403 give 2 records.
        System.out.println("getStdRsmDys: " + StdRsmServiceHelper.getStdRsmDys(Arrays.asList(401L, 403L)).length + " records");
        System.out.println("getMidStdRsm([401]): " + StdRsmServiceHelper.getMidStdRsm(Arrays.asList(401L)));
        System.out.println("existDy(402): " + StdRsmServiceHelper.existDy(402L, "tsirm_employeersm")
                + ", isExists(ismerge=1): " + StdRsmServiceHelper.isExists(new QFilter[]{new QFilter("ismerge", "=", "1")}));
        System.out.println("getEntryDys(402): " + Arrays.toString(StdRsmServiceHelper.getEntryDys("tsirm_rsmeduexp", 402L)));
        System.out.println("getNotMergedSimilarIds: " + StdRsmServiceHelper.getNotMergedSimilarIds(Sets.newHashSet(401L, 402L, 403L)));
        // Raises resume 401's socialworkage from 6 to 7. Then 402 is changed in memory and written
        // back through update(); the print below reads both again to show that the writes were
        // stored.
        StdRsmServiceHelper.singleUpdateCurrStdRsm(401L, Collections.singletonMap("socialworkage", 7));
        DynamicObject rsm402 = StdRsmServiceHelper.getStdRsmDy(402L);
        rsm402.set("ismerge", "2");
        StdRsmServiceHelper.update(new DynamicObject[]{rsm402});
        System.out.println("updated: socialworkage " + StdRsmServiceHelper.getStdRsmDy(401L).get("socialworkage")
                + ", ismerge " + StdRsmServiceHelper.getStdRsmDy(402L).get("ismerge"));
        System.out.println("getCurrentPersonStdRsm: " + StdRsmServiceHelper.getCurrentPersonStdRsm());

        // Parameter for the embedded selected-files page, shown in container flex_selectedappfile
        // and carrying files 701 and 702.
        FormShowParameter selectedParam = ResumefilterBusinessHelper.getSelectedAppFileShowParameter(Arrays.asList(701L, 702L));
        System.out.println("selected files view: " + selectedParam.getFormId() + " " + selectedParam.getOpenStyle().getShowType()
                + " in " + selectedParam.getOpenStyle().getTargetKey() + " " + selectedParam.getCustomParams());
        FormView form = screeningForm(2L, 3L);
        // getAppFileIds finds the embedded page through this page-cache key and the view
        // registered under page-1; both are needed, or it falls back to the appfileids parameter,
        // or to an empty list.
        form.getPageCache().put("tsirm_selectedappfile", "page-1");
        form.addView("page-1", new FormView(selectedParam, record("tsirm_selectedappfile")));
        System.out.println("getAppFileIds (embedded view): " + ResumefilterBusinessHelper.getAppFileIds(form));
        System.out.println("getPresenteeIds: " + ResumefilterBusinessHelper.getPresenteeIds(form));
        // 703 is expired, so the in-process check gives false.
        System.out.println("checkFileStatusA([701,703]): " + ResumefilterBusinessHelper.checkFileStatusA(Arrays.asList(701L, 703L)));
        // A single passing file gives the pair (true, null).
        System.out.println("checkAppfileLocked([701]): " + ResumefilterBusinessHelper.checkAppfileLocked(Arrays.asList(701L)));
        // With several files the right side is a modal result form: 701 can continue, while 702
        // (locked) and 703 (expired) fail.
        FormShowParameter resultForm = (FormShowParameter) ResumefilterBusinessHelper.checkAppfileLocked(Arrays.asList(701L, 702L, 703L)).getRight();
        System.out.println("checkAppfileLocked([701,702,703]): " + resultForm.getFormId() + " " + resultForm.getCustomParams());

        FormView mistaken = screeningForm(2L);
        // This form has no embedded page, so its file ids come from this JSON parameter.
        mistaken.getFormShowParameter().setCustomParam("appfileids", "[703]");
        // The view-based overload reads [703]; 703 is not in process, so it is expected to leave a
        // tip, save nothing and keep the form open.
        ResumefilterBusinessHelper.saveModelAndClosePage(null, mistaken);
        System.out.println("mistake (file 703 expired): tip " + mistaken.getNotifications());
        // One file and two screeners give 2 recommendation records; the parent is then notified,
        // data is returned and the form closes.
        ResumefilterBusinessHelper.saveModelAndClosePage(form, Arrays.asList(701L));
        System.out.println("saved: " + Arrays.toString(DataStore.query("tsirm_recommendfilter", new QFilter[0])));
        System.out.println("parent: " + ((FormView) form.getParentView()).getNotifications() + ", returned "
                + form.getReturnData() + ", successId " + form.getFormShowParameter().getCustomParam("successId") + ", closed " + form.isClosed());

        // Expires every file whose employee is 202, locked 702 included; the loop prints each file
        // with its new status and the modifier stamped on it.
        appFileService.expireAppFilesByEmployeeIds(Arrays.asList(202L));
        for (DynamicObject appFile : DataStore.query("tsirm_appfile", new QFilter[]{new QFilter("employee", "=", 202L)})) {
            System.out.println("expired: " + appFile.get("number") + " status " + appFile.get("filestatus") + " modifier " + appFile.get("modifier"));
        }
    }
}
