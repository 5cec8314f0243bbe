/*
 * Part of the stand-in API server: the company side (company/...), the CV of an applicant (User/{id},
 * user/more_cvs/{id}), the account's own message list with read and delete (message/system_message,
 * message/update_read//{id}, message/update_delete/{id}) and the login log (account/log_login).
 *
 * A company is a Store.Account of kind "company"; its profile holds companyId, mobile, fullName and, once
 * set, verified (1 not certified, 2 certificates sent) and licensePhoto and agentPhoto (the paths of its
 * certificates, kept in rows("uploads") as user/upload_profile keeps pictures).
 * Its jobs are rows("jobs") with its CompanyId, in JobRoutes' shape plus DateCreated. A new job waits under
 * review (JobStatusId 1) until the stand-in reviewer passes it jobReviewSeconds later: then it is open to
 * persons (2) and the company is told (message type 7). 3 is ended.
 * The company answers applications (rows("applications")): hire (StatusId 2) or reject (4), each telling
 * the person (message types 4 and 6). Hired persons are the job's employees, signed in and out once a day:
 * rows("attendance") {AttendanceId, JobId, UserId, Date "yyyy-MM-dd", DateConfirmedSignedIn,
 * DateConfirmedSignedOut ("yyyy-MM-dd HH:mm:ss" or ""), WorkingMinutes, Paid (the wage the time earns),
 * WageAdjusted, Note}; each sign-in and sign-out is a sign-in record message (15) to the person.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class CompanyRoutes {

    private static final int NOT_CERTIFIED = 1;
    private static final int CERTIFICATES_SENT = 2;
    private static final int UNDER_REVIEW = 1;
    private static final int OPEN = 2;
    private static final int APPLIED = 1;
    private static final int HIRED = 2;
    private static final int REJECTED = 4;
    private static final int DONE = 5;
    /** The message group of work news: hiring, sign-in records, the company's job news. */
    private static final int WORK = 102;
    private static final String[] CV_FIELDS = {"fullName", "gender", "tall", "major", "regionName", "qq", "email",
            "mobile", "schoolName", "workExperience", "profilePhoto"};
    private static final JsonPrimitive ZERO = new JsonPrimitive(0);
    private static final Timer REVIEWER = new Timer("job-review", true);

    private CompanyRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        server.on("POST", "account/log_login", request -> {
            request.account().profile.addProperty("lastLogin", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            return new JsonObject();
        });
        server.on("GET", "company", request -> company(company(request)));
        server.on("POST", "company/update", request -> {
            Store.Account company = company(request);
            String name = request.param("FullName", "").trim();
            if (name.isEmpty()) {
                throw new ApiServer.Fail("企业名称不能为空");
            }
            company.profile.addProperty("fullName", name);
            return company(company);
        });
        // Both certificates, the licence (f1) and the organisation code (f2), go for certification.
        server.on("POST", "company/upload_certificate", request -> {
            Store.Account company = company(request);
            String[][] parts = {{"f1", "licensePhoto", "请上传营业执照"}, {"f2", "agentPhoto", "请上传组织机构代码"}};
            for (String[] part : parts) {
                if (request.files.get(part[0]) == null || request.files.get(part[0]).length == 0) {
                    throw new ApiServer.Fail(part[2]);
                }
            }
            for (String[] part : parts) {
                company.profile.addProperty(part[1], store.upload("certificate", company, request.files.get(part[0])));
            }
            company.profile.addProperty("verified", CERTIFICATES_SENT);
            return new JsonObject();
        });

        server.on("POST", "company/publish_job", request -> publish(store, company(request), request));
        // The company's jobs, the newest first.
        server.on("GET", "company/job_list", request -> {
            Store.Account company = company(request);
            JsonArray results = new JsonArray();
            for (JsonObject job : jobs(store, company)) {
                results.add(jobRow(store, job));
            }
            return ApiServer.reply("results", results);
        });
        // The company's jobs that have employees (hired persons).
        server.on("GET", "company/job_list_employee", request -> {
            Store.Account company = company(request);
            JsonArray results = new JsonArray();
            for (JsonObject job : jobs(store, company)) {
                if (!applications(store, job, HIRED).isEmpty()) {
                    results.add(jobRow(store, job));
                }
            }
            return ApiServer.reply("results", results);
        });
        // The applicants of a job (a rejected one no longer), each with the job's hired and required counts.
        server.on("POST", "company/job_applied_users/{jobId}", request -> {
            JsonObject job = ownJob(store, company(request), request.var(0));
            int hired = hired(store, job);
            JsonArray results = new JsonArray();
            for (JsonObject application : applications(store, job, 0)) {
                int status = application.get("StatusId").getAsInt();
                Store.Account person = store.accountById(application.get("UserId").getAsInt());
                if (status == REJECTED || person == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("UserId", person.id);
                row.addProperty("FullName", text(person.profile, "fullName"));
                row.addProperty("Mobile", person.mobile);
                row.addProperty("Region", text(person.profile, "regionName"));
                row.addProperty("ProfilePhoto", text(person.profile, "profilePhoto"));
                row.addProperty("StatusId", status);
                row.add("Status", store.find("applicationStatuses", "StatusId", status).get("Name"));
                row.addProperty("PeopleHired", hired);
                row.add("PeopleRequired", job.get("PeopleRequired"));
                results.add(row);
            }
            return ApiServer.reply("results", results);
        });
        // Only a waiting application is answered, and no more are hired than the job needs.
        server.on("POST", "company/job_hire/{jobId}", request -> {
            JsonObject job = ownJob(store, company(request), request.var(0));
            JsonObject application = waiting(store, job, request.intParam("UserId", 0));
            if (hired(store, job) >= job.get("PeopleRequired").getAsInt()) {
                throw new ApiServer.Fail("录用人数已满");
            }
            application.addProperty("StatusId", HIRED);
            application.addProperty("DateHired", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            MessageRoutes.send(store, store.accountById(application.get("UserId").getAsInt()), WORK, 4, "录用通知",
                    "恭喜您被「" + job.get("Title").getAsString() + "」录用", job);
            return new JsonObject();
        });
        server.on("POST", "company/job_reject/{jobId}", request -> {
            JsonObject job = ownJob(store, company(request), request.var(0));
            JsonObject application = waiting(store, job, request.intParam("UserId", 0));
            application.addProperty("StatusId", REJECTED);
            MessageRoutes.send(store, store.accountById(application.get("UserId").getAsInt()), WORK, 6, "未录用",
                    "很遗憾，您报名的「" + job.get("Title").getAsString() + "」未被录用", job);
            return new JsonObject();
        });

        // A person's resume, as User sends it, for the company reading an applicant's CV.
        server.on("POST", "User/{userId}", request -> {
            request.account();
            JsonObject reply = person(store, request.var(0)).profile.deepCopy();
            for (String field : CV_FIELDS) {
                if (!reply.has(field)) {
                    reply.addProperty(field, "");
                }
            }
            return reply;
        });
        // The jobs a person has been hired for, the latest first, a page of PageSize.
        server.on("POST", "user/more_cvs/{userId}", request -> {
            request.account();
            Store.Account person = person(store, request.var(0));
            List<JsonObject> applications = store.rows("applications");
            List<JsonObject> cvs = new ArrayList<JsonObject>();
            for (int i = applications.size() - 1; i >= 0; i--) {
                JsonObject application = applications.get(i);
                int status = application.get("StatusId").getAsInt();
                JsonObject job = JobRoutes.find(store, application.get("JobId").getAsString());
                if (application.get("UserId").getAsInt() == person.id && (status == HIRED || status == DONE) && job != null) {
                    JsonObject cv = new JsonObject();
                    for (String field : new String[]{"JobId", "Title", "CategoryName", "Term", "Gender", "Wage",
                            "WageUnit", "IncludeDinner", "IncludeRoom", "Region", "CompanyName"}) {
                        cv.add(field, job.get(field));
                    }
                    cv.add("JobType", job.get("CategoryName"));
                    cv.add("DateHired", application.has("DateHired") ? application.get("DateHired") : application.get("DateApplied"));
                    cvs.add(cv);
                }
            }
            int size = Math.max(1, request.intParam("PageSize", 5));
            int from = Math.min(cvs.size(), (Math.max(1, request.intParam("PageIndex", 1)) - 1) * size);
            JsonArray results = new JsonArray();
            for (JsonObject cv : cvs.subList(from, Math.min(cvs.size(), from + size))) {
                results.add(cv);
            }
            return ApiServer.reply("results", results);
        });

        // The job's employees with their attendance of the day of Date ("yyyy-MM-dd..."), and the day's counts.
        server.on("POST", "company/job_sign_in_employee_list", request -> {
            JsonObject job = ownJob(store, company(request), request.param("JobId"));
            String day = request.param("Date", format(new Date(), "yyyy-MM-dd")).substring(0, 10);
            return ApiServer.reply("results", attendanceList(store, job, day));
        });
        // Once a day: sign in, then sign out, which counts the minutes worked and the wage they earn.
        server.on("POST", "company/job_sign_in", request -> {
            JsonObject job = ownJob(store, company(request), request.param("JobId"));
            Store.Account person = employee(store, job, request.intParam("UserId", 0));
            String day = format(new Date(), "yyyy-MM-dd");
            if (attendance(store, job, person.id, day) != null) {
                throw new ApiServer.Fail("今天已签到");
            }
            JsonObject record = new JsonObject();
            record.addProperty("AttendanceId", store.newId());
            record.add("JobId", job.get("JobId"));
            record.addProperty("UserId", person.id);
            record.addProperty("Date", day);
            record.addProperty("DateConfirmedSignedIn", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            record.addProperty("DateConfirmedSignedOut", "");
            record.addProperty("WorkingMinutes", 0);
            record.addProperty("Paid", 0);
            record.addProperty("WageAdjusted", 0);
            record.addProperty("Note", "");
            store.rows("attendance").add(record);
            MessageRoutes.send(store, person, WORK, 15, "签到记录", "您已在「" + job.get("Title").getAsString() + "」签到 "
                    + time(record.get("DateConfirmedSignedIn").getAsString()), job);
            return ApiServer.reply("results", attendanceList(store, job, day));
        });
        server.on("POST", "company/job_sign_out", request -> {
            JsonObject job = ownJob(store, company(request), request.param("JobId"));
            Store.Account person = employee(store, job, request.intParam("UserId", 0));
            String day = format(new Date(), "yyyy-MM-dd");
            JsonObject record = attendance(store, job, person.id, day);
            if (record == null) {
                throw new ApiServer.Fail("尚未签到");
            }
            if (!record.get("DateConfirmedSignedOut").getAsString().isEmpty()) {
                throw new ApiServer.Fail("今天已签退");
            }
            Date out = new Date();
            long minutes = Math.max(0, (out.getTime() - parse(record.get("DateConfirmedSignedIn").getAsString()).getTime()) / 60000);
            record.addProperty("DateConfirmedSignedOut", format(out, "yyyy-MM-dd HH:mm:ss"));
            record.addProperty("WorkingMinutes", minutes);
            record.addProperty("Paid", earned(job, minutes));
            MessageRoutes.send(store, person, WORK, 15, "签到记录", "您已在「" + job.get("Title").getAsString() + "」签退 "
                    + time(record.get("DateConfirmedSignedOut").getAsString()) + "，工作" + minutes / 60 + "时" + minutes % 60 + "分", job);
            return ApiServer.reply("results", attendanceList(store, job, day));
        });

        // The account's messages, the newest first, as the company's message tab keeps them on the device.
        server.on("GET", "message/system_message", request -> {
            Store.Account account = request.account();
            JsonArray results = new JsonArray();
            List<JsonObject> messages = store.rows("messages");
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject message = messages.get(i);
                if (message.get("UserId").getAsInt() == account.id) {
                    JsonObject item = message.deepCopy();
                    item.add("MessageTitle", message.get("Title"));
                    item.addProperty("TargetId", account.id);
                    item.addProperty("VoiceAlert", !account.profile.has("voiceAlert") || account.profile.get("voiceAlert").getAsBoolean());
                    item.addProperty("Vibrate", !account.profile.has("vibrate") || account.profile.get("vibrate").getAsBoolean());
                    results.add(item);
                }
            }
            return ApiServer.reply("results", results);
        });
        server.on("POST", "message/update_read//{messageId}", request -> {
            message(store, request).addProperty("Read", true);
            return new JsonObject();
        });
        server.on("POST", "message/update_delete/{messageId}", request -> {
            store.rows("messages").remove(message(store, request));
            return new JsonObject();
        });
    }

    /**
     * Tells the company of a job about it, a message of companyMessageTypes (data-company.json) in the work
     * group: 3 a new application, 5 one withdrawn (its message tab opens the job's applicants), 7 the job
     * passed review, 8 the job ended (they open its job tabs). A job of a company without an account (the
     * seed jobs') tells no one. Returns the message, or null.
     */
    public static JsonObject tellCompany(Store store, JsonObject job, int typeId, String title, String text) {
        Store.Account company = store.accountById(job.get("CompanyId").getAsInt());
        if (company == null || !company.kind.equals("company")) {
            return null;
        }
        synchronized (store) {
            // MessageRoutes' types are the person's: the message is made as a notice, then given its type.
            JsonObject message = MessageRoutes.send(store, company, WORK, 1, title, text, job);
            message.addProperty("MessageTypeId", typeId);
            message.add("MessageType", store.find("companyMessageTypes", "MessageTypeId", typeId).get("Name"));
            return message;
        }
    }

    /**
     * company/publish_job: one job a city of the chosen RegionId list (a city's districts or cities), under
     * review until the reviewer opens it.
     */
    private static JsonObject publish(final Store store, Store.Account company, ApiServer.Request request) {
        JsonObject category = store.find("categories", "CategoryId", request.intParam("CategoryId", 0));
        JsonObject unit = store.find("wageUnits", "WageUnitId", request.intParam("WageUnitId", 0));
        JsonObject term = store.find("terms", "TermId", request.intParam("TermId", 0));
        if (request.param("Title", "").trim().isEmpty()) {
            throw new ApiServer.Fail("标题不能为空");
        }
        if (category == null) {
            throw new ApiServer.Fail("请选择岗位类型");
        }
        if (unit == null || term == null) {
            throw new ApiServer.Fail("请选择工资单位和结算方式");
        }
        Map<JsonObject, List<JsonObject>> cities = new LinkedHashMap<JsonObject, List<JsonObject>>();
        for (String id : request.param("RegionId", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject district = store.find("districts", "RegionId", Integer.parseInt(id.trim()));
            JsonObject city = store.find("regions", "RegionId",
                    district == null ? Integer.parseInt(id.trim()) : district.get("CityId").getAsInt());
            if (city == null) {
                throw new ApiServer.Fail("请选择工作区域");
            }
            if (!cities.containsKey(city)) {
                cities.put(city, new ArrayList<JsonObject>());
            }
            if (district != null) {
                cities.get(city).add(district);
            }
        }
        if (cities.isEmpty()) {
            throw new ApiServer.Fail("请选择工作区域");
        }
        String today = format(new Date(), "yyyy-MM-dd");
        String from = request.param("WorkFrom", today);
        String end = request.param("WorkEnd", from);
        for (Map.Entry<JsonObject, List<JsonObject>> city : cities.entrySet()) {
            List<JsonObject> districts = city.getValue();
            StringBuilder region = new StringBuilder();
            for (JsonObject district : districts) {
                region.append(region.length() == 0 ? "" : "、").append(district.get("Name").getAsString());
            }
            final JsonObject job = new JsonObject();
            job.addProperty("JobId", store.newId());
            job.addProperty("Title", request.param("Title").trim());
            job.add("CategoryId", category.get("CategoryId"));
            job.add("CategoryName", category.get("Name"));
            job.addProperty("CompanyId", company.id);
            job.addProperty("CompanyName", text(company.profile, "fullName"));
            job.add("RegionId", city.getKey().get("RegionId"));
            job.add("RegionName", city.getKey().get("Name"));
            job.addProperty("DistrictId", districts.isEmpty() ? 0 : districts.get(0).get("RegionId").getAsInt());
            job.addProperty("Region", districts.isEmpty() ? city.getKey().get("Name").getAsString() : region.toString());
            job.addProperty("Wage", request.intParam("Wage", 0));
            job.add("WageUnitId", unit.get("WageUnitId"));
            job.add("WageUnit", unit.get("Name"));
            job.add("TermId", term.get("TermId"));
            job.add("Term", term.get("Name"));
            job.addProperty("Gender", request.param("Gender", "不限"));
            job.addProperty("PeopleRequired", request.intParam("PeopleRequired", 0));
            job.addProperty("DatePublished", today);
            job.addProperty("DateFrom", today);
            job.addProperty("DateExpire", end);
            job.addProperty("WorkFrom", from + " 00:00");
            job.addProperty("WorkEnd", end + " 23:59");
            for (String field : new String[]{"Address", "Contact", "ContactPhone", "Description"}) {
                job.addProperty(field, request.param(field, ""));
            }
            job.addProperty("ViewTimes", 0);
            for (int i = 1; i <= 4; i++) {
                job.addProperty("Group" + i, "");
            }
            for (String flag : new String[]{"IncludeDinner", "IncludeRoom", "IncludeCommission"}) {
                job.addProperty(flag, Boolean.parseBoolean(request.param(flag, "false")));
            }
            for (String flag : new String[]{"Verified", "Deposit", "Sticky", "Reptile"}) {
                job.addProperty(flag, false);
            }
            job.addProperty("JobStatusId", UNDER_REVIEW);
            job.addProperty("DateCreated", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            store.rows("jobs").add(job);
            REVIEWER.schedule(new TimerTask() {
                @Override
                public void run() {
                    review(store, job);
                }
            }, store.data.get("jobReviewSeconds").getAsLong() * 1000);
        }
        return new JsonObject();
    }

    /** The reviewer passes a job still under review: it opens to persons from today. */
    private static void review(Store store, JsonObject job) {
        synchronized (store) {
            if (job.get("JobStatusId").getAsInt() != UNDER_REVIEW) {
                return;
            }
            String today = format(new Date(), "yyyy-MM-dd");
            job.addProperty("JobStatusId", OPEN);
            job.addProperty("DatePublished", today);
            job.addProperty("DateFrom", today);
            tellCompany(store, job, 7, "岗位审核通过", "您发布的「" + job.get("Title").getAsString() + "」已通过审核，开始招聘");
        }
    }

    /** A job as the company's lists read it (the app's Job): status, category, gender and deposit as numbers. */
    private static JsonObject jobRow(Store store, JsonObject job) {
        JsonObject row = job.deepCopy();
        int status = job.get("JobStatusId").getAsInt();
        String gender = job.get("Gender").getAsString();
        row.addProperty("StatusId", status);
        row.add("Status", store.find("jobStatuses", "StatusId", status).get("Name"));
        row.add("Category", job.get("CategoryName"));
        row.addProperty("Gender", gender.equals("女") ? 0 : gender.equals("男") ? 1 : 2);
        row.addProperty("Deposit", job.get("Deposit").getAsBoolean() ? 1 : 0);
        row.addProperty("Applies", applications(store, job, 0).size());
        if (!job.has("DateCreated")) {
            row.add("DateCreated", job.get("DatePublished"));
        }
        return row;
    }

    /** The job's employees and their attendance of a day, each row with the day's counts. */
    private static JsonArray attendanceList(Store store, JsonObject job, String day) {
        int signedIn = 0;
        int signedOut = 0;
        List<JsonObject> employees = applications(store, job, HIRED);
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonObject application : employees) {
            JsonObject record = attendance(store, job, application.get("UserId").getAsInt(), day);
            signedIn += record == null ? 0 : 1;
            signedOut += record == null || record.get("DateConfirmedSignedOut").getAsString().isEmpty() ? 0 : 1;
            records.add(record);
        }
        JsonArray results = new JsonArray();
        for (int i = 0; i < employees.size(); i++) {
            Store.Account person = store.accountById(employees.get(i).get("UserId").getAsInt());
            JsonObject record = records.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("TotalSignedIn", signedIn);
            row.addProperty("TotalSignedOut", signedOut);
            String in = record == null ? "" : record.get("DateConfirmedSignedIn").getAsString();
            String out = record == null ? "" : record.get("DateConfirmedSignedOut").getAsString();
            row.addProperty("TimeConfirmedSignedIn", time(in));
            row.addProperty("TimeConfirmedSignedOut", time(out));
            row.addProperty("DateConfirmedSignedOut", out);
            row.addProperty("DateConfirmedSignedIn", in);
            row.addProperty("UserId", person.id);
            row.addProperty("FullName", text(person.profile, "fullName"));
            row.addProperty("Note", record == null ? "" : record.get("Note").getAsString());
            row.add("Paid", record == null ? ZERO : record.get("Paid"));
            row.add("WageAdjusted", record == null ? ZERO : record.get("WageAdjusted"));
            row.add("WorkingMinutes", record == null ? ZERO : record.get("WorkingMinutes"));
            row.addProperty("Mobile", person.mobile);
            row.addProperty("ProfilePhoto", text(person.profile, "profilePhoto"));
            results.add(row);
        }
        return results;
    }

    /** What the minutes earn: an hourly wage by the minute, a day's or a piece's wage whole; a month's none. */
    private static double earned(JsonObject job, long minutes) {
        int wage = job.get("Wage").getAsInt();
        switch (job.get("WageUnitId").getAsInt()) {
            case 1:
                return BigDecimal.valueOf(wage * minutes).divide(BigDecimal.valueOf(60), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            case 2:
            case 4:
                return wage;
            default:
                return 0;
        }
    }

    private static Store.Account company(ApiServer.Request request) {
        Store.Account account = request.account();
        if (!account.kind.equals("company")) {
            throw new ApiServer.Fail("请使用企业账号登录");
        }
        return account;
    }

    /** The company as the app reads it (fastjson and Gson, the profile's names). */
    private static JsonObject company(Store.Account company) {
        JsonObject reply = company.profile.deepCopy();
        for (String field : new String[]{"fullName", "introduction", "address", "licensePhoto", "agentPhoto"}) {
            reply.addProperty(field, text(company.profile, field));
        }
        if (!reply.has("verified")) {
            reply.addProperty("verified", NOT_CERTIFIED);
        }
        return reply;
    }

    private static Store.Account person(Store store, String userId) {
        Store.Account person = store.accountById(Integer.parseInt(userId));
        if (person == null || !person.kind.equals("user")) {
            throw new ApiServer.Fail("该用户不存在");
        }
        return person;
    }

    /** The company's jobs, the newest first. */
    private static List<JsonObject> jobs(Store store, Store.Account company) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject job : store.rows("jobs")) {
            if (job.get("CompanyId").getAsInt() == company.id) {
                mine.add(0, job);
            }
        }
        return mine;
    }

    private static JsonObject ownJob(Store store, Store.Account company, String jobId) {
        JsonObject job = JobRoutes.find(store, jobId);
        if (job == null || job.get("CompanyId").getAsInt() != company.id) {
            throw new ApiServer.Fail("该兼职不存在");
        }
        return job;
    }

    /** The job's applications of a status (0 any), the earliest first. */
    private static List<JsonObject> applications(Store store, JsonObject job, int status) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject application : store.rows("applications")) {
            if (application.get("JobId").getAsInt() == job.get("JobId").getAsInt()
                    && (status == 0 || application.get("StatusId").getAsInt() == status)) {
                found.add(application);
            }
        }
        return found;
    }

    private static int hired(Store store, JsonObject job) {
        return applications(store, job, HIRED).size() + applications(store, job, DONE).size();
    }

    private static JsonObject waiting(Store store, JsonObject job, int userId) {
        for (JsonObject application : applications(store, job, 0)) {
            if (application.get("UserId").getAsInt() == userId) {
                if (application.get("StatusId").getAsInt() != APPLIED) {
                    throw new ApiServer.Fail("该报名已处理");
                }
                return application;
            }
        }
        throw new ApiServer.Fail("没有这个报名");
    }

    private static Store.Account employee(Store store, JsonObject job, int userId) {
        for (JsonObject application : applications(store, job, HIRED)) {
            if (application.get("UserId").getAsInt() == userId) {
                return store.accountById(userId);
            }
        }
        throw new ApiServer.Fail("该员工未被录用");
    }

    private static JsonObject attendance(Store store, JsonObject job, int userId, String day) {
        for (JsonObject record : store.rows("attendance")) {
            if (record.get("JobId").getAsInt() == job.get("JobId").getAsInt()
                    && record.get("UserId").getAsInt() == userId && record.get("Date").getAsString().equals(day)) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject message(Store store, ApiServer.Request request) {
        Store.Account account = request.account();
        for (JsonObject message : store.rows("messages")) {
            if (message.get("MessageId").getAsString().equals(request.var(0)) && message.get("UserId").getAsInt() == account.id) {
                return message;
            }
        }
        throw new ApiServer.Fail("没有这条消息");
    }

    private static String text(JsonObject profile, String field) {
        JsonElement value = profile.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" time, "" for none. */
    private static String time(String dateTime) {
        return dateTime.isEmpty() ? "" : dateTime.substring(11, 16);
    }

    private static Date parse(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
