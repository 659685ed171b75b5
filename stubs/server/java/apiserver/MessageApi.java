// Part of the API replacement server (stand-in for the lender API): news, ads, more links, help notices and group messages
package apiserver;

public class MessageApi {

	void register(ApiServer s) {
	}
}
