// Host stand-in: array checks, handed on to commons-lang3.
package kd.bos.dataentity.utils;

public class ArrayUtils {
    public static boolean isNotEmpty(Object[] array) {
        return org.apache.commons.lang3.ArrayUtils.isNotEmpty(array);
    }
}
