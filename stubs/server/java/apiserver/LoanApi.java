// Part of the API replacement server (stand-in for the lender API): IOUs (publish, market, claim, lists, detail, edit, payout proof, history, user card)
package apiserver;

public class LoanApi {

	void register(ApiServer s) {
	}
}
