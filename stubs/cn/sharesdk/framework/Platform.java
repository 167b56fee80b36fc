// Stand-in for the share service's Platform (a sign-in and social service, not rebuilt). Shell until the share issue.
package cn.sharesdk.framework;

public class Platform {
}
