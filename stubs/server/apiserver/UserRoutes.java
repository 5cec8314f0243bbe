/*
 * Part of the stand-in API server: what a logged-in person reads and changes about themself (User, user/...).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        server.on("POST", "User", request -> {
            Store.Account account = request.account();
            JsonObject reply = account.profile.deepCopy();
            reply.add("appliedCategoryJobs", appliedCategoryJobs(store, account));
            return reply;
        });
    }

    /**
     * The person's applications counted by job category: one entry a category, zeros included,
     * each carrying the total.
     */
    static JsonArray appliedCategoryJobs(Store store, Store.Account account) {
        int total = 0;
        JsonArray entries = new JsonArray();
        for (JsonElement element : store.table("categories")) {
            JsonObject category = element.getAsJsonObject();
            int count = 0;
            for (JsonObject application : store.rows("applications")) {
                if (application.get("UserId").getAsInt() == account.id
                        && application.get("CategoryId").getAsInt() == category.get("CategoryId").getAsInt()) {
                    count++;
                }
            }
            total += count;
            JsonObject entry = new JsonObject();
            entry.add("CategoryId", category.get("CategoryId"));
            entry.add("CategoryName", category.get("Name"));
            entry.addProperty("AppliedJobs", count);
            entries.add(entry);
        }
        for (JsonElement entry : entries) {
            entry.getAsJsonObject().addProperty("AppliedJobsTotal", total);
        }
        return entries;
    }
}
