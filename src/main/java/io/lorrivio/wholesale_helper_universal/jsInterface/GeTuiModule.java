/*
 * Hands the push SDK's client id to JavaScript under the module name PushInfo, both as a constant
 * and through getPushMsgInfo.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class GeTuiModule extends ReactContextBaseJavaModule {
  private static final String CLIENTID = "clientId";
  private static final String DEVCODE = "devCode";
  private ReactApplicationContext reactContext;

  public GeTuiModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    // Constants are read once, when JS fetches them, so the value captured then stays fixed for JS
    // even if the SDK later reports a different id; both keys receive the same client id.
    constants.put(CLIENTID, PushManager.getInstance().getClientid(reactContext));
    constants.put(DEVCODE, PushManager.getInstance().getClientid(reactContext));
    return constants;
  }

  @ReactMethod
  public void getPushMsgInfo(String key, Promise promise) {
    try {
      WritableMap map = Arguments.createMap();
      map.putString(CLIENTID, PushManager.getInstance().getClientid(reactContext));
      map.putString(DEVCODE, PushManager.getInstance().getClientid(reactContext));
      // Reads the id afresh on each call, so it can return a value the constants missed.
      promise.resolve(map);
    } catch (Exception e) {
      // Any SDK exception becomes a rejection with code 001 and its message.
      promise.reject("001", e.getMessage());
    }
  }

  @Override
  public String getName() {
    return "PushInfo";
  }
}
