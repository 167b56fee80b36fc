package io.lorrivio.wholesale_helper_universal;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import io.lorrivio.wholesale_helper_universal.entity.MessageAdapter;
import io.lorrivio.wholesale_helper_universal.jsInterface.DJBossPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's example: it does React Native's part for DJBossPackage under Robolectric. It starts an
 * activity, makes the ReactApplicationContext around it, takes every module and view manager of
 * the package by its name, then makes the calls JS would make, one a line, from the file named by
 * -Dcalls (app-calls.txt beside this class by default): {@code Module.method} and its arguments as
 * JSON values; the host supplies the Promise and Callback arguments. A line
 * {@code MessageAdapter "payload"} hands a push payload to the app's MessageAdapter; DatePicker and
 * Tap lines are the user's (DatePickerUser); a line naming a view manager places its view over the
 * activity's content (ExampleViews). It prints each resolve, reject, callback, return value and
 * emitted event, runs the main looper after a call (and waits for a download to end), then prints
 * the toasts, notifications and activities the app showed since the previous line.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        String file = System.getProperty("calls");
        try (Reader calls = file == null ? defaultCalls()
                : Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            Host host = new Host(System.out);
            host.printer.charset = System.getProperty("charset");
            host.runAll(calls);
        }
    }

    public static Reader defaultCalls() {
        return new InputStreamReader(AppExample.class.getResourceAsStream("app-calls.txt"), StandardCharsets.UTF_8);
    }

    /** React Native's part: the activity, the bridge context, the modules and the JS side. */
    public static class Host {
        private static final Gson GSON = new Gson();
        public final Activity activity;
        public final ReactApplicationContext context;
        public final Map<String, NativeModule> modules = new LinkedHashMap<>();
        public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
        private final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
        private final PrintStream out;
        public final BluetoothPrinterStandIn printer = BluetoothPrinterStandIn.install();
        /** Every activity the app started, in order (reportShown takes them from Robolectric's record). */
        public final List<Intent> started = new ArrayList<>();
        private final Map<Integer, Notification> notificationsShown = new HashMap<>();
        private int toastsShown;

        /** A host that records what it prints, for run. */
        public Host() {
            this(null);
        }

        public Host(PrintStream target) {
            out = target != null ? target : new PrintStream(recorded, true, StandardCharsets.UTF_8);
            activity = Robolectric.buildActivity(ReactActivity.class).setup().get();
            EditText field = new EditText(activity);
            activity.setContentView(field);
            field.requestFocus();
            shadowOf(activity).setCurrentFocus(field);
            context = new ReactApplicationContext(activity.getApplication());
            context.onHostResume(activity);
            context.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                    (name, data) -> this.out.println("event " + name + ": " + GSON.toJson(data)));
            DJBossPackage reactPackage = new DJBossPackage();
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                viewManagers.put(viewManager.getName(), viewManager);
            }
        }

        public void runAll(Reader calls) throws Exception {
            BufferedReader lines = new BufferedReader(calls);
            for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                call(line);
            }
        }

        /** Makes the calls and returns what they printed (on a recording host). */
        public String run(String... lines) throws Exception {
            recorded.reset();
            for (String line : lines) {
                call(line);
            }
            return recorded.toString(StandardCharsets.UTF_8);
        }

        public void call(String line) throws Exception {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                return;
            }
            out.println("> " + line);
            int space = line.indexOf(' ');
            String target = space < 0 ? line : line.substring(0, space);
            act(target, parseArgs(space < 0 ? "" : line.substring(space + 1)));
            reportShown();
        }

        private void act(String target, List<JsonElement> args) throws Exception {
            if (target.equals("MessageAdapter")) {
                MessageAdapter message = new MessageAdapter(args.get(0).getAsString());
                Map<String, String> shown = new LinkedHashMap<>();
                shown.put("title", message.getTitle());
                shown.put("content", message.getContent());
                shown.put("type", message.getType());
                out.println("message: " + GSON.toJson(shown));
                return;
            }
            if (DatePickerUser.act(target, args, out)) {
                return;
            }
            if (viewManagers.containsKey(target)) {
                out.println(ExampleViews.show(this, target));
                return;
            }
            int dot = target.indexOf('.');
            NativeModule module = modules.get(target.substring(0, dot));
            Method method = find(module.getClass(), target.substring(dot + 1));
            Type[] types = method.getGenericParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Promise.class) {
                    values[i] = promise();
                } else if (types[i] == Callback.class) {
                    values[i] = (Callback) results -> out.println("callback: " + GSON.toJson(results));
                } else {
                    values[i] = GSON.fromJson(args.get(next++), types[i]);
                }
            }
            method.setAccessible(true);
            try {
                Object result = method.invoke(module, values);
                if (method.getReturnType() != void.class) {
                    out.println("return: " + GSON.toJson(result));
                }
            } catch (InvocationTargetException e) {
                out.println("throw: " + e.getCause());
            }
            shadowOf(Looper.getMainLooper()).idle();
            printer.settle(modules.get("BluetoothManager"), out);
            if (target.equals("DownLoadManger.downLoadApk")) {
                awaitStoppedService();
            }
        }

        /** The download runs on the service's own thread: waits, a minute at most, until the service has stopped. */
        private void awaitStoppedService() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
                if (stopped != null) {
                    out.println("stopped: " + stopped.getComponent().getClassName());
                    return;
                }
            }
            out.println("still running after a minute");
        }

        /**
         * Prints what the app showed the user since the previous line, as Robolectric recorded it:
         * each toast, each notification posted or updated (the last of each id), each activity started.
         */
        private void reportShown() throws ReflectiveOperationException {
            List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            for (; toastsShown < toasts.size(); toastsShown++) {
                out.println("toast: " + text.get(shadowOf(toasts.get(toastsShown))));
            }
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification posted : manager.getActiveNotifications()) {
                Notification notification = posted.getNotification();
                if (notificationsShown.put(posted.getId(), notification) != notification) {
                    Map<String, String> shown = new LinkedHashMap<>();
                    shown.put("title", string(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
                    shown.put("text", string(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
                    out.println("notification " + posted.getId() + ": " + GSON.toJson(shown));
                }
            }
            for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(intent);
                out.println("activity: " + GSON.toJson(describe(intent)));
            }
        }

        /** An activity's action, data, type and share extras; for a chooser, its title and the intent inside. */
        private static Map<String, Object> describe(Intent intent) {
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("action", intent.getAction());
            shown.put("data", intent.getDataString());
            shown.put("type", intent.getType());
            shown.put("title", string(intent.getCharSequenceExtra(Intent.EXTRA_TITLE)));
            shown.put("subject", intent.getStringExtra(Intent.EXTRA_SUBJECT));
            shown.put("text", intent.getStringExtra(Intent.EXTRA_TEXT));
            shown.put("stream", string(intent.getParcelableExtra(Intent.EXTRA_STREAM)));
            Intent inside = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            shown.put("intent", inside == null ? null : describe(inside));
            return shown;
        }

        private static String string(Object value) {
            return value == null ? null : value.toString();
        }

        private Promise promise() {
            // As in React Native, only the first settlement reaches JS.
            return new Promise() {
                private boolean settled;

                private void settle(String line) {
                    if (!settled) out.println(line);
                    settled = true;
                }

                @Override
                public void resolve(Object value) {
                    settle("resolve: " + GSON.toJson(value));
                }

                @Override
                public void reject(String code, String message) {
                    settle("reject: " + code + " " + message);
                }

                @Override
                public void reject(String message) {
                    settle("reject: " + message);
                }
            };
        }

        /** A method JS may call: a @ReactMethod, or getConstants. */
        private static Method find(Class<?> cls, String name) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(name)
                            && (method.isAnnotationPresent(ReactMethod.class) || name.equals("getConstants"))) {
                        return method;
                    }
                }
            }
            throw new IllegalArgumentException("no method " + name + " on " + cls.getSimpleName());
        }

        private static List<JsonElement> parseArgs(String text) throws Exception {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setStrictness(Strictness.LENIENT);
            List<JsonElement> args = new ArrayList<>();
            while (!text.isBlank() && reader.peek() != JsonToken.END_DOCUMENT) {
                args.add(JsonParser.parseReader(reader));
            }
            return args;
        }
    }
}
