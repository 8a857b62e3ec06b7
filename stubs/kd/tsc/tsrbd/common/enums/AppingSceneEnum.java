// Stand-in for the recruitment base module: message scenes.
package kd.tsc.tsrbd.common.enums;

public enum AppingSceneEnum {
    NOTICE_FILTERRECOMMEND("notice_filterrecommend");

    private final String combKey;

    AppingSceneEnum(String combKey) {
        this.combKey = combKey;
    }

    public String getCombKey() {
        return combKey;
    }
}
