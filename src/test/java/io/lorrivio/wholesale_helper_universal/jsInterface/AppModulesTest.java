package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import io.lorrivio.wholesale_helper_universal.AppExample;
import io.lorrivio.wholesale_helper_universal.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {

    private AppExample.Host host;

    @Before
    public void setUp() {
        host = new AppExample.Host();
    }

    @Test
    public void configConstantGivesTheEnvironment() throws Exception {
        assertEquals("> ConfigConstant.getConstants\n"
                        + "return: {\"enviroment\":\"3\",\"enviroment_index\":\"0\",\"isRelease\":false}\n",
                host.run("ConfigConstant.getConstants"));
    }

    @Test
    public void switchNotificationFlipsTheStoredFlag() throws Exception {
        String out = host.run("NotificationStatus.getNotificationStatus",
                "NotificationStatus.switchNotification", "NotificationStatus.getNotificationStatus");
        assertTrue(out, out.matches("(?s).*resolve: \"已开启\".*callback: \\[\"已关闭\"].*resolve: \"已关闭\".*"));
        assertEquals(Boolean.FALSE, SharedPreferencesUtil.get(host.context, "showNotification", true));
        assertTrue(host.run("NotificationStatus.switchNotification").contains("callback: [\"已开启\"]"));
    }

    @Test
    public void aStoredFlagThatIsNoBooleanRejects() throws Exception {
        SharedPreferencesUtil.put(host.context, "showNotification", "yes");
        assertTrue(host.run("NotificationStatus.getNotificationStatus").contains("reject: 001"));
    }

    @Test
    public void hideKeyboardHidesItForTheFocusedField() throws Exception {
        InputMethodManager imm = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(host.activity.getCurrentFocus(), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        host.run("KeyboardUtil.hideKeyboard");
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void messageAdapterReadsAPushPayloadOrFallsBack() throws Exception {
        assertEquals("message: {\"title\":\"到货\",\"content\":\"三件已到\",\"type\":\"2\"}",
                lastLine(host.run("MessageAdapter \"{\\\"content\\\":\\\"{\\\\\\\"msgTitle\\\\\\\":\\\\\\\"到货\\\\\\\","
                        + "\\\\\\\"msgContext\\\\\\\":\\\\\\\"三件已到\\\\\\\"}\\\",\\\"type\\\":\\\"2\\\"}\"")));
        assertEquals("message: {\"title\":\"一条新消息\",\"content\":\"一条新消息\",\"type\":\"消息类型\"}",
                lastLine(host.run("MessageAdapter \"{broken\"")));
    }

    @Test
    public void theExampleRunsItsDefaultCalls() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new AppExample.Host(new java.io.PrintStream(bytes, true, "UTF-8")).runAll(AppExample.defaultCalls());
        String out = bytes.toString("UTF-8");
        assertTrue(out, out.contains("\"isRelease\":false"));
        assertTrue(out, out.contains("callback: [\"已关闭\"]"));
        assertTrue(out, out.contains("activity: {\"action\":\"android.intent.action.CHOOSER\",\"title\":\"Wechat\","
                + "\"intent\":{\"action\":\"android.intent.action.SEND\",\"type\":\"image/*\",\"subject\":\"春季新款\""));
        assertTrue(out, out.contains("\"title\":\"新订单\",\"content\":\"订单已付款\",\"type\":\"order\""));
    }

    private static String lastLine(String out) {
        String[] lines = out.split("\n");
        return lines[lines.length - 1];
    }
}
