/*
 * Shows a subscription screen with a QR code and short text of the subscription page address, plus
 * a reason line chosen from three optional intent extras. Each of two buttons and the address text
 * gets its own click listener, told apart by the index 0, 1 or 2. The static helpers open the full
 * address through an ACTION_VIEW intent, or clear the stored auth and device tokens and restart at
 * a login screen that fits the device. In buildReasonText, status and plan type take precedence
 * over any message passed in.
 */
package com.brivetor.xtreamplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.brivetor.xtreamplayer.security.SecurePrefs;
import com.brivetor.xtreamplayer.touch.TouchLoginActivity;
import com.brivetor.xtreamplayer.utils.DeviceProfile;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Locale;

public final class SubscriptionExpiredActivity extends ScaleAwareActivity {
    private static final String DISPLAY_URL = "portal.example/subscription";
    private static final String SUBSCRIPTION_URL = "https://portal.example/subscription";
    /**
     * onCreate reads these keys with getStringExtra; each may be absent and then reaches
     * buildReasonText as null.
     */
    public static final String EXTRA_ERROR_MESSAGE = "extra_error_message";
    public static final String EXTRA_PLAN_TYPE = "extra_plan_type";
    public static final String EXTRA_SUBSCRIPTION_STATUS = "extra_subscription_status";
    public static final Companion Companion = new Companion(null);

    /**
     * Status and plan type are trimmed and lower-cased before any match, with null becoming empty,
     * so " Expired " counts as expired and whitespace alone counts as no status. Status expired
     * gives the expired message whatever the plan. Plan FREE with no status, or status active with
     * any plan, gives the required message. Plan premium with no status shows the passed message,
     * or the required message when that is null or blank.
     */
    private final String buildReasonText(String errorMessage, String rawStatus, String rawPlanType) {
        // Generic fallback message
        String defaultMessage = getString(R.string.subscription_required_message);

        // Normalise status and plan type
        String status = rawStatus != null ? kotlin.text.StringsKt.trim((CharSequence) rawStatus).toString() : null;
        status = (status == null ? "" : status).toLowerCase(Locale.ROOT);

        String planType = rawPlanType != null ? kotlin.text.StringsKt.trim((CharSequence) rawPlanType).toString() : null;
        planType = (planType == null ? "" : planType).toLowerCase(Locale.ROOT);

        // Expired plan
        if (status.equals("expired")) {
            String expiredMsg = getString(R.string.subscription_expired_message);
            return expiredMsg;
        }

        // Free plan, or any status other than expired
        if (planType.equals("free") || status.length() > 0) {
            String requiredMsg = getString(R.string.subscription_required_message);
            return requiredMsg;
        }

        // Non-free plan without a status: show the passed message,
        // or fall back to the generic required message when it is blank.
        return errorMessage != null && !kotlin.text.StringsKt.isBlank(errorMessage)
                ? errorMessage
                : defaultMessage;
    }


    public static void openSubscriptionPage(SubscriptionExpiredActivity subscriptionExpiredActivity, View view) {
        openSubscriptionPageUrl(subscriptionExpiredActivity, SUBSCRIPTION_URL, view);
    }
    public static void openSubscriptionLink(SubscriptionExpiredActivity subscriptionExpiredActivity, View view) {
        openSubscriptionLinkUrl(subscriptionExpiredActivity, SUBSCRIPTION_URL, view);
    }
    public static void logoutToLogin(SubscriptionExpiredActivity subscriptionExpiredActivity, View view) {
        logoutAndReturnToLogin(subscriptionExpiredActivity, view);
    }


    /**
     * Works like the provider screen's builder: a width by height BitMatrix is copied pixel by
     * pixel into an RGB_565 bitmap. An encoding failure is rethrown as IllegalStateException and
     * ends onCreate.
     */
    private final Bitmap generateQrCode(String str, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // Set modules are drawn black, the rest white
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                createBitmap.setPixel(x, y, matrix.get(x, y) ? -16777216 : -1);
            }
        }
        return createBitmap;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription_expired);
        // The QR code holds the full address with its scheme, while the text view shows the
        // shorter form without it.
        Bitmap generateQrCode = generateQrCode(SUBSCRIPTION_URL, 420, 420);
        ((ImageView) findViewById(R.id.subscriptionQrCode)).setImageBitmap(generateQrCode);
        ((TextView) findViewById(R.id.subscriptionUrlText)).setText(DISPLAY_URL);
        String buildReasonText = buildReasonText(getIntent().getStringExtra(EXTRA_ERROR_MESSAGE), getIntent().getStringExtra(EXTRA_SUBSCRIPTION_STATUS), getIntent().getStringExtra(EXTRA_PLAN_TYPE));
        ((TextView) findViewById(R.id.subscriptionReasonText)).setText(buildReasonText);
        ((MaterialButton) findViewById(R.id.openSubscriptionButton)).setOnClickListener(new SubscriptionExpiredClickListener(this, 0));
        ((TextView) findViewById(R.id.subscriptionUrlText)).setOnClickListener(new SubscriptionExpiredClickListener(this, 1));
        ((MaterialButton) findViewById(R.id.backToLoginButton)).setOnClickListener(new SubscriptionExpiredClickListener(this, 2));
    }

    /**
     * Starts whichever app handles ACTION_VIEW for the parsed URI. With no such app, startActivity
     * throws ActivityNotFoundException, which nothing here catches.
     */
    private static final void openSubscriptionPageUrl(com.brivetor.xtreamplayer.SubscriptionExpiredActivity subscriptionExpiredActivity, String str, View view) {
        subscriptionExpiredActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
    }

    private static final void openSubscriptionLinkUrl(com.brivetor.xtreamplayer.SubscriptionExpiredActivity subscriptionExpiredActivity, String str, View view) {
        subscriptionExpiredActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
    }

    // Clears stored tokens and returns to the login screen that fits the device
    private static final void logoutAndReturnToLogin(com.brivetor.xtreamplayer.SubscriptionExpiredActivity subscriptionExpiredActivity, View view) {
        SecurePrefs securePrefs = SecurePrefs.INSTANCE;
        securePrefs.setAuthToken(subscriptionExpiredActivity, null);
        securePrefs.setDeviceToken(subscriptionExpiredActivity, null);
        // Touch-first devices get TouchLoginActivity and others LoginActivity, by the same
        // DeviceProfile check that ScaleAwareActivity uses to skip its orientation request.
        Intent intent = new Intent(subscriptionExpiredActivity, DeviceProfile.INSTANCE.isTouchFirst(subscriptionExpiredActivity) ? TouchLoginActivity.class : LoginActivity.class);
        intent.addFlags(268468224);
        subscriptionExpiredActivity.startActivity(intent);
        subscriptionExpiredActivity.finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultArgsMarker) {
            this();
        }
    }
}
