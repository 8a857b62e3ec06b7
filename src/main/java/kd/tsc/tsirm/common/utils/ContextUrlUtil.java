/*
 * Returns the tsc.contexturl system property, or a local default when the property is unset.
 */
package kd.tsc.tsirm.common.utils;

/**
 * 系统访问地址，取自设置 tsc.contexturl
 */
public class ContextUrlUtil {
    private ContextUrlUtil() {
    }

    public static String getContextUrl() {
        return System.getProperty("tsc.contexturl", "http://localhost:8080");
    }
}
