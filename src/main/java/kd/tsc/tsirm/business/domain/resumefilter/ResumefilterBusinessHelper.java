/*
 * Form-side helper for the resume screening recommendation ("推荐筛选") flow on application files. A
 * typical path first checks the chosen files with checkAppfileLocked or checkFileStatusA.
 * saveModelAndClosePage then saves the form's data as recommendation records, sends to-do tasks,
 * messages each distinct screener and closes the form, returning a success map to the parent.
 * Application file ids come either from an embedded selected-files view whose page id sits in the
 * page cache, or from a JSON custom parameter. All members are static and share one
 * ResumeFilterHelper instance, so the class holds no per-call state.
 */
package kd.tsc.tsirm.business.domain.resumefilter;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.operation.OperationServiceImpl;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsirm.business.application.service.ISendMsgFormService;
import kd.tsc.tsirm.business.domain.appfile.service.AppFileDataHelper;
import kd.tsc.tsirm.business.domain.appfile.service.AppFileHelper;
import kd.tsc.tsirm.business.domain.appfile.service.AppFileService;
import kd.tsc.tsirm.business.domain.recommend.ResumeFilterHelper;
import kd.tsc.tsirm.business.domain.resumefilter.service.SelectedAppFileService;
import kd.tsc.tsirm.common.constants.AppFileConstants;
import kd.tsc.tsirm.common.constants.recommend.ResumeFilterConstants;
import kd.tsc.tsirm.common.util.CommonUtils;
import kd.tsc.tsirm.common.utils.ContextUrlUtil;
import kd.tsc.tsrbd.business.infrastructure.client.employee.service.PersonInfoHelper;
import kd.tsc.tsrbd.common.enums.AppingSceneEnum;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 推荐筛选业务辅助类
 *
 */
public final class ResumefilterBusinessHelper {
    private static final Log logger = LogFactory.getLog(ResumefilterBusinessHelper.class);

    /**
     * Single shared helper used by save to build recommendation objects and send to-do tasks.
     */
    private static ResumeFilterHelper resumeFilterHelper = ResumeFilterHelper.getInstance();

    private ResumefilterBusinessHelper() {
    }

    /**
     * Stops with a tip when any file is not in process; otherwise saves the current data entity
     * and hands the saved records on for messaging and closing.
     */
    public static void saveModelAndClosePage(IFormView formView, List<Long> appFileIds) {
        boolean checkResult = checkFileStatusA(appFileIds);
        // 简历状态是否是进行中
        if (!checkResult) {
            String error = ResManager.loadKDString("只能对流程中的候选人进行推荐筛选", "ResumefilterBusinessHelper_0", "tsc-tsirm-formplugin");
            formView.showTipNotification(error);
            return;
        }

        DynamicObject dataEntity = formView.getModel().getDataEntity(true);
        DynamicObject[] filterRecommend = save(dataEntity, appFileIds);
        sendMsgAndClosePage(formView, filterRecommend, appFileIds);
    }

    /**
     * 保存推荐筛选
     *
     * @param dataEntity
     * @param appFileIds
     * @return
     */
    public static DynamicObject[] save(DynamicObject dataEntity, List<Long> appFileIds) {
        // The helper turns the form data and file ids into recommendation objects, which are then
        // saved with the right check switched off; to-do tasks go to screeners only when at least
        // one object was produced.
        DynamicObject[] filterRecommend = resumeFilterHelper.saveResumeFilterRecommend(dataEntity, appFileIds);
        OperationServiceImpl operationService = new OperationServiceImpl();
        OperateOption option = OperateOption.create();
        option.setVariableValue("ishasright", String.valueOf(true));
        operationService.localInvokeOperation("save", filterRecommend, option);
        // 提交成功给筛选人发送待办
        if (ArrayUtils.isNotEmpty(filterRecommend)) {
            resumeFilterHelper.sendTaskToPresentee(filterRecommend);
        }
        return filterRecommend;
    }

