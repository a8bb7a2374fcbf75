/*
 * Stand-in for the mini-app package server and the plugin-info RPC server: an HTTP server on this
 * machine serves the package zips it is given, and the plugin-info RPC answers from the plugins
 * published to it, each with its package URL on that server. The host comes from the setting
 * mini_app_server_host.
 */
package unnamed;

import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import dingtalk.alipay.mobile.nebulax.resource.api.NXResourceNetworkProxy;

public final class MiniAppServer implements NXResourceNetworkProxy {
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private final List<PluginModel> mPlugins = new CopyOnWriteArrayList<>();
    private final HttpServer mServer;
    private final String mHost;
    /** How many plugin-info requests were answered. */
    public final AtomicInteger pluginInfoRequests = new AtomicInteger();

    private static MiniAppServer sServer;

    /** The one server of this process, started at the first call. */
    public static synchronized MiniAppServer start(String host) throws IOException {
        if (sServer == null) {
            sServer = new MiniAppServer(host);
        }
        return sServer;
    }

    private MiniAppServer(String host) throws IOException {
        mHost = host;
        mServer = HttpServer.create(new InetSocketAddress(host, 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] body = mFiles.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        mServer.start();
    }

    /** Serves data under name and returns its URL. */
    public String publish(String name, byte[] data) {
        mFiles.put("/" + name, data);
        return "http://" + mHost + ":" + mServer.getAddress().getPort() + "/" + name;
    }

    /** Serves a plugin's package and lists the plugin in the plugin-info answers. */
    public PluginModel publishPlugin(String pluginId, String version, byte[] zip) {
        PluginModel plugin = new PluginModel();
        plugin.setAppId(pluginId);
        plugin.setVersion(version);
        plugin.setRequireVersion(version);
        plugin.setPackageUrl(publish("plugin_" + pluginId + "_" + version + ".zip", zip));
        mPlugins.add(plugin);
        return plugin;
    }

    @Override
    public String requestPluginInfo(String hostAppId, String pluginId, String version) {
        pluginInfoRequests.incrementAndGet();
        JSONArray plugins = new JSONArray();
        for (PluginModel plugin : mPlugins) {
            if (plugin.getAppId().equals(pluginId) && ("*".equals(version) || plugin.getVersion().equals(version))) {
                plugins.add(JSONObject.toJSON(plugin));
            }
        }
        JSONObject result = new JSONObject();
        result.put("plugins", plugins);
        return result.toJSONString();
    }
}
