package kd.tsc.tsirm.common.constants;

/**
 * 申请简历常量
 */
public interface AppFileConstants {
    /**
     * 申请简历状态：进行中，同 AppFileStatusEnum.IN_PROCESS
     */
    String APP_FILE_STATUS_IN = "A";
}
