/*
 * Part of the stand-in API server: subscriptions, job intentions, free time and the work record.
 *
 * A subscription is one row of store.rows("searchFilters") a person and city, in the names the app keeps
 * it under (the login reply sends them back without UserId): {UserId, CityId, RegionIds "101,103" (the
 * city's districts), JobCategories "1,5", TermIds "1,2", OrderById (a sortOrders id; 0 the first)}.
 * The job intentions are the profile's filterCategories [{CategoryId, Name}], the free time its 21 flags
 * monMorning..sunNight, as User sends them. The work record is store.rows("ratingLines"), one line a
 * score change, as user/user_rating_line sends them (see addRatingLine).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class SubscriptionRoutes {

    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private static final String[] HALVES = {"Morning", "Afternoon", "Night"};
    /** The rule a person's first subscription scores (ratingRules). */
    private static final int SUBSCRIBED = 4;
    /** A company's rating of a job done: stars, not a score change. */
    private static final int COMPANY_RATING = 7;

    private SubscriptionRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        server.on("GET", "entity/job_all_category", request -> ApiServer.reply("results", store.table("categories")));
        server.on("GET", "entity/term", request -> ApiServer.reply("results", store.table("terms")));

        // The open jobs of the city (RegionId) that the person's subscription there matches, a page of them.
        server.on("POST", "job/search_by_filter_v2", request -> {
            Store.Account account = request.account();
            JsonObject filter = subscription(store, account, request.intParam("RegionId", 0));
            List<JsonObject> jobs = new ArrayList<JsonObject>();
            for (JsonObject job : store.rows("jobs")) {
                if (filter != null && JobRoutes.open(job)
                        && job.get("RegionId").equals(filter.get("CityId"))
                        && ids(filter, "RegionIds").contains(job.get("DistrictId").getAsString())
                        && ids(filter, "JobCategories").contains(job.get("CategoryId").getAsString())
                        && ids(filter, "TermIds").contains(job.get("TermId").getAsString())) {
                    jobs.add(job);
                }
            }
            jobs.sort(JobRoutes.order(store, filter == null ? 0 : filter.get("OrderById").getAsInt()));
            return ApiServer.reply("results", JobRoutes.page(jobs, request));
        });
        // Keeps the person's subscription for the city its districts lie in, in place of the one before.
        server.on("POST", "user/update_search_filter_v2", request -> {
            Store.Account account = request.account();
            List<String> regions = known(store, "districts", "RegionId", request.param("Regions", ""), "请选择订阅区域");
            String categories = String.join(",",
                    known(store, "categories", "CategoryId", request.param("Categories", ""), "请选择订阅工作意向"));
            String terms = String.join(",", known(store, "terms", "TermId", request.param("Terms", ""), "请选择订阅结算周期"));
            JsonElement city = store.find("districts", "RegionId", Integer.parseInt(regions.get(0))).get("CityId");
            for (String region : regions) {
                if (!store.find("districts", "RegionId", Integer.parseInt(region)).get("CityId").equals(city)) {
                    throw new ApiServer.Fail("请选择同一城市的区域");
                }
            }
            boolean first = true;
            for (JsonObject row : store.rows("searchFilters")) {
                first &= row.get("UserId").getAsInt() != account.id;
            }
            store.rows("searchFilters").remove(subscription(store, account, city.getAsInt()));
            JsonObject filter = new JsonObject();
            filter.addProperty("UserId", account.id);
            filter.add("CityId", city);
            filter.addProperty("RegionIds", String.join(",", regions));
            filter.addProperty("JobCategories", categories);
            filter.addProperty("TermIds", terms);
            filter.addProperty("OrderById", request.intParam("OrderById", 0));
            store.rows("searchFilters").add(filter);
            if (first) {
                addRatingLine(store, account, SUBSCRIBED,
                        store.find("ratingRules", "TypeId", SUBSCRIBED).get("Value").getAsDouble(), null, null);
            }
            return new JsonObject();
        });

        // The person's job intentions: the categories of the ids sent ("" for none).
        server.on("POST", "user/update_filter_job_category", request -> {
            Store.Account account = request.account();
            JsonArray categories = new JsonArray();
            for (String id : known(store, "categories", "CategoryId", request.param("Categories", ""), null)) {
                JsonObject category = store.find("categories", "CategoryId", Integer.parseInt(id));
                JsonObject entry = new JsonObject();
                entry.add("CategoryId", category.get("CategoryId"));
                entry.add("Name", category.get("Name"));
                categories.add(entry);
            }
            account.profile.add("filterCategories", categories);
            return new JsonObject();
        });
        // The half-days sent ("true"/"false", MonMorning..SunNight); those not sent stay as they were.
        server.on("POST", "user/update_worktime", request -> {
            Store.Account account = request.account();
            for (String day : DAYS) {
                for (String half : HALVES) {
                    String value = request.params.get(day + half);
                    if (value != null) {
                        account.profile.addProperty(day.toLowerCase(Locale.ROOT) + half, Boolean.parseBoolean(value));
                    }
                }
            }
            return new JsonObject();
        });
        server.on("GET", "user/applied_job_count",
                request -> ApiServer.reply("results", UserRoutes.appliedCategoryJobs(store, request.account())));
        // The person's work record, the latest line first.
        server.on("GET", "user/user_rating_line", request -> {
            Store.Account account = request.account();
            JsonArray results = new JsonArray();
            List<JsonObject> lines = store.rows("ratingLines");
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (lines.get(i).get("UserId").getAsInt() == account.id) {
                    results.add(lines.get(i));
                }
            }
            return ApiServer.reply("results", results);
        });
    }

    /**
     * Adds a line to a person's work record and returns it. typeId is a rule of ratingRules
     * (data-subscription.json, the rules the app's rules tab lists): 7 is a company's rating of a job the
     * person did, value its stars (0-5), job that job (JobId, Title, CompanyId, CompanyName) and note the
     * company's words; any other type is that rule's score change, value the change (the rule's Value, or
     * less), job null or the job it concerns, note null for the rule's own note. A score change moves the
     * person's rating (profile "rating") by its value, kept within 0-5; a company's stars leave it as it is.
     * E.g. addRatingLine(store, person, 7, 4.5, job, "认真负责") or addRatingLine(store, person, 8, -0.3, job, null).
     */
    static JsonObject addRatingLine(Store store, Store.Account person, int typeId, double value, JsonObject job, String note) {
        JsonObject rule = store.find("ratingRules", "TypeId", typeId);
        JsonObject line = new JsonObject();
        line.addProperty("EvaluateId", store.newId());
        line.addProperty("UserId", person.id);
        line.addProperty("CompanyId", job == null ? 0 : job.get("CompanyId").getAsInt());
        line.addProperty("CompanyName", job == null ? "" : job.get("CompanyName").getAsString());
        line.addProperty("DateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        line.addProperty("JobId", job == null ? 0 : job.get("JobId").getAsInt());
        line.add("Title", job == null ? rule.get("Title") : job.get("Title"));
        line.add("Note", note == null ? rule.get("Note") : new JsonPrimitive(note));
        line.addProperty("Value", value);
        line.addProperty("TypeId", typeId);
        store.rows("ratingLines").add(line);
        if (typeId != COMPANY_RATING) {
            double rating = person.profile.has("rating") ? person.profile.get("rating").getAsDouble() : 0;
            rating = Math.max(0, Math.min(5, rating + value));
            person.profile.addProperty("rating", new BigDecimal(rating).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        return line;
    }

    private static JsonObject subscription(Store store, Store.Account account, int cityId) {
        for (JsonObject row : store.rows("searchFilters")) {
            if (row.get("UserId").getAsInt() == account.id && row.get("CityId").getAsInt() == cityId) {
                return row;
            }
        }
        return null;
    }

    private static List<String> ids(JsonObject filter, String field) {
        return Arrays.asList(filter.get(field).getAsString().split(","));
    }

    /** The comma list's ids, each a row of the table; none is refused with the message (null: allowed). */
    private static List<String> known(Store store, String table, String field, String list, String noneMessage) {
        List<String> ids = new ArrayList<String>();
        for (String id : list.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (!id.trim().matches("\\d+") || store.find(table, field, Integer.parseInt(id.trim())) == null) {
                throw new ApiServer.Fail("没有这一项：" + id);
            }
            if (!ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty() && noneMessage != null) {
            throw new ApiServer.Fail(noneMessage);
        }
        return ids;
    }
}
