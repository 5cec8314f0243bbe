/*
 * Part of the stand-in API server: jobs: browse, search, detail, apply, collect, complain, applications (job/..., user/...).
 */
package apiserver;

final class JobRoutes {

    private JobRoutes() {
    }

    static void register(final ApiServer server) {
    }
}
