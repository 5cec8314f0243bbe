/*
 * Part of the stand-in API server: the company side (company/...).
 */
package apiserver;

final class CompanyRoutes {

    private CompanyRoutes() {
    }

    static void register(final ApiServer server) {
    }
}
