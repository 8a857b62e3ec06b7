// Host stand-in: localized texts; the default text is the only language here.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String projectName) {
        return text;
    }
}
