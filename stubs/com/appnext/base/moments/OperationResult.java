// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
package com.appnext.base.moments;

public class OperationResult {

    public enum ResultStatus {
        NoPermission$a89e2d2
    }

    private final ResultStatus status;

    public OperationResult(ResultStatus status) {
        this.status = status;
    }
}
