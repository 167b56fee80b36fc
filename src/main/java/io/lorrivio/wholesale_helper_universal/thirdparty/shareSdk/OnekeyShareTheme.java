package io.lorrivio.wholesale_helper_universal.thirdparty.shareSdk;

/**
 * The look of the one-step share; the app uses the classic one.
 */
public enum OnekeyShareTheme {
    CLASSIC
}
