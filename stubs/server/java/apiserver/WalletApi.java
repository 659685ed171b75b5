// Part of the API replacement server (stand-in for the lender API): the wallet (account, earnings detail, bound cards, top-up orders, withdraw)
package apiserver;

public class WalletApi {

	void register(ApiServer s) {
	}
}
