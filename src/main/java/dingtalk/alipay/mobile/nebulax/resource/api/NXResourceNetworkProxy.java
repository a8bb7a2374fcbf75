/*
 * A single server query for plugin info: host app, plugin id and version go in, and the server's
 * JSON reply comes back as a string.
 */
package dingtalk.alipay.mobile.nebulax.resource.api;

/**
 * The RPC that asks the server about plugins; it answers JSON {"plugins":[...]}.
 */
public interface NXResourceNetworkProxy {
    String requestPluginInfo(String hostAppId, String pluginId, String version);
}
