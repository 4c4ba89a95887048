// Stand-in for WeChat's BaseReq.
package com.tencent.mm.opensdk.modelbase;

/**
 * Has no members here, unlike WeChat's BaseReq, which carries fields and a getType method.
 */
public abstract class BaseReq {
}
