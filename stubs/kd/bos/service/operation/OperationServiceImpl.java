// Host stand-in: runs an operation locally; only "save" is known, which writes to the store.
package kd.bos.service.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.DataStore;

public class OperationServiceImpl {
    public OperationResult localInvokeOperation(String operationKey, DynamicObject[] dataEntities, OperateOption option) {
        if (!"save".equals(operationKey)) {
            throw new UnsupportedOperationException(operationKey);
        }
        OperationResult result = new OperationResult();
        for (DynamicObject dataEntity : dataEntities) {
            // Saved straight to the store, skipping the validators the host's save runs.
            DataStore.save(dataEntity);
            result.getSuccessPkIds().add(dataEntity.get("id"));
        }
        return result;
    }
}
