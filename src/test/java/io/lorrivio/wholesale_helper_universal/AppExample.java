package io.lorrivio.wholesale_helper_universal;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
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
 * {@code MessageAdapter "payload"} hands a push payload to the app's MessageAdapter; a line naming a
 * view manager places its view over the activity's content (ExampleViews). It prints each
 * resolve, reject, callback, return value and emitted event, and runs the main looper after a call.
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

        /** A host that records what it prints, for run. */
        public Host() {
            this(null);
        }

        public Host(PrintStream target) {
            out = target != null ? target : new PrintStream(recorded, true, StandardCharsets.UTF_8);
            activity = Robolectric.buildActivity(Activity.class).setup().get();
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
            List<JsonElement> args = parseArgs(space < 0 ? "" : line.substring(space + 1));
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
        }

        private Promise promise() {
            return new Promise() {
                @Override
                public void resolve(Object value) {
                    out.println("resolve: " + GSON.toJson(value));
                }

                @Override
                public void reject(String code, String message) {
                    out.println("reject: " + code + " " + message);
                }

                @Override
                public void reject(String message) {
                    out.println("reject: " + message);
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
