/*
 * Declares the three application-file operations that main and AppFileApplicationServiceImplTest
 * drive: moving a file to another position, filling in a new file's fields, and expiring files by
 * employee.
 */
package kd.tsc.tsirm.business.application.service;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;

/**
 * 申请/简历服务
 */
public interface IAppFileApplicationService {
    OperationResult transferPosition(long appFileId, long positionId, long deliveryId);

    void assembleAppFile(DynamicObject appFile);

    void expireAppFilesByEmployeeIds(List<Long> employeeIdList);
}
