/*
 * Part of the stand-in API server: message groups and lists, feedback and complaints (message/...).
 */
package apiserver;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(final ApiServer server) {
    }
}
