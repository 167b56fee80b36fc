/*
 * Robolectric tests for the WechatShare.share call. Each call opens a bottom-sheet dialog, a
 * button click dismisses it and starts a share, and the test reads the started intent back from
 * the activity. Each platform shares through a chooser titled with its name around an ACTION_SEND
 * intent, so the tests check the subject, the text with its link, and the image stream that the
 * module passed on.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.google.gson.Gson;

import io.lorrivio.wholesale_helper_universal.AppExample;
import io.lorrivio.wholesale_helper_universal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {

    private AppExample.Host host;

    @Before
    public void setUp() {
        host = new AppExample.Host();
    }

    @Test
    public void theSheetSharesToFriendsOrMomentsOrCancels() throws Exception {
        String json = "{\"shareTitle\":\"春季新款\",\"shareContent\":\"十件起批\",\"shareUrl\":\"https://shop.example/s/1\","
                + "\"shareImgUrl\":\"https://img.shop.example/s/1.png\"}";
        // The two buttons map, in order, to the Wechat and WechatMoments names that shared()
        // expects.
        int[] buttons = {R.id.share_weixin, R.id.share_weixinq};
        for (int i = 0; i < buttons.length; i++) {
            // A new sheet is opened for each button because a click dismisses it.
            Dialog sheet = open(json, 1);
            assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
            sheet.findViewById(buttons[i]).performClick();
            assertFalse(sheet.isShowing());
            Intent send = shared(i == 0 ? "Wechat" : "WechatMoments");
            assertEquals("春季新款", send.getStringExtra(Intent.EXTRA_SUBJECT));
            // The link is joined to the content after a newline.
            assertEquals("十件起批\nhttps://shop.example/s/1", send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(Uri.parse("https://img.shop.example/s/1.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        Dialog sheet = open(json, 1);
        sheet.findViewById(R.id.share_cancel).performClick();
        assertFalse(sheet.isShowing());
        // Cancel dismisses the sheet without starting any activity.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void aMissingTitleOrLinkIsEmptyAndAMissingImageIsThePlaceholder() throws Exception {
        open("{\"shareContent\":\"十件起批\"}", 1).findViewById(R.id.share_weixin).performClick();
        Intent send = shared("Wechat");
        // A missing title arrives as an empty subject, and with no link the text is the content
        // alone, with no trailing newline.
        assertEquals("", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("十件起批", send.getStringExtra(Intent.EXTRA_TEXT));
        // A missing image URL is replaced by a fixed placeholder image address.
        assertEquals(Uri.parse("https://img.shop.example/test/10029/spu/Placeholderfigure2x1472270060994.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void typeZeroSharesTheImageAsALocalPath() throws Exception {
        // Type 0 treats shareImgUrl as a file path, so the stream is a file Uri rather than a
        // parsed URL.
        open("{\"shareContent\":\"十件起批\",\"shareImgUrl\":\"/sdcard/goods/1.png\"}", 0)
                .findViewById(R.id.share_weixinq).performClick();
        assertEquals(Uri.fromFile(new File("/sdcard/goods/1.png")), shared("WechatMoments").getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private Dialog open(String json, int type) throws Exception {
        // The JSON object is JSON-encoded a second time so that it reaches the module as one
        // quoted string argument, followed by the type number.
        host.run("WechatShare.share " + new Gson().toJson(json) + " " + type);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** The share the platform started: a chooser titled with the platform's name, around ACTION_SEND. */
    private Intent shared(String platform) {
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(platform, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
