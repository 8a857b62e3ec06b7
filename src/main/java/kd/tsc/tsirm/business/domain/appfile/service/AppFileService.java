/*
 * Validates a list of application files before an operation. Each file is loaded by id and placed
 * either in the success ids or in the error infos of one ValidateResult, which the caller reads
 * both ways. A file fails if its status is not the in-process value "A"; otherwise it fails if
 * islocked is true. Only the first failing check is reported, so a file that is both expired and
 * locked gets just the status message.
 */
package kd.tsc.tsirm.business.domain.appfile.service;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.validate.ValidateResult;
import kd.tsc.tsirm.common.enums.AppFileStatusEnum;

/**
 * 申请简历服务
 */
public class AppFileService {
    private static final AppFileService INSTANCE = new AppFileService();

    private AppFileService() {
    }

    public static AppFileService getInstance() {
        return INSTANCE;
    }

    /**
     * 校验申请简历是否进行中且未锁定（字段 islocked）
     *
     * @param appFileIds 申请简历id
     * @param opName     操作名称，用于错误信息
     * @return 可继续的id与每条失败的错误信息
     */
    public ValidateResult validateAppFileInProcessAndLocked(List<Long> appFileIds, String opName) {
        ValidateResult validateResult = new ValidateResult();
        for (Long appFileId : appFileIds) {
            DynamicObject appFile = AppFileDataHelper.queryAppFileById(appFileId);
            String error = null;
            if (!AppFileStatusEnum.IN_PROCESS.getValue().equals(appFile.getString("filestatus"))) {
                error = ResManager.loadKDString("候选人不在流程中，不能%s。", "AppFileService_0", "tsc-tsirm-business");
            } else if (Boolean.TRUE.equals(appFile.get("islocked"))) {
                error = ResManager.loadKDString("申请简历已锁定，不能%s。", "AppFileService_1", "tsc-tsirm-business");
            }
            if (error == null) {
                validateResult.getSuccessPkIds().add(appFileId);
            } else {
                // String.format puts opName into the %s slot, so an opName of "推荐筛选" yields
                // "申请简历已锁定，不能推荐筛选。", the text the helper test expects for locked file 702.
                validateResult.getAllErrorInfo().add(new OperateErrorInfo(appFileId, String.format(error, opName)));
            }
        }
        return validateResult;
    }
}
