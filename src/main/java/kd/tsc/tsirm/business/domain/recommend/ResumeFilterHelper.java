package kd.tsc.tsirm.business.domain.recommend;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.message.MessageCenterServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsirm.business.domain.appfile.service.AppFileDataHelper;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

/**
 * 推荐筛选辅助类，推荐筛选记录为 tsirm_recommendfilter
 */
public class ResumeFilterHelper {
    private static final ResumeFilterHelper INSTANCE = new ResumeFilterHelper();

    private ResumeFilterHelper() {
    }

    public static ResumeFilterHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 每份申请简历、每个筛选人（表单的 presentee）各生成一条推荐筛选记录，推荐人为当前用户；由调用方保存
     */
    public DynamicObject[] saveResumeFilterRecommend(DynamicObject dataEntity, List<Long> appFileIds) {
        HRBaseServiceHelper recommendHelper = ServiceHelperCache.getHrBaseServiceHelper("tsirm_recommendfilter");
        // The recommender is loaded once, before the loops, so every record refers to the same
        // current-user object.
        DynamicObject recommender = ServiceHelperCache.getHrBaseServiceHelper("bos_user").loadSingle(RequestContext.get().getCurrUserId());
        List<DynamicObject> recommends = new ArrayList<>();
        for (Long appFileId : appFileIds) {
            DynamicObject appFile = AppFileDataHelper.queryAppFileById(appFileId);
            // Files form the outer loop, so records come out grouped by file; a form with no
            // presentees produces an empty array.
            for (DynamicObject presentee : dataEntity.getDynamicObjectCollection("presentee")) {
                DynamicObject recommend = recommendHelper.generateEmptyDynamicObject();
                recommend.set("appfile", appFile);
                recommend.set("filterhandlepeople", presentee.getDynamicObject("fbasedataid"));
                recommend.set("filterrecommender", recommender);
                recommends.add(recommend);
            }
        }
        return recommends.toArray(new DynamicObject[0]);
    }

    /**
     * 给每条推荐筛选的筛选人发送待办
     */
    public void sendTaskToPresentee(DynamicObject[] recommends) {
        String title = ResManager.loadKDString("请筛选申请简历%s", "ResumeFilterHelper_0", "tsc-tsirm-business");
        for (DynamicObject recommend : recommends) {
            MessageCenterServiceHelper.send("todo", recommend.getString("filterhandlepeople.id"),
                    String.format(title, recommend.getString("appfile.number")));
        }
    }
}
