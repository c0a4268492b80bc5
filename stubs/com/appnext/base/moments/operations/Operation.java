// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
package com.appnext.base.moments.operations;

import com.appnext.base.moments.OperationResult;
import com.appnext.base.moments.data.model.OperationContext;
import com.appnext.base.moments.util.DataTypes;

public abstract class Operation {
    protected final OperationContext operationContext;

    public Operation(OperationContext operationContext) {
        this.operationContext = operationContext;
    }

    public abstract void startOperation();

    public abstract void onFinished();

    protected abstract DataTypes.ValueType getValueType();

    protected abstract boolean hasPermission();

    protected abstract void executeOperation();

    // Hands the result back to the SDK's caller, which ends the operation
    protected void reportResult(OperationResult result) {
        onFinished();
    }
}
