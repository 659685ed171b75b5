// Part of the API replacement server (stand-in for the lender API): red packets (lists, pay, appeal, send)
package apiserver;

public class HbApi {

	void register(ApiServer s) {
	}
}
