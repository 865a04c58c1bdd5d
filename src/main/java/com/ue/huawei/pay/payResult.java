package com.ue.huawei.pay;

/**
 * The result of a pay.
 */
public enum payResult {
    SUCCESS
}
