/*
 * Drives the BluetoothManager and BluetoothOpenManager modules through AppExample.Host under
 * Robolectric by feeding it text call lines, then compares the transcript it prints (calls,
 * resolves, rejects, events, toasts, started activities, printer bytes) with expected text. Every
 * check clears the shared buffer first, so it sees only its own step. bind() is the common setup:
 * it scans, then binds and links the printer. Print tests read the bytes host.printer received
 * after linkWithText(). Private module state (mSmartPrint, mHandler, printerOrderTableClient) is
 * reached by reflection, and the main looper is idled by hand so posted work and broadcasts run.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fendario.print.SmartPrint;

import io.lorrivio.wholesale_helper_universal.AppExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.UUID;

import static io.lorrivio.wholesale_helper_universal.BluetoothPrinterStandIn.ADDRESS;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothManagerModuleTest {
    /**
     * The JSON of the scanned printer's entry, cut off just before its bindType value so a test
     * can append 0 or 1 and the fields after it.
     */
    private static final String FOUND = "{'name':'DS-7860','address':'" + ADDRESS + "','bindType':'";
    private static final String LINKED = "'connectType':'1'";
    /**
     * Written through the host's autoflushing PrintStream, so everything a call printed is already
     * here when host.run returns.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private AppExample.Host host;

    @Before
    public void setUp() {
        host = new AppExample.Host(new PrintStream(out, true, UTF_8));
    }

    private String run(String... lines) throws Exception {
        // Resetting first makes the result hold only this batch's transcript.
        out.reset();
        host.run(lines);
        return shown();
    }

    private String shown() {
        // Turns each escaped quote \" into ' so that JSON nested inside a quoted string compares
        // with FOUND and LINKED; for example \"name\" becomes 'name'.
        return out.toString(UTF_8).replace("\\\"", "'");
    }

    private String bind() throws Exception {
        // The bind needs the scan first: without it, binding entry 0 rejects with 没有搜索到打印机 (see
        // aScanListsOnlyTheDsPrintersFound).
        return run("BluetoothManager.bluetoothPrinterIsBind", "BluetoothManager.getBluetooth",
                "BluetoothManager.bindBluetoothPrinter 0 \"前台\"");
    }

    /** The app's charset is blank: the module's SmartPrint gets one, so the printed text shows. */
    private void linkWithText() throws Exception {
        bind();
        Field field = BluetoothManagerModule.class.getDeclaredField("mSmartPrint");
        field.setAccessible(true);
        ((SmartPrint) field.get(host.modules.get("BluetoothManager"))).setCharSet("UTF-8");
        // Drops the bytes the bind sent, so printed() holds only what later calls print.
        host.printer.clear();
    }

    private String printed() {
        // Decoded as UTF-8 to match the charset set on the module's SmartPrint.
        return new String(host.printer.received(), UTF_8);
    }

    private static String orderCall(String format, int type) throws Exception {
        try (BufferedReader calls = new BufferedReader(AppExample.defaultCalls())) {
            return calls.lines().filter(line -> line.startsWith("BluetoothManager.printOrder")).findFirst().get()
                    .replace("尺码横排", format).replace("\"type\":0", "\"type\":" + type);
        }
    }

    @Test
    public void openPermissionsAsksOnceForTheMissingGroupsAndSettlesOnLocation() throws Exception {
        assertEquals("> BluetoothOpenManager.openPermissions\nactivity: {\"action\":\"android.content.pm.action.REQUEST_PERMISSIONS\"}\n",
                run("BluetoothOpenManager.openPermissions"));
        String[] asked = shadowOf(host.activity).getLastRequestedPermission().requestedPermissions;
        // The whole request goes out in one call, seven permissions at once.
        assertEquals(7, asked.length);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        out.reset();
        // The shadow grants only coarse location, while the all-zero result array reads as
        // PERMISSION_GRANTED for every entry.
        host.activity.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertEquals("resolve: \"开启权限成功\"\n", shown());
        // With a request still open, the activity answers a new one at once, with nothing granted.
        shadowOf(host.activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(run("BluetoothOpenManager.openPermissions").endsWith("reject: 101 开启权限失败\n"));
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(run("BluetoothOpenManager.openPermissions").contains("resolve: \"开启权限成功\"\n"));
        // BluetoothManager's own openPermissions asks for a different list: the five permissions
        // checked below, in that order.
        run("BluetoothManager.openPermissions");
        assertEquals(java.util.Arrays.asList(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.BLUETOOTH_PRIVILEGED, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                java.util.Arrays.asList(shadowOf(host.activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void theAdapterIsCheckedAndTurnedOnThroughTheSystem() throws Exception {
        // (?s) lets .* cross newlines; the second resolve text keeps its trailing space.
        assertTrue(run("BluetoothManager.bluetoothIsOpen", "BluetoothManager.openBluetooth")
                .matches("(?s).*resolve: \"蓝牙已经打开\".*resolve: \"开启蓝牙成功 \"\n"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With the adapter off, the check rejects with code 101 and openBluetooth starts the
        // system's enable request instead of resolving.
        assertEquals("> BluetoothManager.bluetoothIsOpen\nreject: 101\n> BluetoothManager.openBluetooth\n"
                        + "activity: {\"action\":\"android.bluetooth.adapter.action.REQUEST_ENABLE\"}\n",
                run("BluetoothManager.bluetoothIsOpen", "BluetoothManager.openBluetooth"));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(host.activity).getNextStartedActivityForResult().intent.getAction());
        out.reset();
        // Request code 101 with RESULT_OK stands for the user agreeing; the module answers with a
        // BluetoothListener event of 1.
        host.context.onActivityResult(host.activity, 101, Activity.RESULT_OK, null);
        assertEquals("event BluetoothListener: 1\n", shown());
    }

    @Test
    public void aScanListsOnlyTheDsPrintersFound() throws Exception {
        // Nothing is bound before any scan, so the bound check, the automatic connect and the bind
        // each reject.
        assertTrue(run("BluetoothManager.bluetoothPrinterIsBind").endsWith("reject: 101\n"));
        assertTrue(run("BluetoothManager.bluetoothAutomaticConnect").endsWith("reject: 101 连接蓝牙失败\n"));
        assertTrue(run("BluetoothManager.bindBluetoothPrinter 0 \"前台\"").endsWith("reject: 101 没有搜索到打印机\n"));
        assertTrue(run("BluetoothManager.getBluetooth").endsWith(
                "event BluetoothListListener: \"[" + FOUND + "0','connectType':'0','type':'0'}]\"\n"));
        // A found device whose name doesn't start with DS prints nothing: idle() delivers the
        // broadcast, and the transcript stays empty.
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:1B:35:00:00:01");
        shadowOf(other).setName("HP-1");
        out.reset();
        host.context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", shown());
        // Cancelling twice in a row must not throw; afterwards a scan emits no list event.
        run("BluetoothManager.cancelBluetoothReceiver", "BluetoothManager.cancelBluetoothReceiver");
        assertEquals("> BluetoothManager.getBluetooth\n", run("BluetoothManager.getBluetooth"));
    }

    @Test
    public void bindingStoresThePrinterAndLinksIt() throws Exception {
        // The entry once bound: bindType 1, linked, with its bind name and type 1.
        String bound = "\"[" + FOUND + "1'," + LINKED + ",'bindName':'前台','type':'1'}]\"\n";
        // This local out hides the field of the same name.
        String out = bind();
        // The resolve carries connectType 0 because linking happens after it; the event and the
        // two toasts follow.
        assertTrue(out, out.contains("resolve: " + bound.replace(LINKED, "'connectType':'0'")));
        assertTrue(out, out.endsWith("event BluetoothListener: " + bound + "toast: 连接中...\ntoast: 连接成功\n"));
        assertEquals("> BluetoothManager.bluetoothPrinterIsBind\nresolve: " + bound,
                run("BluetoothManager.bluetoothPrinterIsBind"));
    }

    @Test
    public void connectingLinksTheBoundPrinterAndDialsALostLinkAgain() throws Exception {
        bind();
        assertTrue(run("BluetoothManager.getBluetooth").contains("'connectType':'0'"));
        // connectionBluetooth with "0" links the bound printer; asking with "1" while linked
        // rejects with 102.
        assertTrue(run("BluetoothManager.connectionBluetooth 0 \"0\"").contains(LINKED));
        assertTrue(run("BluetoothManager.connectionBluetooth 0 \"1\"").endsWith("reject: 102 已经是连接状态\ntoast: 已经是连接状态。。。\n"));
        String dialled = run("BluetoothManager.bluetoothAutomaticConnect");
        assertTrue(dialled, dialled.contains("resolve: \"" + ADDRESS + "\"") && dialled.contains(LINKED));
        out.reset();
        // Closing the feeder ends the input of the socket for the printer's address. The loop then
        // polls for up to 5 s, idling the main looper, until the transcript shows the link
        // restored.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS).createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getInputStreamFeeder().close();
        for (long end = System.currentTimeMillis() + 5000; !shown().contains(LINKED) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.showedToast("设备丢失，正在尝试重新连接..."));
        assertTrue(shown().contains(LINKED));
        // Losses while a retry thread runs start no other one; it ends once linked again.
        Field field = BluetoothManagerModule.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(host.modules.get("BluetoothManager"));
        handler.obtainMessage(BluetoothManagerModule.MESSAGE_STATE_CHANGE, BluetoothManagerModule.STATE_LOSS, -1).sendToTarget();
        handler.obtainMessage(BluetoothManagerModule.MESSAGE_STATE_CHANGE, BluetoothManagerModule.STATE_LOSS, -1).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken before the CONNECTED message, so it holds the retry threads alive after both
        // losses.
        Thread[] retrying = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof BluetoothManagerModule.ReConnectPrinter && t.isAlive()).toArray(Thread[]::new);
        handler.obtainMessage(BluetoothManagerModule.MESSAGE_STATE_CHANGE, BluetoothManagerModule.STATE_CONNECTED, -1).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // Each join waits at most 5 s; a thread that never ends lets the test go on instead of
        // hanging.
        for (Thread thread : retrying)
            thread.join(5000);
        assertEquals(1, retrying.length);
    }

    @Test
    public void printTestSendsTheTestLinesOnlyWhenLinked() throws Exception {
        assertEquals("> BluetoothManager.printTest 0 \"1\"\nreject: 101 请连接蓝牙打印机\ntoast: 请连接蓝牙打印机\n", run("BluetoothManager.printTest 0 \"1\""));
        linkWithText();
        assertTrue(run("BluetoothManager.printTest 0 \"1\"").contains("resolve: \"打印测试成功\"\nprinter: 1c 53 00 00 1c 65 18 18 "));
        // The control bytes sent before the test text are compared exactly, along with the text.
        assertEquals("\u001cS\0\0\u001ce\u0018\u0018打印测试-----打印测试这里仅仅只是打印测试，看是否能打印", printed());
    }

    @Test
    public void printOrderPrintsEveryFormatForSalesAndReturns() throws Exception {
        assertTrue(run(orderCall("尺码横排", 0)).endsWith("reject: 101 请连接蓝牙打印机\ntoast: 请连接蓝牙打印机\n"));
        linkWithText();
        // Each format's header and product rows and its totals, as "sale|return" where they differ.
        String[][] formats = {
                {"尺码横排", "货号 商品名称 颜色 S M L 数量 单价 结算金额|实退金额 吊牌金额",
                        "A1 T恤 白色 1 2 3|1 60.0 180.0 297.0", "B2 衬衫 蓝色 1 3 4|2 80.0 320.0 516.0", "合计 7|3 500.00 813.00"},
                {"尺码竖排", "颜色 尺码 数量 单价 结算金额|实退金额",
                        "A1-M T恤 白色 M 2|0 60.0 120.0 198.0", "B2-L 衬衫 蓝色 L 3|1 80.0 240.0 387.0", "合计 7|3 500.00 813.00"},
                {"SKC合并", "货号 商品名称 颜色 数量 单价 结算金额|实退金额 吊牌金额",
                        "A1 T恤 白色 3|1 60.0 180.0 297.0", "B2 衬衫 蓝色 4|2 80.0 320.0 516.0", "合计 7|3 500.00 813.00"},
                {"单款横排", "数量：7|3 结算金额：500.00 吊牌金额：813.00", "A1/T恤 颜色 S M 数量 单价 结算金额|实退金额",
                        "白色 1 2|0 3|1 60.0 180.0 297.0", "B2/衬衫 颜色 M L 数量", "蓝色 1 3|1 4|2 80.0 320.0 516.0"}};
        for (String[] format : formats) {
            for (int type = 0; type < 2; type++) {
                host.printer.clear();
                assertTrue(run(orderCall(format[0], type)).contains("event PrintLoadingListener: false\nresolve: \"打印成功\"\nprinter: "));
                String printed = printed().replaceAll("[\\s\\x00-\\x1f]+", " ");
                assertTrue(printed.contains(type == 0 ? "单号：XS001" : "单号：TH001"));
                for (int row = 1; row < format.length; row++) {
                    // (?U) lets \w match Chinese characters. For type 0, "3|1" keeps 3 and
                    // "结算金额|实退金额" keeps 结算金额; for type 1 they become 1 and 实退金额.
                    String expected = format[row].replaceAll("(?U)([\\w.]+)\\|([\\w.]+)", type == 0 ? "$1" : "$2");
                    assertTrue(format[0] + " " + type + ": " + expected, printed.contains(" " + expected + " "));
                }
            }
        }
    }

    @Test
    public void orderTablesKeepTheirColumnsAndHeadersTheirValues() throws Exception {
        linkWithText();
        // A body that isn't an order rejects with 打印失败.
        assertTrue(run("BluetoothManager.printOrder \"not an order\"").endsWith("reject: 101 打印失败\n"));
        // 单款横排: a color with no SKUs keeps blank size cells before its quantity.
        String black = ",{\"colorName\":\"黑色\",\"salesNum\":\"0\",\"refundNum\":\"0\",\"preferentialPrice\":{\"amount\":60.0},"
                + "\"preferentialAmount\":{\"amount\":0.0},\"suggestAmount\":{\"amount\":0.0},\"skuList\":[]}";
        // The black color is spliced in by text replacement after A1's last color, so it depends
        // on the exact JSON of the default call.
        run(orderCall("单款横排", 0).replace("]}]},{\"spuCode\":\"B2\"", "]}" + black + "]},{\"spuCode\":\"B2\""));
        // At least 20 spaces stand between the color name and its quantity of 0.
        assertTrue(printed(), printed().matches("(?s).*黑色 {20,}0 .*"));
        // A return's second size header line leaves the amount label out: it stands in the header and once in the table.
        host.printer.clear();
        run(orderCall("尺码横排", 1).replace("\"sizeNames\":[\"S\"]", "\"sizeNames\":[\"S\",\"XS\"]"));
        // Three pieces from split means the label appears exactly twice.
        assertEquals(printed(), 3, printed().split("实退金额").length);
        // A sale date prints without its time.
        host.printer.clear();
        run(orderCall("尺码横排", 0).replace("\"billCode\":\"XS001\",", "\"billCode\":\"XS001\",\"salesDateKey\":\"日期\",\"salesDate\":\"2020-01-02 10:30:00\","));
        // The date is followed straight by 状态, so the time 10:30:00 is not printed.
        assertTrue(printed(), printed().contains("日期：2020-01-02状态"));
        // Six columns that overshoot the 59-character row by one, with no 类目, give the excess back.
        run(orderCall("SKC合并", 0).replace("\"colorNameKey\":\"颜色\",", "").replace("\"suggestAmountKey\":\"吊牌金额\",", "\"childBrandNameKey\":\"品牌\","));
        Field field = BluetoothManagerModule.class.getDeclaredField("printerOrderTableClient");
        field.setAccessible(true);
        // The client still holds the widths from the last printOrder call, the SKC合并 one above.
        Object client = field.get(host.modules.get("BluetoothManager"));
        int widths = 0; // of the columns that print: a key that isn't there has no width to give
        for (Field width : client.getClass().getDeclaredFields()) {
            width.setAccessible(true);
            // Sums the int fields whose names end in Width, except tabMaxWidth; negative values
            // count as 0. getInt throws if such a field isn't an int.
            widths += width.getName().endsWith("Width") && !width.getName().equals("tabMaxWidth") ? Math.max(0, width.getInt(client)) : 0;
        }
        assertEquals(59 - 5, widths);
    }

    @Test
    public void aReturnOrderGivesItsAmountColumnAWidth() throws Exception {
        linkWithText();
        run(orderCall("尺码竖排", 1));
        byte[] withSaleKey = host.printer.received();
        host.printer.clear();
        run(orderCall("尺码竖排", 1).replace("\"结算金额\"", "\"实退金额\""));
        // The return order's bytes are the same whether its amount key reads 结算金额 or 实退金额; the
        // replace swaps every quoted 结算金额 in the call.
        assertArrayEquals(withSaleKey, host.printer.received());
    }
}
