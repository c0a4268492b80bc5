/*
 * Runs a subclass's executeOperation only when hasPermission is true and the stored disable flag
 * is not set, and otherwise reports a no-permission result. Because startOperation and onFinished
 * are final, subclasses cannot skip this check.
 */
package com.appnext.base.moments.operations;

import com.appnext.base.ErrorLogger;
import com.appnext.base.moments.OperationResult;
import com.appnext.base.moments.data.model.OperationContext;
import com.appnext.base.moments.util.DataTypes;
import com.appnext.base.moments.util.SettingsReader;

public abstract class CollectedDataSyncOperation extends Operation {

    public CollectedDataSyncOperation(OperationContext context) {
        super(context);
    }

    @Override
    public final void startOperation() {
        try {
            boolean isAidDisabled = false;
            // The flag holds the stored "isAidDisabled" setting
            Object value = SettingsReader.getValue("isAidDisabled", DataTypes.ValueType.Boolean);
            // If the setting is missing or is not a Boolean, the flag stays false and the
            // operation may run.
            if (value != null && value instanceof Boolean) {
                isAidDisabled = (Boolean) value;
            }
            if (hasPermission() && !isAidDisabled) {
                executeOperation();
            } else {
                // The same status is reported whether permission is missing or the flag is set.
                reportResult(new OperationResult(OperationResult.ResultStatus.NoPermission$a89e2d2));
            }
        } catch (Throwable t) {
            // Any failure, including one thrown by executeOperation, is logged here and never
            // reaches the caller.
            ErrorLogger.logError("SyncCollectedDataOperation$startOperation", t);
        }
    }

    @Override
    public final void onFinished() {
    }

    @Override
    protected DataTypes.ValueType getValueType() {
        return DataTypes.ValueType.String;
    }
}
