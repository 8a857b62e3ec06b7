/*
 * Declares how a form sends messages to receivers over the chosen channels. getInstance returns
 * the shared SendMsgFormServiceImpl, which loops over receivers and channels and sends one message
 * for each pair.
 */
package kd.tsc.tsirm.business.application.service;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.IFormView;
import kd.tsc.tsirm.business.application.service.impl.SendMsgFormServiceImpl;

/**
 * 表单发送消息服务
 */
public interface ISendMsgFormService {
    static ISendMsgFormService getInstance() {
        return SendMsgFormServiceImpl.INSTANCE;
    }

    void sendMsgNew(IFormView formView, DynamicObjectCollection msgChannels, List<Map<String, String>> receivers, String flexKey);
}
