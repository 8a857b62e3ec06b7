/*
 * Application service for recruitment application files (the tsirm_appfile entity), built on a
 * base service whose domain service is the app-file singleton. transferPosition builds a new
 * application file for another position and persists it through the private save operation helper,
 * which waives right and data-permission checks. assembleAppFile fills a new application file in
 * place from its resume, its advert, the position and that position's recruitment process; it does
 * not save anything itself. expireAppFilesByEmployeeIds marks every file of the given employees as
 * expired through the inherited query and save.
 */
package kd.tsc.tsirm.business.application.service.impl;

import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsirm.business.application.service.IAppFileApplicationService;
import kd.tsc.tsirm.business.domain.appfile.service.IAppFileDomainService;
import kd.tsc.tsirm.common.enums.AppFileStatusEnum;
import kd.tsc.tsrbd.business.application.base.AbstractTSCBaseApplicationService;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

/**
 * 申请/简历服务ServiceImpl
 */
public class AppFileApplicationServiceImpl extends AbstractTSCBaseApplicationService implements IAppFileApplicationService {
    private static final Log LOG = LogFactory.getLog(AppFileApplicationServiceImpl.class);

    @Override
    public IAppFileDomainService getMajorDomainService() {
        return IAppFileDomainService.getInstance();
    }

    /***
     * 转岗
     * 只能修改申请简历上的职位，其他相关项目关系保持原有关系
     *
     * @param appFileId  appFileId
     * @param positionId positionId
     * @param deliveryId deliveryId
     * @return 保存操作结果
     */
    public OperationResult transferPosition(long appFileId, long positionId, long deliveryId) {
        // deliveryId is only written to this log line.
        LOG.info("appFileId:{},positionId:{},deliveryId:{}", appFileId, positionId, deliveryId);
        HRBaseServiceHelper appFileHelper = ServiceHelperCache.getHrBaseServiceHelper("tsirm_appfile");
        HRBaseServiceHelper positionHelper = ServiceHelperCache.getHrBaseServiceHelper("tsirm_position");

        // Loads only createorg, stdrsm, advert and delivery from the existing file, which is
        // enough to copy the resume and organisation below.
        DynamicObject originalAppFile = appFileHelper.loadOne(String.join(",", "createorg",
                "stdrsm", "advert", "delivery"), appFileId);

        // A fresh empty object rather than the loaded one is filled, so only the resume,
        // organisation and new position are carried over, and the advert is cleared to 0.
        DynamicObject appFile = appFileHelper.generateEmptyDynamicObject();
        appFile.set("stdrsm", originalAppFile.get("stdrsm"));
        appFile.set("advert", 0L);
        appFile.set("createorg", originalAppFile.get("createorg"));
        appFile.set("position", positionHelper.loadSingle(positionId));
        return invokeSaveAppFileOp(appFile);
    }

