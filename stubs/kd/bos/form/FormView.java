// Host stand-in: a plain form view. It keeps its notifications, the data returned to the parent
// and whether it was closed, so that a caller can read them. A closed view returns no data.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.DataModel;

public class FormView implements IFormView {
    private final FormShowParameter formShowParameter;
    private final DataModel model;
    private final Map<String, String> pageCache = new HashMap<>();
    private final Map<String, IFormView> views = new HashMap<>();
    private final List<String> notifications = new ArrayList<>();
    private IFormView parentView;
    private Object returnData;
    private boolean closed;

    public FormView(FormShowParameter formShowParameter, DynamicObject dataEntity) {
        this.formShowParameter = formShowParameter;
        this.model = new DataModel(dataEntity);
    }

    public DataModel getModel() {
        return model;
    }

    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    public Map<String, String> getPageCache() {
        return pageCache;
    }

    public IFormView getView(String pageId) {
        return views.get(pageId);
    }

    public void addView(String pageId, IFormView view) {
        views.put(pageId, view);
    }

    public IFormView getParentView() {
        return parentView;
    }

    public void setParentView(IFormView parentView) {
        this.parentView = parentView;
    }

    public void showTipNotification(String message) {
        notifications.add(message);
    }

    public void showSuccessNotification(String message) {
        notifications.add(message);
    }

    public List<String> getNotifications() {
        return notifications;
    }

    // Nothing is rendered here, so there are no pending client actions to send.
    public void sendFormAction(IFormView view) {
    }

    public void returnDataToParent(Object data) {
        if (!closed) {
            this.returnData = data;
        }
    }

    public Object getReturnData() {
        return returnData;
    }

    public void close() {
        this.closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
