/*
 * Part of the stand-in API server: registers every group of paths it serves.
 */
package apiserver;

final class Routes {

    private Routes() {
    }

    static void registerAll(ApiServer server) {
        EntityRoutes.register(server);
        AccountRoutes.register(server);
        UserRoutes.register(server);
        JobRoutes.register(server);
        SubscriptionRoutes.register(server);
        WalletRoutes.register(server);
        MessageRoutes.register(server);
        CompanyRoutes.register(server);
    }
}
