// Part of the API replacement server (stand-in for the lender API): credit records (credit axis, record detail, add data, paid verification)
package apiserver;

public class CreditApi {

	void register(ApiServer s) {
	}
}
