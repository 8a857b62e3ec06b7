package kd.tsc.tsirm.common.constants.recommend;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐筛选常量
 */
public interface ResumeFilterConstants {
    /**
     * 推荐筛选成功时返回父页面的数据
     */
    Map<String, String> RECOM_SUCC = new HashMap<>();
}
