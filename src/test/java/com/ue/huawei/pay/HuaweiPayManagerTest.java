/*
 * Drives the pay manager through the real launcher Activity. Each test pays or stores a pending
 * request, plays the store's reply, and checks three things: which requests reach the callback,
 * whether the owned purchase was consumed, and whether the request stays saved in the
 * pay_request_ids preferences. Purchase data is signed with a key made for each test, whose public
 * half is installed as the app's, so both valid and forged signatures can be produced.
 */
package com.ue.huawei.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.huawei.hms.iap.IapClient;
import com.ue.game.MainActivity;
import com.uelink.game.PayRequest;
import com.uelink.game.SignatureUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuaweiPayManagerTest {
    private MainActivity activity;
    private PrivateKey storeKey;
    /**
     * Every request the callback received, in order; any non-success result fails the test inside
     * the callback.
     */
    private final List<PayRequest> delivered = new ArrayList<>();
    private final PayCallback callback = new PayCallback() {
        @Override
        public void onPayResult(PayRequest request, payResult result) {
            assertEquals(payResult.SUCCESS, result);
            delivered.add(request);
        }
    };

    @Before
    public void startApp() throws Exception {
        // The owned-purchase map is static, so purchases left by an earlier test are cleared
        // before the app starts.
        IapClient.ownedPurchases.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the delayed pay init and the silent sign-in run before any test pays.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Drains earlier launches so that the next Activity purchaseResult sees is the purchase
        // itself.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // the sign-in the start asked for
        }
        KeyPair keys = newKeys();
        storeKey = keys.getPrivate();
        // the build hides the app's real key; the store's key for this test stands in its place
        SignatureUtil.setPublicKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
    }

    private static KeyPair newKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair on every call; a second call gives the forging key that
        // badSignatureDeliversNothing uses.
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /**
     * Signs exactly as SignatureUtil.verify checks: SHA256WithRSA over the UTF-8 bytes, Base64
     * without line breaks.
     */
    private static String sign(String data, PrivateKey key) throws Exception {
        Signature signature = Signature.getInstance("SHA256WithRSA");
        signature.initSign(key);
        signature.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /** The store's signed purchase data of a paid request, which the store holds as owned. */
    private String owned(String requestId) throws Exception {
        // Sets purchaseState 0 and puts the request id in the payload, so the delivered request
        // can be matched to this purchase. The map entry is what consuming removes.
        String data = new JSONObject().put("purchaseState", 0).put("purchaseToken", "token-" + requestId)
                .put("productId", "gold").put("developerPayload", requestId).toString();
        IapClient.ownedPurchases.put(data, sign(data, storeKey));
        return data;
    }

    private SharedPreferences savedRequests() {
        return activity.getSharedPreferences("pay_request_ids", Activity.MODE_PRIVATE);
    }

    private PayRequest pay() {
        PayRequest request = new PayRequest(activity, "{\"productId\":\"gold\"}");
        request.bindCallback(callback);
        HuaweiPayManager.getInstance().pay(activity, request);
        return request;
    }

    private void purchaseResult(Intent result) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase must have been started for result under request code 190002.
        assertEquals(190002, started.requestCode);
        // Delivers the result through MainActivity.onActivityResult, which forwards it to the pay
        // manager.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    private static Intent result(int returnCode, String data, String signature) {
        return new Intent().putExtra("returnCode", returnCode)
                .putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", signature);
    }

    @Test
    public void paidPurchaseIsDeliveredConsumedAndItsRequestForgotten() throws Exception {
        PayRequest request = pay();
        String data = owned(request.requestId);

        // The valid signature from owned(), so this takes the path that delivers, consumes and
        // forgets the request.
        purchaseResult(result(0, data, IapClient.ownedPurchases.get(data)));

        assertEquals(1, delivered.size());
        assertEquals(request.requestId, delivered.get(0).requestId);
        assertEquals("gold", delivered.get(0).productId);
        assertTrue(IapClient.ownedPurchases.isEmpty());
        assertFalse(savedRequests().contains(request.requestId));
    }

    @Test
    public void badSignatureDeliversNothing() throws Exception {
        PayRequest request = pay();
        String data = owned(request.requestId);

        // Signed with a key other than the installed one, so verification must fail.
        purchaseResult(result(0, data, sign(data, newKeys().getPrivate())));

        assertTrue(delivered.isEmpty());
        assertEquals("verify signature fail", ShadowToast.getTextOfLatestToast());
        // The request stays saved, so a later checkPay can still find it.
        assertTrue(savedRequests().contains(request.requestId));
    }

    @Test
    public void cancelledOrFailedPurchaseDeliversNothingAndKeepsTheRequest() {
        PayRequest cancelled = pay();
        // An Intent with no extras is the cancelled case; returnCode -1 below is the failed case.
        purchaseResult(new Intent());
        PayRequest failed = pay();
        purchaseResult(result(-1, null, null));

        assertTrue(delivered.isEmpty());
        assertTrue(savedRequests().contains(cancelled.requestId));
        assertTrue(savedRequests().contains(failed.requestId));
    }

    @Test
    public void alreadyOwnedResultDeliversTheOwnedPurchase() throws Exception {
        PayRequest request = pay();
        owned(request.requestId);

        // The reply carries no purchase data; what gets delivered is the owned purchase stored
        // above.
        purchaseResult(result(60051, null, null));

        assertEquals(request.requestId, delivered.get(0).requestId);
        assertTrue(IapClient.ownedPurchases.isEmpty());
    }

    @Test
    public void checkPayDeliversOwnedPurchaseOfARequestSavedBeforeARestart() throws Exception {
        // A request saved as if by an earlier run, keyed by its id with its JSON as the value.
        savedRequests().edit().putString("saved-1", "{\"requestId\":\"saved-1\",\"productId\":\"gold\"}").commit();
        owned("saved-1");

        // The assertions follow without idling the looper, so here delivery happens within the
        // call.
        HuaweiPayManager.getInstance().checkPay(activity, callback);

        assertEquals("saved-1", delivered.get(0).requestId);
        assertFalse(savedRequests().contains("saved-1"));
    }

    @Test
    public void checkPayWithHandlerSendsWhatOneForAPaidSavedRequest() throws Exception {
        savedRequests().edit().putString("saved-2", "{\"requestId\":\"saved-2\",\"productId\":\"gold\"}").commit();
        owned("saved-2");
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies msg because the Looper recycles the original after handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };

        HuaweiPayManager.getInstance().checkPayDelayed(activity, 500, handler);
        // One second covers the 500 delay before the check runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, messages.size());
        // A paid saved request arrives as what 1, with the request's JSON object as obj.
        assertEquals(1, messages.get(0).what);
        assertEquals("saved-2", ((JSONObject) messages.get(0).obj).getString("requestId"));
    }
}