    /**
     * 发送消息 & 关闭页面
     *
     * @param formView
     * @param filterRecommend
     * @param appFileIds
     */
    public static void sendMsgAndClosePage(IFormView formView, DynamicObject[] filterRecommend, List<Long> appFileIds) {
        // returnMap is the same map object as ResumeFilterConstants.RECOM_SUCC, so the "success"
        // entry put on the next line is part of what is returned to the parent.
        Map<String, String> returnMap = ResumeFilterConstants.RECOM_SUCC;
        ResumeFilterConstants.RECOM_SUCC.put("success", ResManager.loadKDString("提交成功", "ResumefilterBusinessHelper_1", "tsc-tsirm-business"));
        if (ArrayUtils.isNotEmpty(filterRecommend)) {
            List<Map<String, String>> list = new ArrayList<>();
            // Tracks screeners already messaged so each person gets one message; if two
            // recommendations share a handler, only the first one's id goes into the message.
            Set<Long> handlerIds = Sets.newHashSetWithExpectedSize(16);
            for (DynamicObject recommend : filterRecommend) {
                Map<String, String> map = new HashMap<>();
                DynamicObject handlePeopleObj = recommend.getDynamicObject("filterhandlepeople");
                if (handlePeopleObj == null) {
                    continue;
                }
                // Contact details come from the person record of the handler; a missing person is
                // skipped like a missing handler.
                DynamicObject person = PersonInfoHelper.getSimplePersonInfo(handlePeopleObj.getLong("id"), "id, phone, email");
                if (person == null || handlerIds.contains(person.getLong("id"))) {
                    continue;
                }
                String phone = person.getString("phone");
                String email = person.getString("email");
                map.put("phone", phone);
                map.put("email", email);
                map.put("id", recommend.getString("id"));
                map.put("scene", String.valueOf(AppingSceneEnum.NOTICE_FILTERRECOMMEND.getCombKey()));
                // The total number of selected files is sent to every screener, e.g. "3" when
                // three ids were passed in.
                map.put("inre_rfnt_resq", String.valueOf(appFileIds.size()));
                DynamicObject recommenderObj = recommend.getDynamicObject("filterrecommender");
                // A missing recommender becomes id 0 before the organisation name lookup.
                long recommenderID = (recommenderObj != null) ? recommenderObj.getLong("id") : 0L;
                map.put("inre_rfnt_refp", CommonUtils.getUserMainOrgName(recommenderID));
                map.put("inre_rfnt_resl", ContextUrlUtil.getContextUrl() + "/index.html?billFormId=tsirm_recommendself&type=list&source=email");
                map.put("inre_rfnt_reslname", ResManager.loadKDString("立即登录", "ResumefilterBusinessHelper_2", "tsc-tsirm-business"));
                list.add(map);
                handlerIds.add(person.getLong("id"));
            }
            // The message scene comes from the chosen message template, and successId lists every
            // saved recommendation id, including those whose handler was skipped.
            formView.getFormShowParameter().getCustomParams().put("scene", formView.getModel().getDataEntity(true).get("msgtemplate.scene.id"));
            formView.getFormShowParameter().setCustomParam("successId", JSON.toJSONString(Arrays.stream(filterRecommend).map(dy -> dy.getLong("id")).collect(Collectors.toList())));
            // Sends the collected recipient maps over the channels chosen in the form's msgchannel
            // collection.
            ISendMsgFormService.getInstance().sendMsgNew(formView, formView.getModel().getDataEntity().getDynamicObjectCollection("msgchannel"), list, "flexmsgrecp1");
            // Clears the changed flag before the form is closed, so the close is not treated as
            // discarding edits.
            formView.getModel().setDataChanged(false);
            IFormView parentView = formView.getParentView();
            parentView.showSuccessNotification(ResManager.loadKDString("发送成功。", "ResumefilterBusinessHelper_3", "tsc-tsirm-formplugin"));
            formView.sendFormAction(parentView);
        }
        // Runs whether or not any recommendation was produced, so the parent always receives the
        // success map.
        formView.returnDataToParent(returnMap);
        formView.close();
    }

    /**
     * 保存推荐筛选并关闭页面
     *
     * @param notRepeatRecommendList
     * @param formView
     */
    public static void saveModelAndClosePage(List<Long> notRepeatRecommendList, IFormView formView) {
        // The files come from the view itself via getAppFileIds; the passed list is not read.
        List<Long> appFileIds = getAppFileIds(formView);
        saveModelAndClosePage(formView, appFileIds);
    }

    /**
     * 获取工作台传过来的申请简历
     *
     * @param formView
     * @return
     */
    public static List<Long> getAppFileIds(IFormView formView) {
        // 获取工作台传过来的申请简历
        List<Long> appFileIds = Collections.emptyList();
        // The page cache holds the page id of the embedded selected-files view; when it is absent,
        // ids are parsed from the "appfileids" JSON parameter, and with neither source the result
        // is an immutable empty list.
        String selectedAppFilePageId = formView.getPageCache().get("tsirm_selectedappfile");
        if (HRStringUtils.isNotEmpty(selectedAppFilePageId)) {
            IFormView selectedAppFileView = formView.getView(selectedAppFilePageId);
            appFileIds = SelectedAppFileService.getInstance().getSelectedAppFileIds(selectedAppFileView);
        } else {
            FormShowParameter formShowParameter = formView.getFormShowParameter();
            String appFileIdsStr = (String) formShowParameter.getCustomParam("appfileids");
            if (HRStringUtils.isNotEmpty(appFileIdsStr)) {
                appFileIds = SerializationUtils.fromJsonStringToList(appFileIdsStr, Long.class);
            }
        }
        return appFileIds;
    }

