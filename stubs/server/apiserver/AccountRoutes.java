/*
 * Part of the stand-in API server: accounts of persons and companies (account/...).
 */
package apiserver;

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
    }
}
