/*
 * Reads the file ids that a selected-files page was opened with. Its appFileIds custom parameter
 * holds a JSON array such as [701,702], which is parsed into a list of Longs.
 */
package kd.tsc.tsirm.business.domain.resumefilter.service;

import java.util.List;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.IFormView;

/**
 * 已选申请简历页面服务
 */
public class SelectedAppFileService {
    private static final SelectedAppFileService INSTANCE = new SelectedAppFileService();

    private SelectedAppFileService() {
    }

    public static SelectedAppFileService getInstance() {
        return INSTANCE;
    }

    /**
     * 已选申请简历页面打开时收到的 appFileIds（JSON）
     */
    public List<Long> getSelectedAppFileIds(IFormView selectedAppFileView) {
        String appFileIds = (String) selectedAppFileView.getFormShowParameter().getCustomParam("appFileIds");
        return SerializationUtils.fromJsonStringToList(appFileIds, Long.class);
    }
}
