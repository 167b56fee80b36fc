/*
 * Exposes Bluetooth label-printer control to React Native JavaScript as the "BluetoothManager"
 * module. It covers permission and adapter checks, discovery of printers whose names start with
 * "DS-", binding one printer, connecting, and printing sales orders. Discovery results arrive
 * through mReceiver and are pushed to JS as events. Connection state changes arrive on mHandler,
 * which updates the bound printer's connectType, rewrites it under the "bluetooth_printer"
 * preference and emits it. The bound list, the SmartPrint instance and btopenflag are shared by
 * the JS methods, the handler and the ReConnectPrinter retry thread. Printing an order parses JSON
 * into a BluetoothPrinterDto, builds per-spu column key lists, prints the header, then hands the
 * rows to PrinterOrderTableClient according to the order format string.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.fendario.print.SmartPrint;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.lorrivio.wholesale_helper_universal.client.PrinterOrderTableClient;
import io.lorrivio.wholesale_helper_universal.entity.BluetoothPrinterDto;
import io.lorrivio.wholesale_helper_universal.entity.BluetoothPrinterInfo;
import io.lorrivio.wholesale_helper_universal.entity.PrintSizeNameDtos;
import io.lorrivio.wholesale_helper_universal.entity.SpuPrinterInfo;
import io.lorrivio.wholesale_helper_universal.utils.GsonUtil;
import io.lorrivio.wholesale_helper_universal.utils.SharedPreferencesUtil;
import io.lorrivio.wholesale_helper_universal.utils.StringUtil;
import io.lorrivio.wholesale_helper_universal.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BluetoothManagerModule extends ReactContextBaseJavaModule {
    private static final int OPEN_BLUETOOTH = 101;//开启蓝牙的REQUEST_CODE
    /**
     * Created anew for each printed order from the order's type; printTaberHeader and printTaber
     * read it.
     */
    private PrinterOrderTableClient printerOrderTableClient;
    private String TAG = "BluetoothManagerModule";
    private BluetoothAdapter mBluetoothAdapter = null;
    private ReactApplicationContext reactContext;
    private SmartPrint mSmartPrint = null;
    /**
     * Parsed order of the print in progress; printerOrderStart sets it before printTaberHeader,
     * printTaber and taberShoesHorizontalDealWithStyle read it.
     */
    private BluetoothPrinterDto bluetoothPrinterDto;
    /**
     * Passed unchanged as the third SmartPrint constructor argument.
     */
    private int BlueTooth = 1;
    /**
     * Read by ReConnectPrinter's loop on its own thread, hence volatile; that loop ends once it is
     * true.
     */
    private volatile boolean whenDestroy = false;
    /**
     * Set true on STATE_CONNECTED and cleared on STATE_LOSS or by getBluetooth.
     * connectionBluetooth refuses to dial while it is true, and ReConnectPrinter stops once it is
     * true.
     */
    private volatile boolean btopenflag = false;
    /**
     * Guards cancelBluetoothReceiver, so mReceiver is unregistered only after registerReceiver has
     * run.
     */
    private boolean receiverRegistered = false;
    /**
     * Retry thread started on STATE_LOSS; it is kept so that a new one starts only when none is
     * alive.
     */
    private ReConnectPrinter reConnectPrinter;
    /**
     * Address last dialled by ReConnectPrinter, taken from bound entry 0.
     */
    private String btAddress = "";

    /**
     * Position in bluetoothBindList whose connectType mHandler updates. connectionBluetooth sets
     * it to its position, and bluetoothAutomaticConnect resets it to 0.
     */
    private int index = 0;

    /**
     * Printers found by the current discovery, filled by mReceiver. bindBluetoothPrinter picks
     * from it by position, so positions refer to the list last emitted on BluetoothListListener.
     */
    private List<BluetoothPrinterInfo> bluetoothList = new ArrayList<>();
    /**
     * Bound printer as stored in the "bluetooth_printer" preference. bindBluetoothPrinter keeps a
     * single entry, and most readers use entry 0.
     */
    private List<BluetoothPrinterInfo> bluetoothBindList = new ArrayList<>();
    /**
     * Spu rows of the order being printed; each gets its column key list before printTaber runs.
     */
    private List<SpuPrinterInfo> spuList = new ArrayList<>();
    /**
     * Column keys built by insertTabKeys. The size-horizontal and size-vertical styles give one
     * shared list to every spu, while the single-style horizontal layout builds one list per spu.
     */
    private List<String> printTaberKeys = null;
    /**
     * Summary lines holding the sales-number, preferential-amount and suggest-amount totals for
     * the single-style horizontal layout, passed to printShoesHorizontal.
     */
    private List<String> taberShoesHorizontalStr = null;


    /**
     * Largest count of size names across the order's PrintSizeNameDtos.
     * taberSizeHorizontalDealWithStyle sets it and printSizeHorizontal receives it; it keeps its
     * last value when that list is empty.
     */
    private int maxRows = 0;

    public BluetoothManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        Log.d(TAG, "thread ==" + isMainThread());
        // Registered here so that the result of the enable-Bluetooth dialog started with
        // OPEN_BLUETOOTH reaches mActivityEventListener.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    /**
     * Turns a RESULT_OK from the enable-Bluetooth dialog into a BluetoothListener event carrying
     * STATE_LISTEN (1). Other request codes and a cancelled dialog emit nothing.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode == OPEN_BLUETOOTH) {
                if (resultCode == Activity.RESULT_OK) {
                    jsModeEmit("BluetoothListener", STATE_LISTEN);
                }
            }
        }
    };

    /**
     * Each group is requested whole when its first entry is missing; see openPermissions.
     */
    private static String[] PERMISSION_BLUETOOTHS = {
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_PRIVILEGED
    };
    private static String[] PERMISSION_STORAGES = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] PERMISSION_LOCATIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @ReactMethod
    public void openPermissions() {
        // Each group is requested only when its first listed permission is not yet granted. The
        // missing groups go out in one request, since a second request while one is pending is
        // cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList<>();
            verifyStoragePermissions(PERMISSION_BLUETOOTHS, Manifest.permission.BLUETOOTH, missing);
            verifyStoragePermissions(PERMISSION_STORAGES, Manifest.permission.READ_EXTERNAL_STORAGE, missing);
            verifyStoragePermissions(PERMISSION_LOCATIONS, Manifest.permission.ACCESS_COARSE_LOCATION, missing);
            if (missing.size() != 0 && getCurrentActivity() != null) {
                ActivityCompat.requestPermissions(getCurrentActivity(), missing.toArray(new String[0]), 1);
            }
        }
    }

    /**
     * Checks only key. When key is not granted, the whole group is appended to missing, so a group
     * can be requested even if some of its members are already granted.
     */
    private void verifyStoragePermissions(String[] group, String key, List<String> missing) {
        int status = ActivityCompat.checkSelfPermission(reactContext, key);
        if (status != PackageManager.PERMISSION_GRANTED) {
            missing.addAll(Arrays.asList(group));
        }
    }

    /**
     * Registers mReceiver and records that in receiverRegistered. Only bluetoothPrinterIsBind
     * calls this, so discovery results are received only after that method has run.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // 注册蓝牙广播接收者
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        reactContext.registerReceiver(mReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Builds the SmartPrint on first use from the current activity and mHandler. Later calls reuse
     * it, so the activity captured first stays in use.
     */
    private void smartPrintIsUnNull() {
        if (mSmartPrint == null) {
            mSmartPrint = new SmartPrint(reactContext.getCurrentActivity(), mHandler, BlueTooth);
        }
    }

    private void bluetoothAdapterIsUnNull() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * Resolves with the stored bound list as JSON after setting entry 0's connectType from the
     * live link state. Rejects with "101" when nothing is stored or when reading or parsing fails.
     */
    @ReactMethod
    public void bluetoothPrinterIsBind(Promise promise) {
        registerReceiver();
        smartPrintIsUnNull();
        bluetoothAdapterIsUnNull();
        bluetoothBindList = new ArrayList<>();
        try {
            if (SharedPreferencesUtil.get(reactContext, "bluetooth_printer", "bluetooth_printer") != null) {
                String gsonBindList = (String) SharedPreferencesUtil.get(reactContext, "bluetooth_printer", "bluetooth_printer");
                // An empty stored list makes get(0) below throw, and the catch turns that into the
                // "101" rejection.
                bluetoothBindList = GsonUtil.getInstance().fromJsonList(gsonBindList, BluetoothPrinterInfo.class);
                int connectType;
                // The bound entry is reported as connected ("1") only when the link state is
                // STATE_CONNECTED.
                if (mSmartPrint.DSIsLinkedBT() == STATE_CONNECTED) {
                    connectType = 1;
                } else {
                    connectType = 0;
                }
                bluetoothBindList.get(0).setConnectType(String.valueOf(connectType));
                promise.resolve(GsonUtil.getInstance().toJson(bluetoothBindList));
            } else {
                promise.reject("101");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            promise.reject("101");
        }
    }

    @ReactMethod
    public void bluetoothAutomaticConnect(Promise promise) {
        // Entry 0 is the one dialled, so mHandler must update entry 0 when the state changes.
        index = 0;
        smartPrintIsUnNull();
        bluetoothAdapterIsUnNull();
        if (mBluetoothAdapter == null) {
            Log.d("TAG", "缺少蓝牙设备");
            promise.reject("101", "缺少蓝牙设备");
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.d("TAG", "蓝牙未开启");
            promise.reject("101", "蓝牙未开启");
            return;
        }
        // The checks run in this order, so the rejection message names the first missing
        // precondition: no adapter, adapter off, then nothing bound.
        if (SharedPreferencesUtil.get(reactContext, "bluetooth_printer", "bluetooth_printer") == null) {
            Log.d("TAG", "蓝牙设备未绑定");
            promise.reject("101", "蓝牙设备未绑定");
            return;
        }
        if (mSmartPrint == null) {
            Log.d("TAG", "蓝牙设备未打开");
            promise.reject("101", "蓝牙设备未打开");
            return;
        }
        try {
            if (SharedPreferencesUtil.get(reactContext, "bluetooth_printer", "bluetooth_printer") != null) {
                String gsonBindList = (String) SharedPreferencesUtil.get(reactContext, "bluetooth_printer", "bluetooth_printer");
                bluetoothBindList = GsonUtil.getInstance().fromJsonList(gsonBindList, BluetoothPrinterInfo.class);
                // Only entry 0 is dialled, and the promise resolves with its address once dialling
                // starts. The connected state arrives later through mHandler.
                if (bluetoothBindList != null && bluetoothBindList.size() != 0) {
                    String address = bluetoothBindList.get(0).getAddress();
                    mSmartPrint.DSLinkBT(address);
                    Log.d("TAG", "蓝牙设备连接成功");
                    promise.resolve(address);
                } else {
                    promise.reject("101", "蓝牙设备未绑定");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            promise.reject("101", "连接蓝牙失败");
        }
    }

    /**
     * Rejects with code "101" when the adapter is off and resolves otherwise.
     */
    @ReactMethod
    public void bluetoothIsOpen(Promise promise) {
        bluetoothAdapterIsUnNull();
        if (!mBluetoothAdapter.isEnabled()) {
            promise.reject("101");
        } else {
            promise.resolve("蓝牙已经打开");
        }
    }

    /**
     * When the adapter is off, this starts the system enable dialog, and the outcome reaches JS
     * only through the BluetoothListener event from mActivityEventListener.
     */
    @ReactMethod
    public void openBluetooth(Promise promise) {
        bluetoothAdapterIsUnNull();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            reactContext.startActivityForResult(intent, OPEN_BLUETOOTH, null);
        } else {
            promise.resolve("开启蓝牙成功 ");
        }
    }

    /**
     * Starts a fresh search: it empties bluetoothList, closes any SmartPrint link, clears
     * btopenflag and restarts discovery. Found printers reach JS as BluetoothListListener events
     * rather than through the promise.
     */
    @ReactMethod
    public void getBluetooth(Promise promise) {
        smartPrintIsUnNull();
        bluetoothAdapterIsUnNull();
        bluetoothList = new ArrayList<>();
        try {
            // A failure while closing is only logged, and discovery still restarts.
            mSmartPrint.DSCloseBT();
            btopenflag = false;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A running discovery is cancelled first so that startDiscovery begins a new scan.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * position indexes bluetoothList from the last discovery, and binding replaces any earlier
     * bound printer. Example: if the bound address is X, choosing an entry with address X rejects
     * with "101", while any other address replaces X.
     */
    @ReactMethod
    public void bindBluetoothPrinter(int position, String bindName, Promise promise) {
        if (bluetoothList == null || bluetoothList.size() == 0) {
            promise.reject("101", "没有搜索到打印机");
            return;
        }
        BluetoothPrinterInfo info = bluetoothList.get(position);
        if (bluetoothBindList != null && bluetoothBindList.size() != 0) {
            if (info.getAddress().equals(bluetoothBindList.get(0).getAddress())) {
                ToastUtils.showToast(reactContext, "该打印机已绑定");
                promise.reject("101", "该打印机已绑定");
                return;
            }
        }
        info.setBindType("1");
        info.setType("1");
        info.setBindName(bindName);
        bluetoothBindList.clear();
        bluetoothBindList = new ArrayList<>();
        bluetoothBindList.add(info);
        // Stored as a one-element JSON list under "bluetooth_printer", the form that
        // bluetoothPrinterIsBind and bluetoothAutomaticConnect read back.
        SharedPreferencesUtil.put(reactContext, "bluetooth_printer", GsonUtil.getInstance().toJson(bluetoothBindList));
        // The search list is cleared, so a later bind call needs a new discovery first.
        bluetoothList = new ArrayList<>();
        promise.resolve(GsonUtil.getInstance().toJson(bluetoothBindList));
        // The same promise is already resolved above, so only the first settlement counts and the
        // connection result reaches JS through the events.
        connectionBluetooth(0, bluetoothBindList.get(0).getConnectType(), promise);
    }

    /**
     * position indexes bluetoothBindList and is also stored in index, so mHandler marks the same
     * entry when the state changes.
     */
    @ReactMethod
    public void connectionBluetooth(int position, String type, Promise promise) {
        index = position;
        Log.d(TAG, "thread ==" + isMainThread());
        smartPrintIsUnNull();
        if (mSmartPrint == null) {
            return;
        }
        try {
            mSmartPrint.DSOpenBT(reactContext);
            String address = "";
            // With no bound printer, address stays empty and is still passed to DSLinkBT.
            if (bluetoothBindList != null && bluetoothBindList.size() != 0) {
                address = bluetoothBindList.get(position).getAddress();
            }
            // A live link, meaning btopenflag was set by mHandler on STATE_CONNECTED, is rejected
            // with "102" before the state is read.
            if (btopenflag) {
                Toast.makeText(reactContext, "已经是连接状态。。。", Toast.LENGTH_SHORT).show();
                promise.reject("102", "已经是连接状态");
                return;
            }
            // Any state other than 0, 4 or -1 is treated as a connection still in progress, and
            // is rejected with "103".
            if (mSmartPrint.DSGetState() != STATE_NONE && mSmartPrint.DSGetState() != STATE_LOSS && mSmartPrint.DSGetState() != -1) {
                Toast.makeText(reactContext, "正在连接，请稍候。。。" + mSmartPrint.DSGetState(), Toast.LENGTH_SHORT).show();
                promise.reject("103", "正在连接，请稍候");
                return;
            }
            mSmartPrint.DSLinkBT(address);
            // Dialling has started; the connected state arrives later through mHandler.
            promise.resolve(address);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("101", "连接蓝牙失败");
        }
    }

    /**
     * Prints two fixed test lines when DSIsLinkedBT reports STATE_CONNECTED and otherwise rejects
     * with "101". After printing, PrintLoadingListener is cleared with false.
     */
    @ReactMethod
    public void printTest(int position, String type, Promise promise) {
        smartPrintIsUnNull();
        if (mSmartPrint.DSIsLinkedBT() != STATE_CONNECTED) {
            Toast.makeText(reactContext, "请连接蓝牙打印机", Toast.LENGTH_SHORT).show();
            promise.reject("101", "请连接蓝牙打印机");
            return;
        } else {
            printerPreviewStart();
            jsModeEmit("PrintLoadingListener", false);
            promise.resolve("打印测试成功");
        }
    }

    /**
     * saleOrderItem is the JSON order that printerOrderStart parses into a BluetoothPrinterDto.
     */
    @ReactMethod
    public void printOrder(String saleOrderItem, Promise promise) {
        Log.d("saleOrderItem", "==" + saleOrderItem);
        initPrinterOrder(saleOrderItem, promise);
    }

    private void initPrinterOrder(String saleOrderItem, Promise promise) {
        smartPrintIsUnNull();
        bluetoothAdapterIsUnNull();
        // Starting the enable dialog does not wait for it: the link check below still runs at once
        // and decides the result.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            reactContext.startActivityForResult(intent, OPEN_BLUETOOTH, null);
        }
        if (mSmartPrint.DSIsLinkedBT() != STATE_CONNECTED) {
            Toast.makeText(reactContext, "请连接蓝牙打印机", Toast.LENGTH_SHORT).show();
            promise.reject("101", "请连接蓝牙打印机");
        } else {
            printerOrderStart(saleOrderItem, promise);
        }
    }

    /**
     * Unregisters mReceiver when it is registered; a second call does nothing because
     * receiverRegistered is false by then.
     */
    @ReactMethod
    public void cancelBluetoothReceiver() {
        Log.d(TAG, "cancelBluetooth=======");
        if (receiverRegistered) {
            reactContext.unregisterReceiver(mReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Used only for logging which thread a call runs on.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Sets character spacing 0 and scale 1.0 by 1.0, then prints the two fixed test lines.
     */
    private void printerPreviewStart() {
        Toast.makeText(reactContext, "开始打印", Toast.LENGTH_SHORT).show();
        double charSpace = 0;
        double width = 1.0;
        double height = 1.0;

        mSmartPrint.DSSetCharSpace(charSpace);
        mSmartPrint.DSScaleCharacters(width, height);
        String str = "打印测试-----" + "打印测试";
        mSmartPrint.DSPrintData(str, false);
        String print = "这里仅仅只是打印测试，看是否能打印";
        mSmartPrint.DSPrintData(print, false);
    }

    /**
     * The order of steps matters: taberPrinterStyle fills spuList and the key lists that
     * printTaber checks, and printTaberHeader prints before the table rows. Any exception,
     * including a malformed header entry, becomes a "101" rejection.
     */
    private void printerOrderStart(String saleOrderItem, Promise promise) {
        try {
            bluetoothPrinterDto = GsonUtil.getInstance().fromJson(saleOrderItem, BluetoothPrinterDto.class);
            printerOrderTableClient = new PrinterOrderTableClient(bluetoothPrinterDto.getType());
            taberPrinterStyle(bluetoothPrinterDto);
            printTaberHeader();
            printTaber();
            // The loading event is cleared on both success and failure, and the promise settles
            // either way.
            jsModeEmit("PrintLoadingListener", false);
            promise.resolve("打印成功");
        } catch (Exception e) {
            e.printStackTrace();
            jsModeEmit("PrintLoadingListener", false);
            promise.reject("101", "打印失败");
        }
    }

    /**
     * Sorts the header strings from the table client into three groups. The store line contains
     * 销售店铺 or 退货店铺; address-like lines contain 收货地址, 备注 or 客户须知; the rest are printed four to a
     * row.
     */
    private void printTaberHeader() {
        double width = 3.5;
        mSmartPrint.DSSetPageLenOnce(5.5);
        mSmartPrint.DSSetCharSpace(0);
        mSmartPrint.DSSetLocation(width, 0.1);

        List<String> list = printerOrderTableClient.getTaberHeaderStr(bluetoothPrinterDto);
        List<String> listTitle = new ArrayList<>();
        List<String> listTitle2 = new ArrayList<>();
        List<String> listAddress = new ArrayList<>();
        for (int a = 0; a < list.size(); a++) {
            if (!list.get(a).contains("收货地址") && !list.get(a).contains("备注") && !list.get(a).contains("客户须知")) {
                if (list.get(a).contains("销售店铺") ||
                        list.get(a).contains("退货店铺")) {
                    listTitle.add(list.get(a));
                } else {
                    listTitle2.add(list.get(a));
                }
            } else {
                listAddress.add(list.get(a));
            }
        }

        String dsTitle = "";

        double dsWidth = 0;
        double dsHeight = 0;

        // Title size falls with its length. "销售单" alone, or with a brand of up to two characters
        // (length up to 5), prints at 1.5; lengths 6 to 10 print at 1.2; longer titles print at 1.
        // Example: brand "ABCD" gives a 7-character title and scale 1.2.
        if (StringUtil.isNull(bluetoothPrinterDto.getBrandName())) {
            dsTitle = "销售单";
            dsWidth = 1.5;
            dsHeight = 1.5;

        } else {
            dsTitle = "销售单" + bluetoothPrinterDto.getBrandName();
            if (dsTitle.length() > 5) {
                if (dsTitle.length() <= 10 && dsTitle.length() > 5) {
                    dsWidth = 1.2;
                    dsHeight = 1.2;
                } else {
                    dsWidth = 1;
                    dsHeight = 1;
                }
            } else {
                dsWidth = 1.5;
                dsHeight = 1.5;
            }
        }
        mSmartPrint.DSScaleCharacters(dsWidth, dsHeight);
        mSmartPrint.DSSetLocation(3.5, 0.1);
        mSmartPrint.DSPrintData(dsTitle + "\r\n", false);

        if (listTitle.size() != 0) {

            // The store name is the piece after the first full-width colon "：" and before any
            // second one. An entry without that colon throws, and printerOrderStart turns that
            // into a rejection.
            String store = listTitle.get(0).split("：")[1];

            double dsStoreWidth = 0;
            double dsStoreHeight = 0;
            // Example: a 7-character store name prints at 1.1, one of 5 or fewer characters at
            // 1.2, and one of more than 10 at 1.
            if (store.length() <= 5) {
                dsStoreWidth = 1.2;
                dsStoreHeight = 1.2;
            } else if (store.length() <= 10 && store.length() > 5) {
                dsStoreWidth = 1.1;
                dsStoreHeight = 1.1;
            } else {
                dsStoreWidth = 1;
                dsStoreHeight = 1;
            }
            mSmartPrint.DSScaleCharacters(dsStoreWidth, dsStoreHeight);

            // dsTitle is exactly "销售单" (3 characters) only when there is no brand, so that case
            // uses 3.4 and a branded title uses 3.5.
            if (dsTitle.length() > 3) {
                mSmartPrint.DSSetLocation(3.5, 0.1);
            } else {
                mSmartPrint.DSSetLocation(3.4, 0.1);
            }

            mSmartPrint.DSPrintData(store + "\r\n", false);
        }

        double dsTitleWidth = 1;
        double dsTitleHeight = 1;
        mSmartPrint.DSScaleCharacters(dsTitleWidth, dsTitleHeight);

        mSmartPrint.DSSetLocation(0, 0.1);

        // 表头字段每行四列，末行按剩余个数打印
        if (listTitle2.size() != 0) {
            // Trace with six entries: at a=3 (b=4), entries 0 to 3 print at positions 0, 2, 4 and
            // 6.275. At a=5, the last index, 6 % 4 == 2, so entries 4 and 5 print at 0 and 2 and
            // the loop breaks. When the count is a multiple of 4, the last index takes the b % 4
            // == 0 branch instead.
            for (int a = 0; a < listTitle2.size(); a++) {
                int b = a + 1;
                if (b % 4 == 0) {
                    mSmartPrint.DSPrintData(listTitle2.get(a - 3), false);
                    mSmartPrint.DSSetLocation(2, 0);

                    mSmartPrint.DSPrintData(listTitle2.get(a - 2), false);
                    mSmartPrint.DSSetLocation(4, 0);

                    mSmartPrint.DSPrintData(listTitle2.get(a - 1), false);
                    mSmartPrint.DSSetLocation(6.275, 0);

                    mSmartPrint.DSPrintData(listTitle2.get(a) + "\r\n", false);
                } else {
                    if (a == listTitle2.size() - 1) {
                        if (listTitle2.size() % 4 == 1) {
                            mSmartPrint.DSPrintData(listTitle2.get(a) + "\r\n", false);
                        } else if (listTitle2.size() % 4 == 2) {
                            mSmartPrint.DSPrintData(listTitle2.get(a - 1), false);
                            mSmartPrint.DSSetLocation(2, 0);

                            mSmartPrint.DSPrintData(listTitle2.get(a) + "\r\n", false);
                        } else if (listTitle2.size() % 4 == 3) {
                            mSmartPrint.DSPrintData(listTitle2.get(a - 2), false);
                            mSmartPrint.DSSetLocation(2, 0);

                            mSmartPrint.DSPrintData(listTitle2.get(a - 1), false);
                            mSmartPrint.DSSetLocation(4, 0);

                            mSmartPrint.DSPrintData(listTitle2.get(a) + "\r\n", false);
                        }
                        break;
                    }
                }

            }
        }

        // Address, remark and notice lines each print on a line of their own after the header
        // grid.
        if (listAddress.size() != 0) {
            for (int a = 0; a < listAddress.size(); a++) {
                mSmartPrint.DSPrintData(listAddress.get(a) + "\r\n", false);
            }
        }
    }

    /**
     * Nothing is printed when spuList is empty or the first spu has no column keys. Otherwise the
     * format string picks the table client's layout, and an unknown format is printed by
     * printSizeVertical.
     */
    private void printTaber() {
        if (spuList.size() == 0) return;
        if (spuList.get(0).getTaberKeysList() == null || spuList.get(0).getTaberKeysList().size() == 0) {
            return;
        }
        switch (bluetoothPrinterDto.getOrderFormatStr()) {
            case "尺码横排":
                printerOrderTableClient.printSizeHorizontal(mSmartPrint, spuList, bluetoothPrinterDto.getListItem().getPrintSizeNameDtos(), maxRows);
                break;
            case "尺码竖排":
                printerOrderTableClient.printSizeVertical(mSmartPrint, spuList);
                break;
            case "SKC合并":
                printerOrderTableClient.printSkcMerge(mSmartPrint, spuList);
                break;
            case "单款横排":
                printerOrderTableClient.printShoesHorizontal(mSmartPrint, spuList, taberShoesHorizontalStr);
                break;
            default:
                printerOrderTableClient.printSizeVertical(mSmartPrint, spuList);
                break;
        }
    }

    private <T> Boolean listIsNotNull(List<T> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Sets spuList from the order and prepares column keys for the format. An unknown format is
     * prepared the size-horizontal way, which also sets maxRows.
     */
    private void taberPrinterStyle(BluetoothPrinterDto saleOrderItem) {
        BluetoothPrinterDto.BluetoothPrinterTableInfo listItem = saleOrderItem.getListItem();
        spuList = saleOrderItem.getListItem().getSpuList();
        switch (saleOrderItem.getOrderFormatStr()) {
            case "尺码横排":
                taberSizeHorizontalDealWithStyle(listItem);
                break;
            case "尺码竖排":
                taberSizeVerticalDealWithStyle(listItem);
                break;
            case "SKC合并":
                taberSkcMergeDealWithStyle(listItem);
                break;
            case "单款横排":
                taberShoesHorizontalDealWithStyle(listItem, 1);
                break;
            default:
                taberSizeHorizontalDealWithStyle(listItem);
                break;
        }
    }

    /**
     * Example: three PrintSizeNameDtos with 5, 8 and 6 size names give maxRows 8. All spus then
     * share one printTaberKeys list, built with type 0 and no size name, so it holds a single
     * plain size column key.
     */
    private void taberSizeHorizontalDealWithStyle(BluetoothPrinterDto.BluetoothPrinterTableInfo listItem) {
        List<PrintSizeNameDtos> printSizeNameDtos = listItem.getPrintSizeNameDtos();
        if (listIsNotNull(printSizeNameDtos)) {
            maxRows = printSizeNameDtos.get(0).getSizeNames().size();
            for (int a = 0; a < printSizeNameDtos.size(); a++) {
                if (maxRows < printSizeNameDtos.get(a).getSizeNames().size()) {
                    maxRows = printSizeNameDtos.get(a).getSizeNames().size();
                }
            }
        }
        printTaberKeys = new ArrayList<>();
        insertTabKeys(listItem, "", 0);
        if (listIsNotNull(spuList)) {
            for (int a = 0; a < spuList.size(); a++) {
                spuList.get(a).setTaberKeysList(printTaberKeys);
            }
        }
    }

    private void taberSizeVerticalDealWithStyle(BluetoothPrinterDto.BluetoothPrinterTableInfo listItem) {
        printTaberKeys = new ArrayList<>();
        insertTabKeys(listItem, "", 0);
        if (listIsNotNull(spuList)) {
            for (int a = 0; a < spuList.size(); a++) {
                spuList.get(a).setTaberKeysList(printTaberKeys);
            }
        }
    }

    /**
     * Builds a separate key list per spu, with one size column per distinct size that spu carries,
     * and sums quantity and amounts across spus for the summary lines. type 1 makes insertTabKeys
     * leave out the spu code and name keys.
     */
    private void taberShoesHorizontalDealWithStyle(BluetoothPrinterDto.BluetoothPrinterTableInfo listItem, int type) {
        taberShoesHorizontalStr = new ArrayList<>();

        BigDecimal preferentialAmount = new BigDecimal(0);
        BigDecimal suggestAmount = new BigDecimal(0);
        int number = 0;
        if (listIsNotNull(spuList)) {
            for (SpuPrinterInfo spuInfo : spuList) {
                printTaberKeys = new ArrayList<>();
                if (spuInfo != null) {
                    try {
                        // Order type 0 sums salesNum and any other type sums refundNum. A value
                        // that fails to parse skips the rest of this try block, so that spu's
                        // preferential amount is not added either.
                        if (bluetoothPrinterDto.getType() == 0) {
                            if (spuInfo.getSalesNum() != null) {
                                number += Integer.parseInt(spuInfo.getSalesNum());
                            }
                        } else {
                            if (spuInfo.getRefundNum() != null) {
                                number += Integer.parseInt(spuInfo.getRefundNum());
                            }
                        }
                        if (spuInfo.getPreferentialAmount() != null) {
                            preferentialAmount = preferentialAmount.add(new BigDecimal(spuInfo.getPreferentialAmount().getAmount()));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // 收集该款下所有不重复的尺码名，以 "_" 连接
                    String sizeName = "";
                    if (listIsNotNull(spuInfo.getSkcList())) {
                        for (int b = 0; b < spuInfo.getSkcList().size(); b++) {
                            SpuPrinterInfo.SkcPrinterInfo skcInfo = spuInfo.getSkcList().get(b);
                            if (skcInfo != null) {
                                if (skcInfo.getSuggestAmount() != null) {
                                    suggestAmount = suggestAmount.add(new BigDecimal(skcInfo.getSuggestAmount().getAmount()));
                                }
                                if (listIsNotNull(skcInfo.getSkuList())) {
                                    for (int c = 0; c < skcInfo.getSkuList().size(); c++) {
                                        if (skcInfo.getSkuList().get(c) != null) {
                                            if (skcInfo.getSkuList().get(c).getSizeName() != null) {
                                                // Example: skus sized S, M, S, L in that order give
                                                // "S_M_L"; the second S matches an existing piece
                                                // and is skipped.
                                                if (StringUtil.isNull(sizeName)) {
                                                    sizeName = skcInfo.getSkuList().get(c).getSizeName();
                                                } else {
                                                    boolean flag = true;
                                                    if (sizeName.contains("_")) {
                                                        String[] sizeNameS = sizeName.split("_");
                                                        for (String string : sizeNameS) {
                                                            if (string.equals(skcInfo.getSkuList().get(c).getSizeName())) {
                                                                flag = false;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        if (sizeName.equals(skcInfo.getSkuList().get(c).getSizeName())) {
                                                            flag = false;
                                                        }
                                                    }
                                                    if (flag) {
                                                        sizeName = sizeName + "_" + skcInfo.getSkuList().get(c).getSizeName();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Passing the joined names makes insertTabKeys add one "<size key>_<size>"
                    // column per name, for example three columns for "S_M_L".
                    insertTabKeys(listItem, sizeName, type);
                    spuInfo.setTaberKeysList(printTaberKeys);
                }
            }
            if (!StringUtil.isNull(listItem.getSalesNumKey())) {
                taberShoesHorizontalStr.add(listItem.getSalesNumKey() + "：" + number);
            }
            if (!StringUtil.isNull(listItem.getPreferentialAmountKey())) {
                // Totals are rounded half up to two decimals; for example, 12.345 becomes 12.35.
                taberShoesHorizontalStr.add(listItem.getPreferentialAmountKey() + "：" + preferentialAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toEngineeringString());
            }
            if (!StringUtil.isNull(listItem.getSuggestAmountKey())) {
                taberShoesHorizontalStr.add(listItem.getSuggestAmountKey() + "：" + suggestAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toEngineeringString());
            }
            // 各款的列数补齐到最大值，在尺码列后插入占位列
            if (spuList.size() != 0) {
                // Every spu is padded to the widest key list. Example: spu A has 8 keys and spu B
                // has 6, so B gets two "<size key>_INSERTSPACE" entries right after its last size
                // column.
                int maxKeyCount = spuList.get(0).getTaberKeysList() != null ? spuList.get(0).getTaberKeysList().size() : 0;
                for (int b = 0; b < spuList.size(); b++) {
                    if (spuList.get(b).getTaberKeysList() != null && spuList.get(b).getTaberKeysList().size() != 0) {
                        if (maxKeyCount < spuList.get(b).getTaberKeysList().size()) {
                            maxKeyCount = spuList.get(b).getTaberKeysList().size();
                        }
                    }
                }
                for (int a = 0; a < spuList.size(); a++) {
                    if (spuList.get(a).getTaberKeysList() != null && spuList.get(a).getTaberKeysList().size() != 0) {
                        if (spuList.get(a).getTaberKeysList().size() != maxKeyCount) {
                            int padCount = maxKeyCount - spuList.get(a).getTaberKeysList().size();
                            List<String> flagKeyList = spuList.get(a).getTaberKeysList();
                            int flagIndex = 0;
                            for (int b = 0; b < spuList.get(a).getTaberKeysList().size(); b++) {
                                // flagIndex ends at the last key containing the size key, so
                                // padding goes right after the final size column. With no match it
                                // stays 0, and the pads follow the first key.
                                if (spuList.get(a).getTaberKeysList().get(b).contains(listItem.getSizeNameKey())) {
                                    flagIndex = b;
                                }
                            }
                            for (int c = 0; c < padCount; c++) {
                                if (flagIndex != flagKeyList.size()) {
                                    flagKeyList.add(flagIndex + 1, listItem.getSizeNameKey() + "_INSERTSPACE");
                                }
                            }
                            spuList.get(a).setTaberKeysList(flagKeyList);
                        }
                    }
                }
            }
        }

    }

    /**
     * 颜色合并：每个颜色一行，尺码合并，所以列与尺码竖排相同，只是没有尺码列。Every spu holds the
     * printTaberKeys list itself, so removing the size key there removes it for all of them.
     */
    private void taberSkcMergeDealWithStyle(BluetoothPrinterDto.BluetoothPrinterTableInfo listItem) {
        taberSizeVerticalDealWithStyle(listItem);
        printTaberKeys.remove(listItem.getSizeNameKey());
    }

    /**
     * Appends non-empty keys to printTaberKeys in a fixed order: spu code and spu name (type 0
     * only), colour, size, sales number, preferential price and amount, child brand, category, and
     * suggested price and amount. A non-empty sizeName is split on "_" into one "<size
     * key>_<name>" key per piece; otherwise the bare size key is added.
     */
    private void insertTabKeys(BluetoothPrinterDto.BluetoothPrinterTableInfo listItem, String sizeName, int type) {
        if (type == 0) {
            if (!StringUtil.isNull(listItem.getSpuCodeKey())) {
                printTaberKeys.add(listItem.getSpuCodeKey());
            }
            if (!StringUtil.isNull(listItem.getSpuNameKey())) {
                printTaberKeys.add(listItem.getSpuNameKey());
            }
        }
        if (!StringUtil.isNull(listItem.getColorNameKey())) {
            printTaberKeys.add(listItem.getColorNameKey());
        }
        if (!StringUtil.isNull(listItem.getSizeNameKey())) {
            if (!StringUtil.isNull(sizeName)) {
                if (sizeName.contains("_")) {
                    String[] sizeNameS = sizeName.split("_");
                    for (int a = 0; a < sizeNameS.length; a++) {
                        printTaberKeys.add(listItem.getSizeNameKey() + "_" + sizeNameS[a]);
                    }
                } else {
                    printTaberKeys.add(listItem.getSizeNameKey() + "_" + sizeName);
                }
            } else {
                printTaberKeys.add(listItem.getSizeNameKey());
            }
        }
        if (!StringUtil.isNull(listItem.getSalesNumKey())) {
            printTaberKeys.add(listItem.getSalesNumKey());
        }
        if (!StringUtil.isNull(listItem.getPreferentialPriceKey())) {
            printTaberKeys.add(listItem.getPreferentialPriceKey());
        }
        if (!StringUtil.isNull(listItem.getPreferentialAmountKey())) {
            printTaberKeys.add(listItem.getPreferentialAmountKey());
        }
        if (!StringUtil.isNull(listItem.getChildBrandNameKey())) {
            printTaberKeys.add(listItem.getChildBrandNameKey());
        }
        if (!StringUtil.isNull(listItem.getCatNameKey())) {
            printTaberKeys.add(listItem.getCatNameKey());
        }
        if (!StringUtil.isNull(listItem.getSuggestPriceKey())) {
            printTaberKeys.add(listItem.getSuggestPriceKey());
        }
        if (!StringUtil.isNull(listItem.getSuggestAmountKey())) {
            printTaberKeys.add(listItem.getSuggestAmountKey());
        }

    }

    /**
     * MESSAGE_STATE_CHANGE is the only what value handleMessage acts on. The STATE_ values below
     * are compared with its arg1 and with DSGetState and DSIsLinkedBT.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;

    public static final int STATE_NONE = 0; // we're doing nothing
    public static final int STATE_LISTEN = 1; // now listening for incoming

    public static final int STATE_CONNECTING = 2; // now initiating an outgoing
    public static final int STATE_CONNECTED = 3; // now connected to a remote
    public static final int STATE_LOSS = 4; // now lost

    /**
     * Bound to the main looper, so state messages are handled on the main thread whichever thread
     * sends them, ReConnectPrinter included.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // Every state change clears the JS loading indicator, whatever the new state
                    // is.
                    jsModeEmit("PrintLoadingListener", false);
                    switch (msg.arg1) {
                        case STATE_CONNECTING:
                            ToastUtils.showToast(reactContext, "连接中...");
                            break;
                        case STATE_CONNECTED:
                            btopenflag = true;
                            ToastUtils.showToast(reactContext, "连接成功");
                            // With an empty bound list this returns after btopenflag is set, so no
                            // event is emitted for that connection.
                            if (bluetoothBindList == null || bluetoothBindList.size() == 0) {
                                return;
                            }
                            // index names the entry dialled last. The list is written back to
                            // "bluetooth_printer" and emitted on BluetoothListener, which is how
                            // JS learns the connection result.
                            bluetoothBindList.get(index).setConnectType("1");
                            if (SharedPreferencesUtil.get(reactContext, "bluetooth_printer", "bluetooth_printer") != null) {
                                SharedPreferencesUtil.remove(reactContext, "bluetooth_printer");
                            }
                            SharedPreferencesUtil.put(reactContext, "bluetooth_printer", GsonUtil.getInstance().toJson(bluetoothBindList));
                            jsModeEmit("BluetoothListener", GsonUtil.getInstance().toJson(bluetoothBindList));
                            break;
                        case STATE_LOSS:
                            ToastUtils.showToast(reactContext, "设备丢失，正在尝试重新连接...");
                            btopenflag = false;
                            // One retry thread runs at a time; a loss while it runs leaves it
                            // dialling. It ends once a later STATE_CONNECTED sets btopenflag.
                            if (reConnectPrinter == null || !reConnectPrinter.isAlive()) {
                                reConnectPrinter = new ReConnectPrinter();
                                reConnectPrinter.start();
                            }
                            break;
                        // STATE_NONE and STATE_LISTEN both mark the entry disconnected ("0"), then
                        // persist and emit it the same way as a connection; btopenflag is left
                        // unchanged here.
                        case STATE_NONE:
                        case STATE_LISTEN:
                            if (bluetoothBindList == null || bluetoothBindList.size() == 0) {
                                return;
                            }
                            bluetoothBindList.get(index).setConnectType("0");
                            if (SharedPreferencesUtil.get(reactContext, "bluetooth_printer", "bluetooth_printer") != null) {
                                SharedPreferencesUtil.remove(reactContext, "bluetooth_printer");
                            }
                            SharedPreferencesUtil.put(reactContext, "bluetooth_printer", GsonUtil.getInstance().toJson(bluetoothBindList));
                            jsModeEmit("BluetoothListener", GsonUtil.getInstance().toJson(bluetoothBindList));
                            break;

                        default:
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Sends a device event to JS through RCTDeviceEventEmitter; the event name is what JS
     * subscribes to.
     */
    private void jsModeEmit(String name, Object object) {
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(name, object);
        }
    }

    /**
     * Discovered printers start as not bound, not connected and type "0"; bindBluetoothPrinter
     * changes bindType and type to "1".
     */
    private void addBluetoothInfo(BluetoothDevice device) {
        BluetoothPrinterInfo info = new BluetoothPrinterInfo();
        info.setName(device.getName());
        info.setAddress(device.getAddress());
        info.setBindType("0");
        info.setConnectType("0");
        info.setType("0");
        bluetoothList.add(info);
    }

    /**
     * Handles discovery results: only devices whose name starts with "DS-" count, a device
     * matching bound entry 0 by both address and name is left out, and addresses already listed
     * are not added twice. The whole list is emitted after every "DS-" result, even when nothing
     * was added.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null || device.getName() == null) {
                    return;
                }
                Log.e(TAG, "搜索到：name" + device.getName() + " address：" + device.getAddress());
                if (device.getName().startsWith("DS-")) {
                    if (bluetoothList != null) {
                        // 已绑定的同一台打印机不再加入搜索列表
                        boolean notBound = false;
                        // notBound is false only when both address and name equal bound entry 0;
                        // the same address under another name counts as new.
                        if (bluetoothBindList != null && bluetoothBindList.size() != 0) {
                            if (!bluetoothBindList.get(0).getAddress().equals(device.getAddress())) {
                                notBound = true;
                            } else if (!bluetoothBindList.get(0).getName().equals(device.getName())) {
                                notBound = true;
                            }
                        } else {
                            notBound = true;
                        }
                        if (bluetoothList.size() != 0) {
                            boolean flag = true;
                            for (BluetoothPrinterInfo item : bluetoothList) {
                                if (item.getAddress().equals(device.getAddress())) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag && notBound) {
                                addBluetoothInfo(device);
                            }
                        } else {
                            if (notBound) {
                                addBluetoothInfo(device);
                            }
                        }
                    }
                    Log.d(TAG, "bluetoothList ==>" + bluetoothList);
                    jsModeEmit("BluetoothListListener", GsonUtil.getInstance().toJson(bluetoothList));
                }
            }


        }

    };

    /**
     * Redials bound entry 0 every 2 seconds while the state is STATE_NONE or STATE_LOSS, until
     * btopenflag or whenDestroy turns true. Each attempt posts a what 6 message to mHandler, which
     * handleMessage matches no case for.
     */
    class ReConnectPrinter extends Thread {

        public void run() {
            while (!btopenflag && !whenDestroy) {
                try {
                    if (mSmartPrint != null) {
                        if (mSmartPrint.DSGetState() == STATE_NONE || mSmartPrint.DSGetState() == STATE_LOSS) {
                            if (bluetoothBindList != null && bluetoothBindList.size() != 0) {
                                btAddress = bluetoothBindList.get(0).getAddress();
                            }
                            // btAddress keeps the previous address when the bound list is empty.
                            if (btAddress != null) {
                                mSmartPrint.DSLinkBT(btAddress);
                            }
                            Message msg = mHandler.obtainMessage(6);
                            Bundle bundle = new Bundle();
                            bundle.putString("local", "正在尝试重新连接。。。");
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                            System.out.println("正在尝试重新连接。。。");
                        }
                    }
                    // Interrupting the thread only cuts one sleep short; only the loop condition
                    // ends it.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The name JS uses to reach this module under NativeModules.
     */
    @Override
    public String getName() {
        return "BluetoothManager";
    }
}
