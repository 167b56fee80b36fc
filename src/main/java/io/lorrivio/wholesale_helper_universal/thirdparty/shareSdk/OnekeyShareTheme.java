package io.lorrivio.wholesale_helper_universal.thirdparty.shareSdk;

// Shell until the share issue.
public enum OnekeyShareTheme {
    CLASSIC
}
