package kd.tsc.tsirm.business.domain.resumefilter;

import static kd.tsc.tsirm.example.TsirmExample.record;
import static kd.tsc.tsirm.example.TsirmExample.screeningForm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.message.MessageCenterServiceHelper;
import kd.tsc.tsirm.example.TsirmExample;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ResumefilterBusinessHelperTest {

    @BeforeEach
    void seed() {
        TsirmExample.seed();
        // Sent messages build up across calls, so without clearing, the save test's counts would
        // include messages from earlier tests.
        MessageCenterServiceHelper.clear();
    }

    @Test
    void getAppFileIdsFromEmbeddedViewParameterOrNeither() {
        FormShowParameter selected = ResumefilterBusinessHelper.getSelectedAppFileShowParameter(Arrays.asList(701L, 702L));
        assertEquals(ShowType.InContainer, selected.getOpenStyle().getShowType());
        assertEquals("flex_selectedappfile", selected.getOpenStyle().getTargetKey());
        FormView form = screeningForm();
        // No embedded page and no appfileids parameter give an empty list, not null.
        assertEquals(Collections.emptyList(), ResumefilterBusinessHelper.getAppFileIds(form));
        form.getFormShowParameter().setCustomParam("appfileids", "[703]");
        assertEquals(Arrays.asList(703L), ResumefilterBusinessHelper.getAppFileIds(form));
        form.getPageCache().put("tsirm_selectedappfile", "page-1");
        // Once the embedded page is registered it takes precedence over the appfileids parameter
        // set above, giving 701 and 702 instead of 703.
        form.addView("page-1", new FormView(selected, record("tsirm_selectedappfile")));
        assertEquals(Arrays.asList(701L, 702L), ResumefilterBusinessHelper.getAppFileIds(form));
    }

    @Test
    void getPresenteeIdsNoneSomeOrTooMany() {
        assertEquals(Collections.emptyList(), ResumefilterBusinessHelper.getPresenteeIds(screeningForm()));
        assertEquals(Arrays.asList(2L, 3L), ResumefilterBusinessHelper.getPresenteeIds(screeningForm(2L, 3L)));
        // Eleven screeners exceed the limit: the result is null and exactly one notification is
        // shown, while two screeners come back in order.
        FormView tooMany = screeningForm(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        assertNull(ResumefilterBusinessHelper.getPresenteeIds(tooMany));
        assertEquals(1, tooMany.getNotifications().size());
    }

    @Test
    void checkFileStatusA() {
        assertTrue(ResumefilterBusinessHelper.checkFileStatusA(Arrays.asList(701L, 702L)));
        assertFalse(ResumefilterBusinessHelper.checkFileStatusA(Arrays.asList(701L, 703L)));
    }

    @Test
    void checkAppfileLockedOneOrSeveral() {
        // A single file gives a plain pair: true with nothing on the right when it passes, and
        // false with the failure text when it is locked.
        assertEquals(Pair.of(true, null), ResumefilterBusinessHelper.checkAppfileLocked(Arrays.asList(701L)));
        assertEquals(Pair.of(false, "申请简历已锁定，不能推荐筛选。"), ResumefilterBusinessHelper.checkAppfileLocked(Arrays.asList(702L)));
        // Three files give a modal result form whose title counts 3 in total, 1 that can continue
        // and 2 that failed (702 locked, 703 expired), with one error message for each failure.
        Pair<Boolean, Object> several = ResumefilterBusinessHelper.checkAppfileLocked(Arrays.asList(701L, 702L, 703L));
        FormShowParameter resultForm = (FormShowParameter) several.getRight();
        assertFalse(several.getLeft());
        assertEquals(ShowType.Modal, resultForm.getOpenStyle().getShowType());
        assertEquals("共3条数据，可继续进行1条，失败2条", resultForm.getCustomParam("title"));
        assertEquals(2, ((List<?>) resultForm.getCustomParam("errorMsg")).size());
        assertEquals(Arrays.asList(701L), resultForm.getCustomParam("successPkIds"));
    }

    @Test
    void saveModelAndClosePageRecommendsTasksAndMessagesEachScreenerOnce() {
        FormView form = screeningForm(2L, 3L);
        ResumefilterBusinessHelper.saveModelAndClosePage(form, Arrays.asList(701L, 702L));
        DynamicObject[] saved = DataStore.query("tsirm_recommendfilter", new QFilter[0]);
        List<String> sent = MessageCenterServiceHelper.getSent();
        assertEquals(4, saved.length);
        assertEquals(4, sent.stream().filter(m -> m.startsWith("[todo")).count());
        assertEquals(2, sent.stream().filter(m -> m.startsWith("[email -> ")).count());
        assertTrue(sent.get(4).contains("inre_rfnt_resq=2"));
        // The success entry in the returned map and the single parent notification show that the
        // success path ran in full before the form closed.
        assertEquals("提交成功", ((Map<?, ?>) form.getReturnData()).get("success"));
        assertEquals(1, ((FormView) form.getParentView()).getNotifications().size());
        assertTrue(form.isClosed());
    }

    @Test
    void saveModelAndClosePageStopsWhenFileNotInProcess() {
        FormView form = screeningForm(2L);
        // 703 is expired, so the whole save is refused, and 701 is not saved either.
        form.getFormShowParameter().setCustomParam("appfileids", "[701,703]");
        ResumefilterBusinessHelper.saveModelAndClosePage(null, form);
        assertEquals(Arrays.asList("只能对流程中的候选人进行推荐筛选"), form.getNotifications());
        assertEquals(0, DataStore.query("tsirm_recommendfilter", new QFilter[0]).length);
        assertFalse(form.isClosed());
    }
}
