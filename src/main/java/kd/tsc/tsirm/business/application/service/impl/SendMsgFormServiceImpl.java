package kd.tsc.tsirm.business.application.service.impl;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.message.MessageCenterServiceHelper;
import kd.tsc.tsirm.business.application.service.ISendMsgFormService;

/**
 * 表单发送消息服务ServiceImpl
 */
public class SendMsgFormServiceImpl implements ISendMsgFormService {
    public static final SendMsgFormServiceImpl INSTANCE = new SendMsgFormServiceImpl();

    /**
     * Sends each receiver one message over every chosen channel; a channel's number ("phone",
     * "email") names the receiver's address, and the form's "scene" parameter the template scene.
     * The flex panel key names where the form shows the receivers; nothing is read from it here.
     */
    @Override
    public void sendMsgNew(IFormView formView, DynamicObjectCollection msgChannels, List<Map<String, String>> receivers, String flexKey) {
        Object scene = formView.getFormShowParameter().getCustomParam("scene");
        for (Map<String, String> receiver : receivers) {
            for (DynamicObject msgChannel : msgChannels) {
                String channel = msgChannel.getString("fbasedataid.number");
                MessageCenterServiceHelper.send(channel, receiver.get(channel), "scene " + scene + ": " + receiver);
            }
        }
    }
}