    /**
     * 应聘中或录用中的申请简历新增逻辑汇总
     *
     * @param appFile
     */
    public void assembleAppFile(DynamicObject appFile) {
        // 账号
        DynamicObject rsm = appFile.getDynamicObject("stdrsm");
        // Precondition: stdrsm must already be set, since its employee and employment relation are
        // copied straight onto the file.
        appFile.set("employee", rsm.get("employee"));
        // 聘用关系
        appFile.set("empposorgrel", rsm.get("empposorgrel_id"));
        // 简历状态
        appFile.set("filestatus", AppFileStatusEnum.IN_PROCESS.getValue());
        // 公告
        long advertId = appFile.getLong("advert.id");
        // Only the advert's position id is loaded, because it is read only when the file has no
        // position yet.
        HRBaseServiceHelper advertHelper = ServiceHelperCache.getHrBaseServiceHelper("tsirm_advert");
        DynamicObject advert = advertHelper.loadOne("position.id", advertId);
        // 职位
        DynamicObject position = appFile.getDynamicObject("position");
        if (HRObjectUtils.isEmpty(position)) {
            long positionId = advert.getLong("position.id");
            HRBaseServiceHelper positionHelper = ServiceHelperCache.getHrBaseServiceHelper("tsirm_position");
            // Loads exactly the fields read below (manager, adminorg, createorg, recruproc.id), so
            // adding a new position field here also means adding it to this list.
            position = positionHelper.loadOne(String.join(",", "manager", "adminorg", "createorg", "recruproc.id"), positionId);
            appFile.set("position", position);
        }
        // 行政组织
        appFile.set("adminorg", position.get("adminorg"));
        // 归属组织
        DynamicObject positionCreateOrg = position.getDynamicObject("createorg");
        // The position's creating organisation replaces the file's one only when present; this
        // must happen before numbering, which uses the final createorg.
        if (!HRObjectUtils.isEmpty(positionCreateOrg)) {
            appFile.set("createorg", positionCreateOrg);
        }
        // 归属管理员
        DynamicObject positionManager = position.getDynamicObject("manager");
        if (!HRObjectUtils.isEmpty(positionManager)) {
            appFile.set("manager", positionManager);
        }
        // 招聘流程
        long recProcId = position.getLong("recruproc.id");
        // The file starts at the first stage of the position's recruitment process and that
        // stage's first status, so the process needs at least one stage and the stage at least one
        // status, or get(0) fails.
        HRBaseServiceHelper recProcHelper = ServiceHelperCache.getHrBaseServiceHelper("tsrbd_rqmtproc");
        DynamicObject recProc = recProcHelper.loadSingle(recProcId);
        DynamicObjectCollection entryEntity = recProc.getDynamicObjectCollection("entryentity");
        DynamicObject stageEntity = entryEntity.get(0);
        // 招聘阶段
        appFile.set("recrustg", stageEntity.get("rqmtstg.id"));
        DynamicObjectCollection subEntryEntity = stageEntity.getDynamicObjectCollection("subentryentity");
        DynamicObject statusEntity = subEntryEntity.get(0);
        // 招聘状态
        appFile.set("recrustat", statusEntity.get("jobstatus.id"));
        //编码
        if (HRStringUtils.isEmpty(appFile.getString("number"))) {
            // The code rule number is taken for the file's own organisation id, so createorg must
            // be set whenever number is empty.
            DynamicObject createOrg = appFile.getDynamicObject("createorg");
            String number = CodeRuleServiceHelper.getNumber("tsirm_appfile", appFile, createOrg.getString("id"));
            appFile.set("number", number);
        }
        // 创建人
        if (HRObjectUtils.isEmpty(appFile.get("creator"))) {
            // Falls back to the current request user only when no creator was supplied.
            appFile.set("creator", RequestContext.get().getCurrUserId());
        }
    }

    /**
     * Runs the standard save operation locally on one object, with both the right check and the
     * data-permission check switched off through the option variables, and returns the result
     * unchecked for the caller to inspect.
     */
    private OperationResult invokeSaveAppFileOp(DynamicObject appFile) {
        OperationServiceImpl operationService = new OperationServiceImpl();
        OperateOption operateOption = OperateOption.create();
        operateOption.setVariableValue("ishasright", Boolean.TRUE.toString());
        operateOption.setVariableValue("skipCheckDataPermission", Boolean.TRUE.toString());
        OperationResult operationResult = operationService.localInvokeOperation("save", new DynamicObject[]{appFile}, operateOption);
        LOG.info("operationResult:{}", operationResult);
        return operationResult;
    }

    /**
     * 将人员所有申请简历置为无效。
     *
     * @param employeeIdList
     */
    public void expireAppFilesByEmployeeIds(List<Long> employeeIdList) {
        // Selects every application file whose employee is in the list, loading only the three
        // fields changed below.
        QFilter employeeFilter = new QFilter("employee", "in", employeeIdList);
        DynamicObject[] appFiles = query("filestatus,modifier,modifytime", new QFilter[]{employeeFilter});
        long currUserId = RequestContext.get().getCurrUserId();
        // One timestamp and one user id are shared by all files, so the whole batch records the
        // same modification moment, and all files are saved together in one call.
        Date modifyDate = new Date();
        for (DynamicObject appFile : appFiles) {
            appFile.set("filestatus", AppFileStatusEnum.EXPIRED.getValue());
            appFile.set("modifier", currUserId);
            appFile.set("modifytime", modifyDate);
        }
        save(appFiles);
    }
}
