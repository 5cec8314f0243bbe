/*
 * Part of the stand-in API server: subscriptions, job intentions, free time and the work record.
 */
package apiserver;

final class SubscriptionRoutes {

    private SubscriptionRoutes() {
    }

    static void register(final ApiServer server) {
    }
}
