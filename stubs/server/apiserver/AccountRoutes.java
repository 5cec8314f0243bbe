/*
 * Part of the stand-in API server: accounts of persons and companies (account/...): login, SMS codes,
 * registration and password reset.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        server.on("POST", "account/get_register_user_mobile_verification_code", request -> {
            String mobile = request.param("Mobile");
            if (store.account("user", mobile) != null) {
                throw new ApiServer.Fail("该手机号已注册");
            }
            store.sendCode(mobile);
            return new JsonObject();
        });
        // The code request of the one-page forms (company registration, password reset): any mobile.
        server.on("POST", "account/get_register_mobile_verification_code", request -> {
            store.sendCode(request.param("Mobile"));
            return new JsonObject();
        });
        server.on("POST", "account/get_reset_user_password_mobile_verification_code", request -> {
            String mobile = request.param("Mobile");
            registered(store, "user", mobile);
            store.sendCode(mobile);
            return new JsonObject();
        });
        // The middle steps check the code; the last step (register, reset) uses it up.
        server.on("POST", "account/verifymobile", request -> checkCode(store, request));
        server.on("POST", "/account/verifyresetpassword", request -> checkCode(store, request));

        server.on("POST", "account/user_login", request -> {
            Store.Account account = registered(store, "user", request.param("Mobile"));
            if (!account.password.equals(request.param("Password"))) {
                throw new ApiServer.Fail("密码错误");
            }
            store.login(account);
            return person(store, account);
        });
        server.on("POST", "account/company_login", request -> {
            Store.Account account = registered(store, "company", request.param("Mobile"));
            if (!account.password.equals(request.param("Password"))) {
                throw new ApiServer.Fail("密码错误");
            }
            return company(store, account);
        });

        server.on("POST", "account/register_user", request -> {
            Store.Account account = newAccount(store, "user", request);
            int regionId = request.intParam("CityId", 1);
            account.profile.addProperty("fullName", "");
            account.profile.addProperty("gender", "");
            account.profile.addProperty("regionId", regionId);
            account.profile.add("regionName", store.find("regions", "RegionId", regionId).get("Name"));
            store.login(account);
            return person(store, account);
        });
        server.on("POST", "account/register_company", request -> {
            String name = request.param("CompanyName");
            Store.Account account = newAccount(store, "company", request);
            account.profile.addProperty("fullName", name);
            return company(store, account);
        });

        server.on("POST", "account/reset_user_password", request -> reset(store, "user", request));
        server.on("POST", "account/reset_company_password", request -> reset(store, "company", request));
    }

    private static Store.Account registered(Store store, String kind, String mobile) {
        Store.Account account = store.account(kind, mobile);
        if (account == null) {
            throw new ApiServer.Fail("该手机号未注册");
        }
        return account;
    }

    private static JsonObject checkCode(Store store, ApiServer.Request request) {
        if (!request.param("MobileVerificationCode").equals(store.smsCodes.get(request.param("Mobile")))) {
            throw new ApiServer.Fail("验证码错误");
        }
        return new JsonObject();
    }

    private static void useCode(Store store, ApiServer.Request request) {
        if (!store.useCode(request.param("Mobile"), request.param("MobileVerificationCode"))) {
            throw new ApiServer.Fail("验证码错误");
        }
    }

    private static Store.Account newAccount(Store store, String kind, ApiServer.Request request) {
        String mobile = request.param("Mobile");
        if (store.account(kind, mobile) != null) {
            throw new ApiServer.Fail("该手机号已注册");
        }
        useCode(store, request);
        return store.addAccount(kind, mobile, request.param("Password"));
    }

    private static JsonObject reset(Store store, String kind, ApiServer.Request request) {
        Store.Account account = registered(store, kind, request.param("Mobile"));
        useCode(store, request);
        account.password = request.param("Password");
        return new JsonObject();
    }

    /** A person's login: the profile fields the app keeps, the new token and the saved search filters. */
    private static JsonObject person(Store store, Store.Account account) {
        JsonObject profile = account.profile;
        int regionId = profile.has("regionId") ? profile.get("regionId").getAsInt() : 1;
        JsonObject reply = new JsonObject();
        reply.addProperty("fullName", profile.has("fullName") ? profile.get("fullName").getAsString() : "");
        reply.addProperty("regionId", regionId);
        reply.add("regionName", profile.has("regionName") ? profile.get("regionName")
                : store.find("regions", "RegionId", regionId).get("Name"));
        reply.addProperty("gender", profile.has("gender") ? profile.get("gender").getAsString() : "");
        reply.addProperty("userId", account.id);
        reply.addProperty("token", account.token);
        reply.addProperty("mobile", account.mobile);
        // The person's subscription conditions, one a city: rows("searchFilters") {UserId, CityId, ...}.
        JsonArray filters = new JsonArray();
        for (JsonObject row : store.rows("searchFilters")) {
            if (row.get("UserId").getAsInt() == account.id) {
                JsonObject filter = row.deepCopy();
                filter.remove("UserId");
                filters.add(filter);
            }
        }
        reply.add("searchFilters", filters);
        return reply;
    }

    /** A company's login: its id (read as userId) and a new token. */
    private static JsonObject company(Store store, Store.Account account) {
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", account.id);
        reply.addProperty("token", store.login(account));
        return reply;
    }
}
