/* Stand-in for the HMS SDK (Huawei Mobile Services), which no registry serves: only the members this project calls. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
