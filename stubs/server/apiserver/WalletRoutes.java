/*
 * Part of the stand-in API server: the resume's changes, the wallet, bills, cash-out and bank accounts.
 */
package apiserver;

final class WalletRoutes {

    private WalletRoutes() {
    }

    static void register(final ApiServer server) {
    }
}
