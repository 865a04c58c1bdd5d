/* Stand-in for the HMS SDK (Huawei Mobile Services), which no registry serves: only the members this project calls. */
package com.huawei.hms.support.account.result;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import java.util.function.Function;

/** An account read from a sign-in result Intent's extras. */
public class AuthAccount {
    /** Status of a sign-in result that holds no account and names no status: cancelled. */
    public static final int SIGN_IN_CANCELLED = 2012;

    private final String displayName;
    private final int accountFlag;
    private final int ageRange;

    public AuthAccount(Intent intent) {
        displayName = intent.getStringExtra("displayName");
        accountFlag = intent.getIntExtra("accountFlag", 0);
        ageRange = intent.getIntExtra("ageRange", 0);
    }

    /** The account in a sign-in result, made by {@code reader}, or the failure when it holds none. */
    public static <T extends AuthAccount> Task<T> parse(Intent intent, Function<Intent, T> reader) {
        if (intent == null || !intent.hasExtra("displayName")) {
            int status = intent == null ? SIGN_IN_CANCELLED : intent.getIntExtra("status", SIGN_IN_CANCELLED);
            return Task.forException(new ApiException(new Status(status, null)));
        }
        return Task.forResult(reader.apply(intent));
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getAccountFlag() {
        return accountFlag;
    }

    public int getAgeRange() {
        return ageRange;
    }
}
