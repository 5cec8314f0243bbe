/*
 * Part of the stand-in API server: what a logged-in person reads and changes about themself (User, user/...).
 */
package apiserver;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(final ApiServer server) {
        server.on("POST", "User", request -> request.account().profile.deepCopy());
    }
}
