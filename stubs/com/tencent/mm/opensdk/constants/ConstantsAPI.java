// Stand-in for WeChat's ConstantsAPI.
package com.tencent.mm.opensdk.constants;

/**
 * Holds only the pay command; WeChat's interface defines many more command types.
 */
public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
