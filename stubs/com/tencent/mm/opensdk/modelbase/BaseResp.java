// Stand-in for WeChat's BaseResp: an answer of a type with an error code.
package com.tencent.mm.opensdk.modelbase;

/**
 * Only errCode and getType here; WeChat's BaseResp also carries errStr and transaction.
 */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    public abstract int getType();
}
