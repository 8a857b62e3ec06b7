/*
 * Application file status codes: "A" while in process and "B" once expired, read through getValue.
 */
package kd.tsc.tsirm.common.enums;

/**
 * 申请简历状态
 */
public enum AppFileStatusEnum {
    IN_PROCESS("A"),
    EXPIRED("B");

    private final String value;

    AppFileStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
