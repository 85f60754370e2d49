/*
 * Builds a screen that encodes the provider page address as a 420 by 420 QR bitmap and shows a
 * shorter form of that address as text. Each of two buttons and the address text gets its own
 * click listener, told apart by the index 0, 1 or 2. The public static helpers take the activity
 * and the tapped view, and either open the full address through an ACTION_VIEW intent or finish
 * the activity. Because it extends ScaleAwareActivity, the orientation and text-scale handling run
 * around onCreate.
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NoProviderFoundActivity extends ScaleAwareActivity {
    private static final String PROVIDER_URL = "https://portal.example/add-provider";
    private static final String DISPLAY_URL = "portal.example/add-provider";
    public static final Companion Companion = new Companion(null);

    /**
     * Builds the bitmap pixel by pixel from a QR BitMatrix of exactly width by height. For 420 by
     * 420 that is 176,400 setPixel calls on the thread running onCreate. RGB_565 carries no alpha,
     * which a black and white image does not use.
     */
    private final Bitmap generateQrCode(String content, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            // An encoding failure is rethrown unchecked, so it ends onCreate with a crash rather
            // than showing an empty image.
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

    public static void openProviderPage(NoProviderFoundActivity activity, View view) {
        openProviderPageUrl(activity, PROVIDER_URL, view);
    }
    public static void closeActivity(NoProviderFoundActivity activity, View view) {
        finishActivity(activity, view);
    }
    public static void openProviderLink(NoProviderFoundActivity activity, View view) {
        openProviderLinkUrl(activity, PROVIDER_URL, view);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_no_provider_found);
        // The QR code holds the full address with its scheme, while the text view shows the
        // shorter form without it.
        Bitmap generateQrCode = generateQrCode(PROVIDER_URL, 420, 420);
        ((ImageView) findViewById(R.id.providerQrCode)).setImageBitmap(generateQrCode);
        ((TextView) findViewById(R.id.providerUrlText)).setText(DISPLAY_URL);
        ((MaterialButton) findViewById(R.id.openProviderPageButton)).setOnClickListener(new NoProviderClickListener(this, 0));
        ((TextView) findViewById(R.id.providerUrlText)).setOnClickListener(new NoProviderClickListener(this, 1));
        ((MaterialButton) findViewById(R.id.backToLoginFromProviderButton)).setOnClickListener(new NoProviderClickListener(this, 2));
    }

    /**
     * Starts whichever app handles ACTION_VIEW for the parsed URI. With no such app, startActivity
     * throws ActivityNotFoundException, which nothing here catches.
     */
    private static final void openProviderPageUrl(NoProviderFoundActivity noProviderFoundActivity, String url, View view) {
        noProviderFoundActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    private static final void openProviderLinkUrl(NoProviderFoundActivity noProviderFoundActivity, String url, View view) {
        noProviderFoundActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    private static final void finishActivity(NoProviderFoundActivity noProviderFoundActivity, View view) {
        noProviderFoundActivity.finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultArgsMarker) {
            this();
        }
    }
}
