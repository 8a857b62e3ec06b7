// Host stand-in: the view of an open form.
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.DataModel;

/**
 * Declares only a few of the platform IFormView's methods.
 */
public interface IFormView {
    DataModel getModel();

    FormShowParameter getFormShowParameter();

    Map<String, String> getPageCache();

    IFormView getView(String pageId);

    IFormView getParentView();

    void showTipNotification(String message);

    void showSuccessNotification(String message);

    void sendFormAction(IFormView view);

    void returnDataToParent(Object data);

    void close();
}
