/*
 * Part of the stand-in API server: the reference data paths (entity/...).
 */
package apiserver;

import com.google.gson.JsonObject;

final class EntityRoutes {

    private EntityRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        // The region list's version; the app reloads the list when it is newer than the one it holds.
        server.on("POST", "entity/region_update", request -> {
            JsonObject reply = new JsonObject();
            reply.add("version", store.data.get("regionVersion"));
            return reply;
        });
        server.on("GET", "entity/root_regions", request -> ApiServer.reply("results", store.table("regions")));
    }
}
