/*
 * Source of the user agent string, implemented by UserAgentInfo.
 */
package app.version;

public interface UserAgentProvider {
    String getUserAgent();
}
