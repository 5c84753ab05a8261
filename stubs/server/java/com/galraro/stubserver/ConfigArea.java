// Stand-in for the app's REST server: the app configuration (GET consumer/v2/config).
package com.galraro.stubserver;

final class ConfigArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // AppConfigurationResponse: {"data": AppConfiguration}, from the data file's "config"
        server.route("GET", "consumer/v2/config", request -> {
            request.require("source");
            return StubServer.data(request.store.data.get("config"));
        });
    }
}