    /**
     * 获取被推荐筛选人id集合
     *
     * @param formView
     * @return
     */
    public static List<Long> getPresenteeIds(IFormView formView) {
        // Three outcomes: an empty list when no screener is chosen, null (after a tip) when more
        // than 10 are chosen, otherwise their base data ids, so callers must test for null
        // separately from empty.
        DynamicObjectCollection presenteeList = (DynamicObjectCollection) formView.getModel().getValue("presentee");
        if (presenteeList == null || presenteeList.isEmpty()) {
            return Collections.emptyList();
        }
        if (presenteeList.size() > 10) {
            formView.showTipNotification(ResManager.loadKDString("最多只能选择10个筛选人。", "ResumefilterBusinessHelper_4", "tsc-tsirm-business"));
            return null;
        }
        List<Long> presenteeIds = new ArrayList<>(presenteeList.size());
        for (DynamicObject presentee : presenteeList) {
            presenteeIds.add(presentee.getLong("fbasedataid_id"));
        }
        return presenteeIds;
    }

    /**
     * 返回简历列表工作台展示页面的FormShowParameter
     *
     * @param appFileIds
     * @return
     */
    public static FormShowParameter getSelectedAppFileShowParameter(List<Long> appFileIds) {
        // Builds the embedded view that shows the selected files inside the flex_selectedappfile
        // container, passing the ids as JSON under "appFileIds".
        FormShowParameter selectedAppfileParam = new FormShowParameter();
        selectedAppfileParam.setFormId("tsirm_selectedappfile");
        selectedAppfileParam.setShowTitle(false);
        selectedAppfileParam.getOpenStyle().setShowType(ShowType.InContainer);
        selectedAppfileParam.getOpenStyle().setTargetKey("flex_selectedappfile");
        selectedAppfileParam.setCustomParam("appFileIds", SerializationUtils.toJsonString(appFileIds));
        return selectedAppfileParam;
    }

    /**
     * 判断申请简历状态是否是进行中
     *
     * @param appFileIds
     * @return
     */
    public static boolean checkFileStatusA(List<Long> appFileIds) {
        // Stops at the first file that is not in process; an empty list yields true.
        for (Long appFileId : appFileIds) {
            // 申请简历数据，必须是进行中
            DynamicObject appFile = AppFileDataHelper.queryAppFileById(appFileId);
            String fileStatus = appFile.getString("filestatus");
            if (!AppFileConstants.APP_FILE_STATUS_IN.equals(fileStatus)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断申请简历是否被锁定
     *
     * @param appFileIds 简历的id
     * @return 当简历只有一条时，成功则返回True，否则返回False以及错误信息；
     * 当多条简历时，若存在失败，则返回False以及结果展示页面的FormShowParameter，反之返回True
     */
    public static Pair<Boolean, Object> checkAppfileLocked(List<Long> appFileIds) {
        // The localized operation name is passed into the validation so its error messages can
        // name the operation.
        String opName = ResManager.loadKDString("推荐筛选", "ResumefilterBusinessHelper_5", "tsc-tsirm-business");
        ValidateResult validateResult = AppFileService.getInstance().validateAppFileInProcessAndLocked(appFileIds, opName);
        List<Object> successPkIds = validateResult.getSuccessPkIds();
        List<OperateErrorInfo> allErrorInfo = validateResult.getAllErrorInfo();
        // With one file the result is (true, null) on success, or (false, first error message) on
        // failure.
        if (appFileIds.size() == 1) {
            // 简历只有一条时，错误信息直接返回
            boolean result = successPkIds.size() != 0;
            return Pair.of(result, result ? null : allErrorInfo.get(0).getMessage());
        }
        // 多条数据时，抽取错误信息，返回params
        if (allErrorInfo.size() > 0) {
            List<String> failFeedBackList = new ArrayList<>(allErrorInfo.size());
            for (OperateErrorInfo operateErrorInfo : allErrorInfo) {
                // Each failing primary key is parsed back to a long so the file's number can
                // prefix its error message.
                long id = Long.parseLong(operateErrorInfo.getPkValue().toString());
                DynamicObject appFile = AppFileHelper.queryOne(id, "number");
                String message = appFile.getString("number") + " ： " + operateErrorInfo.getMessage();
                failFeedBackList.add(message);
            }
            // Summary title, e.g. 5 ids with 3 successes and 2 errors fill the placeholders with
            // 5, 3 and 2.
            String titleMsg = String.format(ResManager.loadKDString("共%s条数据，可继续进行%s条，失败%s条", "ResumefilterBusinessHelper_6", "tsc-tsirm-business"),
                    appFileIds.size(), successPkIds.size(), allErrorInfo.size());

            // On any failure, returns false with a modal result form carrying the title, the
            // per-file messages and the ids that can still proceed.
            FormShowParameter formShowParameter = new FormShowParameter();
            formShowParameter.setFormId("tsirm_fr_operationresult");
            formShowParameter.setShowTitle(false);
            formShowParameter.setCustomParam("title", titleMsg);
            formShowParameter.setCustomParam("errorMsg", failFeedBackList);
            formShowParameter.setCustomParam("successPkIds", successPkIds);
            formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
            return Pair.of(false, formShowParameter);
        }
        // Reached only when several files were checked and none failed.
        return Pair.of(true, null);
    }
}
