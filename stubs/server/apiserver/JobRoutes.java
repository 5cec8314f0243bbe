/*
 * Part of the stand-in API server: jobs: browse, search, detail, apply, collect, complain, applications
 * (job/..., user/...), the banners, and the districts of a city (entity/sub_regions, entity/all_regions).
 *
 * A job is one JsonObject in store.rows("jobs"), in the server's field names (the company side creates
 * jobs in the same shape; the seed jobs of data-jobs.json are completed to it when the routes register):
 *   JobId int, Title, CategoryId int (1-10), CategoryName, CompanyId int, CompanyName,
 *   RegionId int (the city), RegionName (the city's name), DistrictId int, Region (the district's name),
 *   Wage int, WageUnitId int (1 时, 2 天, 3 月, 4 单), WageUnit (that name), TermId int (1 日结, 2 周结,
 *   3 月结, 4 完工结算), Term (that name), Gender ("不限", "男", "女"), PeopleRequired int,
 *   DatePublished and DateFrom "yyyy-MM-dd" (published, shown from), DateExpire "yyyy-MM-dd",
 *   WorkFrom and WorkEnd "yyyy-MM-dd HH:mm", Address, Contact, ContactPhone (shown to applicants only),
 *   Description, ViewTimes int, Group1-Group4 (tags, "" for none), IncludeDinner, IncludeRoom,
 *   IncludeCommission, Verified, Deposit, Sticky, Reptile (booleans),
 *   JobStatusId int (1 under review, 2 published and open, 3 ended).
 * Applications: rows("applications") {JobId, UserId, CategoryId, StatusId (1 applied, 2 hired, 4 rejected, 5 done),
 * DateApplied}; favourites: rows("favorites") {JobId, UserId, DateCreated}; complaints:
 * rows("complaints") {JobId, UserId, StatusId, Description, DateCreated}. Dates "yyyy-MM-dd HH:mm:ss".
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class JobRoutes {

    /** The job's gender for the search's Gender 0 and 1; 2 is any. */
    private static final String[] GENDERS = {"女", "男"};
    private static final String[] FLAGS = {"IncludeDinner", "IncludeRoom", "IncludeCommission", "Verified",
            "Deposit", "Sticky", "Reptile"};
    private static final int RECOMMENDED = 10;

    private JobRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        loadSeedJobs(store);

        server.on("GET", "entity/sub_regions/{regionId}",
                request -> ApiServer.reply("results", districts(store, Integer.parseInt(request.var(0)))));
        // The city with its districts, as the region picker reads them.
        server.on("GET", "entity/all_regions/{regionId}", request -> {
            JsonArray results = new JsonArray();
            JsonObject city = store.find("regions", "RegionId", Integer.parseInt(request.var(0)));
            if (city != null) {
                JsonObject entry = new JsonObject();
                entry.add("RegionId", city.get("RegionId"));
                entry.add("Name", city.get("Name"));
                entry.add("SubRegions", districts(store, city.get("RegionId").getAsInt()));
                results.add(entry);
            }
            return ApiServer.reply("results", results);
        });
        // The city's banners and those of every city (RegionId 0).
        server.on("GET", "advertising/get_home_page_advertising_v3/{regionId}", request -> {
            int city = Integer.parseInt(request.var(0));
            JsonArray results = new JsonArray();
            for (JsonElement banner : store.table("banners")) {
                int region = banner.getAsJsonObject().get("RegionId").getAsInt();
                if (region == 0 || region == city) {
                    results.add(banner);
                }
            }
            return ApiServer.reply("results", results);
        });
        // The city's newest open jobs.
        server.on("POST", "job/search_recommended", request -> {
            int city = request.intParam("RegionId", 0);
            List<JsonObject> jobs = new ArrayList<JsonObject>();
            for (JsonObject job : store.rows("jobs")) {
                if (open(job) && job.get("RegionId").getAsInt() == city) {
                    jobs.add(job);
                }
            }
            jobs.sort(order(store, 1));
            return ApiServer.reply("results", rows(jobs.subList(0, Math.min(RECOMMENDED, jobs.size())), 0));
        });
        server.on("POST", "job/search", request -> search(store, request));
        server.on("POST", "job/detail/{jobId}", request -> {
            JsonObject job = job(store, request.var(0));
            job.addProperty("ViewTimes", job.get("ViewTimes").getAsInt() + 1);
            Store.Account account = store.accountByToken(request.token);
            JsonObject application = account == null ? null : application(store, account, job);
            JsonObject result = job.deepCopy();
            result.add("FullName", job.get("CompanyName"));
            result.addProperty("Applied", application != null);
            result.addProperty("Favorite", account != null && favorite(store, account, job) != null);
            result.addProperty("Applies", count(store.rows("applications"), job));
            if (application == null) {
                result.addProperty("ContactPhone", "");
            }
            return ApiServer.reply("result", result);
        });

        server.on("POST", "user/update_basic", request -> {
            Store.Account account = request.account();
            String gender = request.param("Gender", "");
            JsonObject area = store.find("districts", "RegionId", request.intParam("RegionId", 0));
            if (area == null) {
                area = store.find("regions", "RegionId", request.intParam("RegionId", 0));
            }
            if (request.param("FullName", "").trim().isEmpty()) {
                throw new ApiServer.Fail("请输入真实姓名");
            }
            if (!gender.equals("男") && !gender.equals("女")) {
                throw new ApiServer.Fail("请选择性别");
            }
            if (area == null) {
                throw new ApiServer.Fail("请选择区域");
            }
            account.profile.addProperty("fullName", request.param("FullName").trim());
            account.profile.addProperty("gender", gender);
            account.profile.add("regionId", area.get("RegionId"));
            account.profile.add("regionName", area.get("Name"));
            return new JsonObject();
        });
        server.on("POST", "user/job_apply/{jobId}", request -> {
            Store.Account account = request.account();
            JsonObject job = job(store, request.var(0));
            if (!open(job)) {
                throw new ApiServer.Fail("该兼职已停止招聘");
            }
            if (application(store, account, job) != null) {
                throw new ApiServer.Fail("您已报名该兼职");
            }
            JsonObject application = new JsonObject();
            application.add("JobId", job.get("JobId"));
            application.addProperty("UserId", account.id);
            application.add("CategoryId", job.get("CategoryId"));
            application.addProperty("StatusId", 1);
            application.addProperty("DateApplied", now());
            store.rows("applications").add(application);
            CompanyRoutes.tellCompany(store, job, 3, "新的报名", "有人报名了「" + job.get("Title").getAsString() + "」");
            return ApiServer.reply("contactPhone", job.get("ContactPhone"));
        });
        server.on("POST", "user/add_favorite", request -> {
            Store.Account account = request.account();
            JsonObject job = job(store, request.param("JobId"));
            if (favorite(store, account, job) == null) {
                JsonObject favorite = new JsonObject();
                favorite.add("JobId", job.get("JobId"));
                favorite.addProperty("UserId", account.id);
                favorite.addProperty("DateCreated", now());
                store.rows("favorites").add(favorite);
            }
            return new JsonObject();
        });
        server.on("POST", "user/cancel_favorite", request -> {
            Store.Account account = request.account();
            store.rows("favorites").remove(favorite(store, account, job(store, request.param("JobId"))));
            return new JsonObject();
        });
        // The person's favourite jobs, the latest first.
        server.on("POST", "user/get_favorite_list", request -> {
            Store.Account account = request.account();
            List<JsonObject> jobs = new ArrayList<JsonObject>();
            for (JsonObject favorite : store.rows("favorites")) {
                JsonObject job = find(store, favorite.get("JobId").getAsString());
                if (favorite.get("UserId").getAsInt() == account.id && job != null) {
                    jobs.add(0, job);
                }
            }
            return ApiServer.reply("results", rows(jobs, 0));
        });
        server.on("POST", "user/job_complain/{jobId}", request -> {
            Store.Account account = request.account();
            JsonObject complaint = new JsonObject();
            complaint.add("JobId", job(store, request.var(0)).get("JobId"));
            complaint.addProperty("UserId", account.id);
            complaint.addProperty("StatusId", request.intParam("StatusId", 0));
            complaint.addProperty("Description", request.param("Description", ""));
            complaint.addProperty("DateCreated", now());
            store.rows("complaints").add(complaint);
            return new JsonObject();
        });
        // The person's applications with their jobs, the latest first.
        server.on("POST", "user/apply", request -> {
            Store.Account account = request.account();
            List<JsonObject> applications = store.rows("applications");
            JsonArray results = new JsonArray();
            for (int i = applications.size() - 1; i >= 0; i--) {
                JsonObject application = applications.get(i);
                JsonObject job = find(store, application.get("JobId").getAsString());
                if (application.get("UserId").getAsInt() == account.id && job != null) {
                    JsonObject row = row(job);
                    int status = application.get("StatusId").getAsInt();
                    row.addProperty("Verified", row.get("Verified").getAsBoolean() ? 1 : 0);
                    row.addProperty("StatusId", status);
                    row.add("Status", store.find("applicationStatuses", "StatusId", status).get("Name"));
                    row.add("DateApplied", application.get("DateApplied"));
                    results.add(row);
                }
            }
            return ApiServer.reply("results", results);
        });
        // Only an application still waiting for the company's answer can be withdrawn.
        server.on("POST", "user/cancel_apply/{jobId}", request -> {
            Store.Account account = request.account();
            JsonObject job = job(store, request.var(0));
            JsonObject application = application(store, account, job);
            if (application == null || application.get("StatusId").getAsInt() != 1) {
                throw new ApiServer.Fail("只能取消待录用的申请");
            }
            store.rows("applications").remove(application);
            CompanyRoutes.tellCompany(store, job, 5, "取消报名", "有人取消了「" + job.get("Title").getAsString() + "」的报名");
            return new JsonObject();
        });
    }

    /**
     * job/search: the open jobs of a city or district (RegionId), CategoryId (0 any), Gender (0 女,
     * 1 男, 2 any), TermId (0 any), a keyword in the title (JobTitle), in an order of sortOrders
     * (OrderById, else the first), a page of PageSize; exists is the number of all matching jobs.
     */
    private static JsonObject search(Store store, ApiServer.Request request) {
        int region = request.intParam("RegionId", 0);
        int category = request.intParam("CategoryId", 0);
        int gender = request.intParam("Gender", 2);
        int term = request.intParam("TermId", 0);
        String title = request.param("JobTitle", "");
        List<JsonObject> jobs = new ArrayList<JsonObject>();
        for (JsonObject job : store.rows("jobs")) {
            if (open(job)
                    && (job.get("RegionId").getAsInt() == region || job.get("DistrictId").getAsInt() == region)
                    && (category == 0 || job.get("CategoryId").getAsInt() == category)
                    && (gender < 0 || gender > 1 || job.get("Gender").getAsString().equals(GENDERS[gender]))
                    && (term == 0 || job.get("TermId").getAsInt() == term)
                    && job.get("Title").getAsString().contains(title)) {
                jobs.add(job);
            }
        }
        jobs.sort(order(store, request.intParam("OrderById", 1)));
        JsonObject reply = ApiServer.reply("results", page(jobs, request));
        reply.addProperty("exists", jobs.size());
        return reply;
    }

    /** The page of jobs that PageIndex (from 1) and PageSize ask for, as list rows numbered in all the jobs. */
    static JsonArray page(List<JsonObject> jobs, ApiServer.Request request) {
        int size = Math.max(1, request.intParam("PageSize", 10));
        int from = Math.min(jobs.size(), (Math.max(1, request.intParam("PageIndex", 1)) - 1) * size);
        return rows(jobs.subList(from, Math.min(jobs.size(), from + size)), from);
    }

    /** Descending by the sort order's field, then the newest job first. */
    static Comparator<JsonObject> order(Store store, int orderById) {
        JsonObject order = store.find("sortOrders", "OrderById", orderById);
        final String field = (order != null ? order : store.table("sortOrders").get(0).getAsJsonObject())
                .get("Field").getAsString();
        return (a, b) -> {
            int byField = a.get(field).getAsJsonPrimitive().isNumber()
                    ? Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble())
                    : b.get(field).getAsString().compareTo(a.get(field).getAsString());
            return byField != 0 ? byField : Integer.compare(b.get("JobId").getAsInt(), a.get("JobId").getAsInt());
        };
    }

    /** The list rows of jobs, numbered from first + 1. */
    private static JsonArray rows(List<JsonObject> jobs, int first) {
        JsonArray rows = new JsonArray();
        for (JsonObject job : jobs) {
            JsonObject row = row(job);
            row.addProperty("RowNumber", first + rows.size() + 1);
            rows.add(row);
        }
        return rows;
    }

    /** A job as a list shows it: without the contact phone. */
    private static JsonObject row(JsonObject job) {
        JsonObject row = job.deepCopy();
        row.remove("ContactPhone");
        return row;
    }

    private static JsonArray districts(Store store, int cityId) {
        JsonArray districts = new JsonArray();
        for (JsonElement element : store.table("districts")) {
            JsonObject district = element.getAsJsonObject();
            if (district.get("CityId").getAsInt() == cityId) {
                JsonObject entry = new JsonObject();
                entry.add("RegionId", district.get("RegionId"));
                entry.add("Name", district.get("Name"));
                districts.add(entry);
            }
        }
        return districts;
    }

    private static JsonObject job(Store store, String jobId) {
        JsonObject job = find(store, jobId);
        if (job == null) {
            throw new ApiServer.Fail("该兼职不存在");
        }
        return job;
    }

    static JsonObject find(Store store, String jobId) {
        for (JsonObject job : store.rows("jobs")) {
            if (job.get("JobId").getAsString().equals(jobId)) {
                return job;
            }
        }
        return null;
    }

    static boolean open(JsonObject job) {
        return job.get("JobStatusId").getAsInt() == 2;
    }

    private static JsonObject application(Store store, Store.Account account, JsonObject job) {
        return mine(store.rows("applications"), account, job);
    }

    private static JsonObject favorite(Store store, Store.Account account, JsonObject job) {
        return mine(store.rows("favorites"), account, job);
    }

    private static JsonObject mine(List<JsonObject> rows, Store.Account account, JsonObject job) {
        for (JsonObject row : rows) {
            if (row.get("UserId").getAsInt() == account.id && row.get("JobId").equals(job.get("JobId"))) {
                return row;
            }
        }
        return null;
    }

    private static int count(List<JsonObject> rows, JsonObject job) {
        int count = 0;
        for (JsonObject row : rows) {
            if (row.get("JobId").equals(job.get("JobId"))) {
                count++;
            }
        }
        return count;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The seed jobs, completed with the names of their category, district and city, published. */
    private static void loadSeedJobs(Store store) {
        for (JsonElement element : store.table("seedJobs")) {
            JsonObject job = element.getAsJsonObject().deepCopy();
            JsonObject district = store.find("districts", "RegionId", job.get("DistrictId").getAsInt());
            JsonObject city = store.find("regions", "RegionId", district.get("CityId").getAsInt());
            job.add("CategoryName", store.find("categories", "CategoryId", job.get("CategoryId").getAsInt()).get("Name"));
            job.add("RegionId", city.get("RegionId"));
            job.add("RegionName", city.get("Name"));
            job.add("Region", district.get("Name"));
            job.add("DateFrom", job.get("DatePublished"));
            for (String flag : FLAGS) {
                if (!job.has(flag)) {
                    job.addProperty(flag, false);
                }
            }
            for (int i = 1; i <= 4; i++) {
                if (!job.has("Group" + i)) {
                    job.addProperty("Group" + i, "");
                }
            }
            job.addProperty("JobStatusId", 2);
            store.rows("jobs").add(job);
        }
    }
}
